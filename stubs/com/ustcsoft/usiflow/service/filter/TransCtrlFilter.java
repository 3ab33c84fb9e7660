/*
 * Stand-in for the workflow engine (the engine library is not available): writes each transition
 * that a process takes to wf_transctrl.
 */
package com.ustcsoft.usiflow.service.filter;

import com.ustcsoft.usiflow.engine.ProcessEngine;

import java.util.Date;

public class TransCtrlFilter implements ProcessFilter {

	@Override
	public void transition(ProcessEngine engine, long processInstId, String srcActDefId, String destActDefId) {
		engine.getJdbcTemplate().update("insert into wf_transctrl (id, processinstid, srcactdefid, destactdefid, transtime)"
				+ " values (?, ?, ?, ?, ?)", engine.nextId("wf_transctrl", "id"), processInstId, srcActDefId, destActDefId,
				new Date());
	}
}
