/*
 * Stand-in for the workflow engine (the engine library is not available): a transition that a
 * process took, from one activity definition to another.
 */
package com.ustcsoft.usiflow.engine.model;

public class TransCtrl {

	private final String srcActDefId;
	private final String destActDefId;

	public TransCtrl(String srcActDefId, String destActDefId) {
		this.srcActDefId = srcActDefId;
		this.destActDefId = destActDefId;
	}

	public String getSrcActDefId() {
		return srcActDefId;
	}

	public String getDestActDefId() {
		return destActDefId;
	}
}
