/*
 * Stand-in for the workflow engine (the engine library is not available). States of processes,
 * activities and work items: 1 waiting, 2 suspended, 3 running, 4 finished, 5 terminated.
 */
package com.ustcsoft.usiflow.engine.service;

import com.ustcsoft.usiflow.engine.model.ActivityInst;
import com.ustcsoft.usiflow.engine.model.TransCtrl;

import java.util.List;

public interface IActivityInstService {

	void finishActivity(long activityInstId);

	void terminateActivity(long activityInstId);

	void activateActivity(long activityInstId);

	void restartActivity(long processInstId, long activityInstId);

	void startActivityInst(long activityInstId, String activityDefId);

	void rollbackToActivityFroOneStep(long activityInstId);

	void rollbackToActivityFroRecentManual(long activityInstId);

	List<TransCtrl> findTransCtrls(long processInstId);

	List<ActivityInst> findWaitingAndTerminateAndRunningActivityInst(long processInstId);
}
