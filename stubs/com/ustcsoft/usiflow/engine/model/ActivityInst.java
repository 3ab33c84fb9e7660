/*
 * Stand-in for the workflow engine (the engine library is not available): an activity instance, its
 * activity definition id and state.
 */
package com.ustcsoft.usiflow.engine.model;

public class ActivityInst {

	private final String activityDefId;
	private final int currentState;

	public ActivityInst(String activityDefId, int currentState) {
		this.activityDefId = activityDefId;
		this.currentState = currentState;
	}

	public String getActivityDefId() {
		return activityDefId;
	}

	public int getCurrentState() {
		return currentState;
	}
}
