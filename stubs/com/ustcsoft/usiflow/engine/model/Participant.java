/*
 * Stand-in for the workflow engine (the engine library is not available): a participant of a manual
 * activity, which gets one work item.
 */
package com.ustcsoft.usiflow.engine.model;

public class Participant {

	private String participant;
	private String particType;

	public String getParticipant() {
		return participant;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public void setParticType(String particType) {
		this.particType = particType;
	}
}
