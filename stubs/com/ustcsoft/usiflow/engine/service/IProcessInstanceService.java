/*
 * Stand-in for the workflow engine (the engine library is not available).
 */
package com.ustcsoft.usiflow.engine.service;

import com.ustcsoft.usiflow.engine.model.ProcessInstance;

public interface IProcessInstanceService {

	ProcessInstance createAndStartProcess(String processDefName, String userId);
}
