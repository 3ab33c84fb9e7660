/*
 * Stand-in for the workflow engine (the engine library is not available).
 */
package com.ustcsoft.usiflow.engine.service;

import com.ustcsoft.usiflow.engine.model.WorkItem;

import java.util.List;

public interface IWorkItemService {

	List<WorkItem> queryPersonUnFinishWorkItems(String userId, boolean flag);
}
