/*
 * Stand-in for the workflow engine (the engine library is not available): the hooks that the engine
 * calls on the filters added to it.
 */
package com.ustcsoft.usiflow.service.filter;

import com.ustcsoft.usiflow.engine.ProcessEngine;

public interface ProcessFilter {

	default void init(ProcessEngine engine) {
	}

	/** An engine step, e.g. "activity started"; activityDefId is null for a step of the process. */
	default void step(String step, long processInstId, String activityDefId) {
	}

	default void transition(ProcessEngine engine, long processInstId, String srcActDefId, String destActDefId) {
	}
}
