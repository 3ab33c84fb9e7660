/*
 * Stand-in for the workflow engine (the engine library is not available): a process's relevant data,
 * the row of its definition's table whose processinstid is the process.
 */
package com.ustcsoft.usiflow.engine.core.data;

import com.ustcsoft.usiflow.engine.ProcessEngine;

import java.util.Map;

public class RelaDataManager {

	private final ProcessEngine engine;

	public RelaDataManager(ProcessEngine engine) {
		this.engine = engine;
	}

	/** Column name (in any case) to value. */
	public Map<String, Object> getExpressConditions(long processInstId, String expression) {
		String table = engine.definitionOf(processInstId).getTable();
		return engine.getJdbcTemplate().queryForMap("select * from " + table + " where processinstid = ?", processInstId);
	}
}
