/*
 * Stand-in for the workflow engine (the engine library is not available): gives the relevant data
 * managers the engine's data source.
 */
package com.ustcsoft.usiflow.service.filter;

import com.ustcsoft.usiflow.engine.ProcessEngine;
import com.ustcsoft.usiflow.engine.core.RelaDataManagerBuilder;

public class DataSourceRelaDataFilter implements ProcessFilter {

	@Override
	public void init(ProcessEngine engine) {
		RelaDataManagerBuilder.setProcessEngine(engine);
	}
}
