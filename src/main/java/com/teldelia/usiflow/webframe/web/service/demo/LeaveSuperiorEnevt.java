/*
 * Activity trigger bean that records the superior's decision on the leave tied to a process
 * instance just before an activity completes; the other three hooks are empty.
 */
package com.teldelia.usiflow.webframe.web.service.demo;

import com.teldelia.framework.dao.support.Filter;
import com.teldelia.framework.modules.security.shiro.Principal;
import com.teldelia.usiflow.webframe.web.model.demo.HrJLeave;
import com.ustcsoft.usiflow.engine.core.RelaDataManagerBuilder;
import com.ustcsoft.usiflow.engine.core.data.RelaDataManager;
import com.ustcsoft.usiflow.service.spi.IActivityTriggerEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("leaveSuperiorEnevt")
public class LeaveSuperiorEnevt implements IActivityTriggerEvent {

    @Autowired
    private HrJLeaveService hrJLeaveService;

    @Override
    public void beforeStart(long processInstId, String activityDefId) {

    }

    @Override
    public void afterStart(long processInstId, long activityInstId) {

    }

    @Override
    public void beforeComplete(long processInstId, long activityInstId) {
        Principal principal = (Principal) SecurityUtils.getSubject().getPrincipal();
        String userId = null;
        if (principal != null) {
            userId = principal.getLoginName();
        }
        List<Filter> filterList = new ArrayList<>();
        Filter filter = new Filter("processinstid", Filter.Operator.eq,processInstId);
        filterList.add(filter);
        // Expects at least one leave row for the process instance and takes the first one. With no
        // rows, get(0) throws IndexOutOfBoundsException.
        HrJLeave leave = hrJLeaveService.findList(null,filterList,null).get(0);

        RelaDataManager relaDataManager = RelaDataManagerBuilder.buildRelaDataManager();
        Map<String ,Object> conditions = relaDataManager.getExpressConditions(processInstId,"");
        // The process's expression conditions must hold a status entry, or toString on null
        // throws.
        String status = conditions.get("status").toString();

        // ToDo 业务判断

        //直接审批流程关闭
        if("CLOSED".equals(status)){
            leave.setStatus("CLOSED");
        }else if(leave.getLeaveDays()>3){
            leave.setStatus("INPRG");// 更新为审批中
        }else {
            leave.setStatus("APPR");
        }

        // The current login name, or null when no one is logged in, is stored as the superior
        // along with the current time.
        leave.setSuperior(userId);
        leave.setSuperiorTime(new Date());
        hrJLeaveService.update(leave);

    }

    @Override
    public void afterComplete(long processInstId, long activityInstId) {

    }
}
