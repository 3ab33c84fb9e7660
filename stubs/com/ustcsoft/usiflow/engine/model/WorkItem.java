/*
 * Stand-in for the workflow engine (the engine library is not available): a work item (the process instance it belongs to).
 */
package com.ustcsoft.usiflow.engine.model;

public class WorkItem {

	private final long processInstId;

	public WorkItem(long processInstId) {
		this.processInstId = processInstId;
	}

	public long getProcessInstId() {
		return processInstId;
	}
}
