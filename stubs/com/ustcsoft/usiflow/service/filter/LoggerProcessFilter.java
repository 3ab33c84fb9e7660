/*
 * Stand-in for the workflow engine (the engine library is not available): logs each engine step.
 */
package com.ustcsoft.usiflow.service.filter;

import com.ustcsoft.usiflow.engine.ProcessEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerProcessFilter implements ProcessFilter {

	private static final Logger logger = LoggerFactory.getLogger(LoggerProcessFilter.class);

	@Override
	public void step(String step, long processInstId, String activityDefId) {
		logger.info("process {} activity {}: {}", processInstId, activityDefId, step);
	}

	@Override
	public void transition(ProcessEngine engine, long processInstId, String srcActDefId, String destActDefId) {
		logger.info("process {}: {} -> {}", processInstId, srcActDefId, destActDefId);
	}
}
