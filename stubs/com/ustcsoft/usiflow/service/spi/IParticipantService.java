/*
 * Stand-in for the workflow engine (the engine library is not available): extension point that
 * names the participants of a manual activity; the engine calls the bean that a definition's
 * participant attribute names.
 */
package com.ustcsoft.usiflow.service.spi;

import com.ustcsoft.usiflow.engine.model.Participant;
import com.ustcsoft.usiflow.engine.model.ProcessInstance;

import java.util.List;

public interface IParticipantService {

	List<Participant> createWorkItemParticipants(ProcessInstance processinst);
}
