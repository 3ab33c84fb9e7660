/*
 * Checks the two lookups of WorkItemDao against the single work item that a fresh leave process
 * creates for its superior activity.
 */
package com.teldelia.usiflow.webframe.web.dao.flow;

import static org.junit.Assert.assertEquals;

import com.teldelia.usiflow.webframe.WebTestSupport;
import com.teldelia.usiflow.webframe.web.model.flow.WorkItem;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The work items of an activity instance and of an activity of a process. */
public class WorkItemDaoTest extends WebTestSupport {

	@Autowired
	private WorkItemDao workItemDao;

	@Test
	public void workItemsAreFoundByActivityAndByActivityDefinition() throws Exception {
		long processInstId = ((Number) insertLeave("WI-1", "事假", "r", 1).get("processinstid")).longValue();
		long superior = activity(processInstId, "superior");
		List<WorkItem> byActivity = workItemDao.queryWorkItem(superior);
		assertEquals(1, byActivity.size());
		assertEquals("leaveS", byActivity.get(0).getParticipant());
		// Each work item carries its activity instance, whose id must be the one queried.
		assertEquals(Long.valueOf(superior), byActivity.get(0).getActivityinst().getActivityinstid());
		List<WorkItem> byDefinition = workItemDao.queryWorkItemByDefid(processInstId, "superior");
		assertEquals(byActivity.get(0).getWorkitemid(), byDefinition.get(0).getWorkitemid());
		// The start activity has no work item, so the lookup by definition yields an empty list
		// rather than failing.
		assertEquals(0, workItemDao.queryWorkItemByDefid(processInstId, "start").size());
		// A null activity id applies no filter and returns every work item in the table.
		assertEquals(count("select count(*) from wf_workitem"), workItemDao.queryWorkItem(null).size());
	}
}
