/*
 * Looks up every Spring bean that implements one of five flow-engine interfaces and returns their
 * bean names. The caller names the interface by its simple name as a string. querySpringBean
 * fetches the matching name-to-bean map through SpringContextHolder, and parseBeanMethodInfo
 * reduces that map to its keys.
 */
package com.teldelia.usiflow.webframe.flow;

import com.teldelia.framework.core.spring.SpringContextHolder;
import com.ustcsoft.usiflow.service.spi.IActivateRuleAction;
import com.ustcsoft.usiflow.service.spi.IActivityTriggerEvent;
import com.ustcsoft.usiflow.service.spi.IApplicationExecptionAction;
import com.ustcsoft.usiflow.service.spi.IParticipantService;
import com.ustcsoft.usiflow.service.spi.IToolAppAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlowSpringBeanUtil {


	public static List<String>querySpringBean(String type){
		List<String> list=null;
		// Matching is exact and case-sensitive. A type string outside the five names skips every
		// branch, so the result is null, not an empty list.
		if("IToolAppAction".equals(type)){
            Map<String, IToolAppAction> map = SpringContextHolder.getBeansOfType(IToolAppAction.class);
             list=parseBeanMethodInfo(map);
		}else if("IActivateRuleAction".equals(type)){
			Map<String, IActivateRuleAction> map = SpringContextHolder.getBeansOfType(IActivateRuleAction.class);
			 list=parseBeanMethodInfo(map);
		}else if("IApplicationExecptionAction".equals(type)){
			Map<String,IApplicationExecptionAction> map=SpringContextHolder.getBeansOfType(IApplicationExecptionAction.class);
			list=parseBeanMethodInfo(map);
		}else if("IActivityTriggerEvent".equals(type)){
			Map<String, IActivityTriggerEvent> map = SpringContextHolder.getBeansOfType(IActivityTriggerEvent.class);
			list=parseBeanMethodInfo(map);
		}else if("IParticipantService".equals(type)){
			Map<String, IParticipantService> map = SpringContextHolder.getBeansOfType(IParticipantService.class);
			list=parseBeanMethodInfo(map);
		}
		return list;
	}

	private static <T> List<String> parseBeanMethodInfo(Map<String,T> map){
		List<String> list= new ArrayList<String>();
        Set<Map.Entry<String,T>> set=map.entrySet();
        // Only the key of each entry is kept, in the map's iteration order, and an empty map gives
        // an empty list.
        for (Map.Entry<String, T> entry:set) {
            String beanName = entry.getKey();
            list.add(beanName);
        }
        return list;
	}
}
