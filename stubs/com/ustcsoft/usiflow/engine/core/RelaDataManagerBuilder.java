/*
 * Stand-in for the workflow engine (the engine library is not available): builds relevant data
 * managers over the engine that DataSourceRelaDataFilter hands in.
 */
package com.ustcsoft.usiflow.engine.core;

import com.ustcsoft.usiflow.engine.ProcessEngine;
import com.ustcsoft.usiflow.engine.core.data.RelaDataManager;

public class RelaDataManagerBuilder {

	private static ProcessEngine processEngine;

	public static void setProcessEngine(ProcessEngine engine) {
		processEngine = engine;
	}

	public static RelaDataManager buildRelaDataManager() {
		return new RelaDataManager(processEngine);
	}
}
