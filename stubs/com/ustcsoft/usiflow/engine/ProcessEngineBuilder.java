/*
 * Stand-in for the workflow engine (the engine library is not available): builds the engine over
 * the Spring context that it is given.
 */
package com.ustcsoft.usiflow.engine;

import org.springframework.context.ApplicationContext;

public class ProcessEngineBuilder {

	private final ApplicationContext applicationContext;

	public ProcessEngineBuilder(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public ProcessEngine buildProcessEngine() {
		return new ProcessEngine(applicationContext);
	}
}
