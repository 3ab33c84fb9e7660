/*
 * Stand-in for the workflow engine (the engine library is not available): a process instance.
 */
package com.ustcsoft.usiflow.engine.model;

public class ProcessInstance {

	private final long processInstId;

	public ProcessInstance(long processInstId) {
		this.processInstId = processInstId;
	}

	public long getProcessInstId() {
		return processInstId;
	}
}
