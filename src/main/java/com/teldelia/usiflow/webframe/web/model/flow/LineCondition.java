package com.teldelia.usiflow.webframe.web.model.flow;

/**
 * A condition line of an exclusive choice; a description of "TH" marks the line that goes back.
 */
public class LineCondition {

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
