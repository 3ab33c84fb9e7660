/*
 * Stand-in for the workflow engine (the engine library is not available): starts processes.
 */
package com.ustcsoft.usiflow.engine.service.impl;

import com.ustcsoft.usiflow.engine.ProcessEngine;
import com.ustcsoft.usiflow.engine.model.ProcessInstance;
import com.ustcsoft.usiflow.engine.service.IProcessInstanceService;

import java.util.Date;
import java.util.Map;

public class ProcessInstanceService implements IProcessInstanceService {

	private final ProcessEngine engine;

	public ProcessInstanceService(ProcessEngine engine) {
		this.engine = engine;
	}

	/** Starts the published version of the named definition as a running instance. */
	@Override
	public ProcessInstance createAndStartProcess(String processDefName, String userId) {
		return engine.inTransaction(() -> {
			Map<String, Object> define = engine.getJdbcTemplate().queryForMap("select processdefid, processchname"
					+ " from wf_processdefine where processdefname = ? and currentstate = 1", processDefName);
			long processInstId = engine.nextId("wf_processinst", "processinstid");
			engine.getJdbcTemplate().update("insert into wf_processinst (processinstid, processinstname, processdefid, creator,"
					+ " currentstate, createtime) values (?, ?, ?, ?, 3, ?)", processInstId, define.get("processchname"),
					define.get("processdefid"), userId, new Date());
			engine.step("process started", processInstId, null);
			String start = engine.definitionOf(processInstId).activities("start").get(0).getAttribute("id");
			engine.startActivity(processInstId, start);
			return new ProcessInstance(processInstId);
		});
	}
}
