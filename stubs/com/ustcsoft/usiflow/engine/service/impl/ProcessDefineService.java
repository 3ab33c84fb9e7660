/*
 * Stand-in for the workflow engine (the engine library is not available): publishes and deletes
 * process definitions.
 */
package com.ustcsoft.usiflow.engine.service.impl;

import com.ustcsoft.usiflow.engine.ProcessEngine;
import com.ustcsoft.usiflow.engine.service.IProcessDefineService;

public class ProcessDefineService implements IProcessDefineService {

	private final ProcessEngine engine;

	public ProcessDefineService(ProcessEngine engine) {
		this.engine = engine;
	}

	/** Publishes that version of the name; the name's other versions are then not published. */
	@Override
	public void publishProcessDefine(String processDefName, long processDefId) {
		engine.getJdbcTemplate().update("update wf_processdefine set currentstate = case when processdefid = ? then 1 else 0 end"
				+ " where processdefname = ?", processDefId, processDefName);
	}

	@Override
	public void deleteProcessDefine(long processDefId) {
		engine.getJdbcTemplate().update("delete from wf_processdefine where processdefid = ?", processDefId);
	}
}
