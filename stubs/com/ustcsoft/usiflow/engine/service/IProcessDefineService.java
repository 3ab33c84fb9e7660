/*
 * Stand-in for the workflow engine (the engine library is not available).
 */
package com.ustcsoft.usiflow.engine.service;

public interface IProcessDefineService {

	void publishProcessDefine(String processDefName, long processDefId);

	void deleteProcessDefine(long processDefId);
}
