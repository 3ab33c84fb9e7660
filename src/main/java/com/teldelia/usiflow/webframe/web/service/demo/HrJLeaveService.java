/*
 * Links the leave-request demo to the workflow engine. startFlow creates and starts an engine
 * process for a leave record and saves the record tied to it. findProcessIdByUser lists the
 * processes where a user still has open work items, and getCurentUser loads the logged-in user
 * from Shiro. Engine services come from the shared ProcessEnginerHolder instance, and the
 * class-level @Transactional runs each public call in a Spring transaction.
 */
package com.teldelia.usiflow.webframe.web.service.demo;

import com.teldelia.framework.modules.security.shiro.Principal;
import com.teldelia.framework.service.jpa.impl.BaseServiceImpl;
import com.teldelia.framework.web.dao.admin.IFwUserDao;
import com.teldelia.framework.web.entity.admin.FwUser;
import com.teldelia.usiflow.webframe.flow.ProcessEnginerHolder;
import com.teldelia.usiflow.webframe.web.dao.demo.HrJLeaveDao;
import com.teldelia.usiflow.webframe.web.model.demo.HrJLeave;
import com.ustcsoft.usiflow.engine.model.ProcessInstance;
import com.ustcsoft.usiflow.engine.model.WorkItem;
import com.ustcsoft.usiflow.engine.service.IProcessInstanceService;
import com.ustcsoft.usiflow.engine.service.IWorkItemService;
import com.ustcsoft.usiflow.engine.service.impl.WorkItemService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class HrJLeaveService extends BaseServiceImpl<HrJLeave, Long> {

    /**
     * 日志记录
     */
    protected final Logger logger = LoggerFactory.getLogger(super.getClass());

    @Autowired
    private HrJLeaveDao hrJLeaveDao;

    @Resource(name = "FwUserDaoImpl")
    private IFwUserDao fwUserDao;

    @Autowired
    public void setBaseDao(HrJLeaveDao hrJLeaveDao) {
        super.setBaseDao(hrJLeaveDao);
    }

    /**
     * The process starts before the save, so the leave is stored already holding the new process
     * instance id and the WAPPR status. If the engine call throws, save is never reached.
     */
    public void startFlow(HrJLeave leave, String flowDefName) {

        IProcessInstanceService procInstService = ProcessEnginerHolder.getInstance().getProcessInstanceService();

        Principal principal = (Principal) SecurityUtils.getSubject().getPrincipal();
        // Stays null when nobody is logged in, and null is then passed to the engine as the
        // starter.
        String userId = null;
        if (principal != null) {
            userId = principal.getLoginName();
        }

        // 创建流程实例
        ProcessInstance processInstance = procInstService.createAndStartProcess(flowDefName, userId);
        leave.setProcessinstid(processInstance.getProcessInstId());
        leave.setStatus("WAPPR");
        super.save(leave);

        logger.info("请假流程【{}】创建成功！", leave.getLeaveCode());

    }
    public List<Long> findProcessIdByUser(String userCode){
        List<Long>  processInstIdLs = new ArrayList<>();
        // The WorkItem used here is the engine model from the imported engine package, not this
        // application's wf_workitem entity.
        IWorkItemService ws = new WorkItemService(ProcessEnginerHolder.getInstance());
        // 获取用户未完成的工作项
        List<WorkItem> wkLs =ws.queryPersonUnFinishWorkItems(userCode,false);
        for (WorkItem item : wkLs) {
            // Adds one id per unfinished item, so a process with two open items for the user
            // appears twice.
            processInstIdLs.add(Long.valueOf(item.getProcessInstId()));
        }
        return processInstIdLs;
    }

    /**
     * Returns null when there is no subject or no principal; otherwise it loads the user by the
     * principal's id.
     */
    public FwUser getCurentUser(){
        Subject subject = SecurityUtils.getSubject();

        if (subject != null) {
           Principal principal = (Principal) subject.getPrincipal();
            if (principal != null) {
                return fwUserDao.find(principal.getId());
            }
        }
        return null;
    }

}
