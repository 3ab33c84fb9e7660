/*
 * Stand-in for the workflow engine (the engine library is not available): extension point called
 * around starting and finishing an activity; the engine calls the bean that a definition's
 * trigger attribute names.
 */
package com.ustcsoft.usiflow.service.spi;

public interface IActivityTriggerEvent {

	void beforeStart(long processInstId, String activityDefId);

	void afterStart(long processInstId, long activityInstId);

	void beforeComplete(long processInstId, long activityInstId);

	void afterComplete(long processInstId, long activityInstId);
}
