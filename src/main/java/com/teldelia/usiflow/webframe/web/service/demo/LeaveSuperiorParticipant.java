/*
 * Participant provider registered under the bean name leaveSuperior(上级主管).
 */
package com.teldelia.usiflow.webframe.web.service.demo;

import com.ustcsoft.usiflow.engine.model.Participant;
import com.ustcsoft.usiflow.engine.model.ProcessInstance;
import com.ustcsoft.usiflow.service.spi.IParticipantService;

import java.util.LinkedList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service("leaveSuperior(上级主管)")
public class LeaveSuperiorParticipant implements IParticipantService {


    @Override
    public List<Participant> createWorkItemParticipants(ProcessInstance processinst) {
        // Ignores the process instance passed in and always returns a one-element list naming the
        // person leaveS, so every work item it serves goes to that one participant.
        Participant participant = new Participant();
        participant.setParticipant("leaveS");
        participant.setParticType("person");
        List<Participant> list = new LinkedList<>();
        list.add(participant);
        return list;
    }

}
