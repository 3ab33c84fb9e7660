/*
 * Stand-in for the workflow engine (the engine library is not available): extension point; its
 * members are not called here.
 */
package com.ustcsoft.usiflow.service.spi;

public interface IActivateRuleAction {
}
