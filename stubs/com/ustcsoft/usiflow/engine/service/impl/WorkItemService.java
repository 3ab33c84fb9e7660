/*
 * Stand-in for the workflow engine (the engine library is not available): work item queries.
 */
package com.ustcsoft.usiflow.engine.service.impl;

import com.ustcsoft.usiflow.engine.ProcessEngine;
import com.ustcsoft.usiflow.engine.model.WorkItem;
import com.ustcsoft.usiflow.engine.service.IWorkItemService;

import java.util.List;

public class WorkItemService implements IWorkItemService {

	private final ProcessEngine engine;

	public WorkItemService(ProcessEngine engine) {
		this.engine = engine;
	}

	/** The user's work items that are not finished or terminated. */
	@Override
	public List<WorkItem> queryPersonUnFinishWorkItems(String userId, boolean flag) {
		return engine.getJdbcTemplate().query("select processinstid from wf_workitem where participant = ?"
				+ " and currentstate not in (4, 5) order by workitemid", (rs, i) -> new WorkItem(rs.getLong(1)), userId);
	}
}
