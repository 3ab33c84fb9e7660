/*
 * Backs the workflow admin screens. It returns view names for several pages and keeps
 * FlowOperation records, with creator and editor stamps taken from the logged-in Shiro principal.
 * It also writes XML feeds of business processes, Spring bean names, and an id's transitions and
 * unfinished activities. Process definitions are deleted and published through the engine, and
 * ProcessLib models are saved and loaded. Record and model writes use injected services, while
 * engine calls fetch their service from the ProcessEnginerHolder singleton per request. Handlers
 * that catch failures print them to standard output; some then signal through the return value and
 * others rethrow.
 */
package com.teldelia.usiflow.webframe.web.controller.flowadmin;

import com.teldelia.framework.dao.support.Filter;
import com.teldelia.framework.dao.support.Pageable;
import com.teldelia.framework.dao.support.Pagination;
import com.teldelia.framework.modules.security.shiro.Principal;
import com.teldelia.framework.web.common.ResponseData;
import com.teldelia.framework.web.controller.BaseController;
import com.teldelia.usiflow.webframe.flow.FlowSpringBeanUtil;
import com.teldelia.usiflow.webframe.flow.ProcessEnginerHolder;
import com.teldelia.usiflow.webframe.web.model.flow.FlowOperation;
import com.teldelia.usiflow.webframe.web.model.flow.ProcessLib;
import com.teldelia.usiflow.webframe.web.service.flow.BusinessTypeService;
import com.teldelia.usiflow.webframe.web.service.flow.FlowOperationService;
import com.teldelia.usiflow.webframe.web.service.flow.ProcessLibService;
import com.ustcsoft.usiflow.engine.model.ActivityInst;
import com.ustcsoft.usiflow.engine.model.TransCtrl;
import com.ustcsoft.usiflow.engine.service.IActivityInstService;
import com.ustcsoft.usiflow.engine.service.IProcessDefineService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 基础的流程引擎操作
 * 
 *
 */
@Controller
@RequestMapping("/operAdmin")
public class FlowOpertorController extends BaseController
{
    @Autowired
    private BusinessTypeService businessTypeService;
    
    @Autowired
    private FlowOperationService flowOperationService;

    @Autowired
    private ProcessLibService processLibService;

    /**
     * This handler and the four below only return view names for Spring to render; they load no
     * data.
     */
    @RequestMapping("/index")
    public String index()
    {
        return "workflow/flowOpertor";
    }

    @RequestMapping(value = "/busiType")
    public String busiType()
    {
        return "workflow/busiType";
    }
    
    @RequestMapping(value = "/flowDesigner")
    public String flowDesigner()
    {
        return "workflow/flowDesigner";
    }
    
    @RequestMapping(value = "/viewFlow")
    public String viewFlow()
    {
        return "workflow/viewFlow";
    }
    
    @RequestMapping(value = "/workItem")
    public String workItem()
    {
        return "workflow/workItem";
    }
    
    @RequestMapping(value = "/savePageTemplatenew")
    @ResponseBody
    public Long savePageTemplatenew(FlowOperation flowOperation)
    {
    	// The reply is the record's id after a successful save and 0 on failure. The principal is
    	// read before the try, so a request with no logged-in subject throws instead of returning
    	// 0.
    	long savedId = 0L;
    	Principal principal = (Principal) SecurityUtils.getSubject().getPrincipal();
    	flowOperation.setCreator(principal.getId().toString());
    	flowOperation.setCreateDate(new Date());
    	
    	try
		{
			flowOperationService.save(flowOperation);
			// If getId is still null after save, unboxing into the long throws inside the try, so
			// the handler returns 0 even though save completed.
			savedId = flowOperation.getId();
		} catch (Throwable t)
		{
			t.printStackTrace(System.out);
		}
		return savedId;
    }
    
    @RequestMapping(value = "/queryPageTemplatenew")
    @ResponseBody
    public Pagination<FlowOperation> queryPageTemplatenew(FlowOperation flowOperation, @RequestParam("start") int offset,
            @RequestParam("limit") int limit,@RequestParam(required = false) String dir,
            HttpServletResponse response) throws IOException
    {
    	// start is a row offset and is turned into a page number by integer division: start=40
    	// with limit=20 gives page 2, and start=30 with limit=20 gives page 1. limit=0 throws
    	// ArithmeticException.
    	Pageable paginationRequest = new Pageable(offset / limit, limit);
    	
        // The only field of the bound FlowOperation used here is levels, applied as a like filter;
        // when levels has no text the page is unfiltered.
        if (StringUtils.hasText(flowOperation.getLevels()))
        {
        	List<Filter> filterList = new ArrayList<Filter>();
        	filterList.add(Filter.like("levels", flowOperation.getLevels()));
        	paginationRequest.setFilters(filterList);
        }

    	return flowOperationService.findPage(paginationRequest);
    }
    
    @RequestMapping(value = "/queryPageTemplatenew1")
    @ResponseBody
    public void queryPageTemplatenew1(FlowOperation flowOperation,HttpServletResponse response) throws IOException
    {
    	
    	// The maps are read by upper-case column keys, and a key absent from a row is written as
    	// the text null, e.g. a row without MEMO gets remark="null".
    	List<Map<String, Object>> listnew = flowOperationService.queryBusinessProcessnew(flowOperation);
    	
    	StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<node>");

        for(Map<String, Object> m : listnew){
        	
            sb.append("<node id=\"" + xmlAttr(m.get("RES_ID")) + "\" name=\"" + xmlAttr(m.get("NAME")) +
            		"\" action=\"" + xmlAttr(m.get("ACTION")) + "\" businessTypeId=\"" + xmlAttr(m.get("BUSINESS_TYPE_ID")) +
            		"\" code=\"" + xmlAttr(m.get("CODE")) + "\" displayName=\"" + xmlAttr(m.get("DISPLAY_NAME")) +
            		"\" remark=\"" + xmlAttr(m.get("MEMO")) + "\" creator=\"" + xmlAttr(m.get("RES_CREATOR")) +
            		"\" editDate=\"" + xmlAttr(m.get("RES_EDIT_DATE")) + "\" businessTypeName=\"" + xmlAttr(m.get("BUSINNAME")) +
                    "\" >\n");
            sb.append("</node>");
        }
        sb.append("</node>");
        response.setContentType("text/xml;charset=UTF-8");
        response.getWriter().write(sb.toString());
    }

    
    
    /**
     * Updates when an id is bound and saves a new row otherwise, with the editor stamp set in both
     * cases; a new row also gets the creator stamp. The result is 0; a failure is printed and
     * thrown on to the caller.
     */
    @RequestMapping(value = "/updatePageTemplatenew",method = RequestMethod.POST)
    @ResponseBody
    public Long updatePageTemplatenew(FlowOperation flowOperation)
    {
    	
		// Unlike saveFlowMenu, the principal is read outside the try, so a missing login throws
		// without being printed.
		Principal principal = (Principal) SecurityUtils.getSubject().getPrincipal();
    	flowOperation.setEditor(principal.getId().toString());
		flowOperation.setEditDate(new Date());
		try
		{
			if( flowOperation.getId() != null)
			{
		        flowOperationService.update(flowOperation);
			} else 
			{ 
				flowOperation.setCreator(principal.getId().toString());
				flowOperation.setCreateDate(new Date());
		        flowOperationService.save( flowOperation );
		    }
		} catch (Throwable t)
		{
			t.printStackTrace(System.out);
			// Rethrowing a Throwable compiles without a throws clause because the try body only
			// throws unchecked exceptions; adding a checked call there would need one.
			throw t;
		}
        
        return 0L;
    }
    
    @RequestMapping(value = "/delPageTemplatenew")
    @ResponseBody
    public Long delPageTemplatenew(FlowOperation flowOperation)
    {
		long notDeleted = 0L;
        // The name field carries a comma-separated list of ids, e.g. "3,7" deletes 3 and then 7.
        // Each delete is caught on its own, so one failing id does not stop the rest; the result
        // is the number of ids that were not deleted.
        String[] namelist = flowOperation.getName().split(",");
        for (String name : namelist)
        {
        	// split drops trailing empty strings but keeps inner ones: "3,,7" gives "3", "" and
        	// "7", and the empty entry is skipped.
        	if (name != null && !name.isEmpty()) 
        	{
        		try
				{
        			// A non-numeric entry such as x makes Long.valueOf throw inside the try, so it
        			// is counted as not deleted rather than ending the loop.
        			flowOperationService.delete( Long.valueOf(name) );
				} catch (Throwable t)
				{
					t.printStackTrace(System.out);
					notDeleted++;
				}
            }
        }
        return notDeleted;
    }
    
    @RequestMapping(value = "/saveFlowMenu")
    @ResponseBody
    public Long saveFlowMenu(FlowOperation bp)
    {
    	try
		{
    		// Here the principal lookup is inside the try, so a missing login is printed and thrown
    		// on like any other failure.
    		Principal principal = (Principal) SecurityUtils.getSubject().getPrincipal();
	    	bp.setEditor(principal.getId().toString());
	    	bp.setEditDate(new Date());
			// Only the editor stamp is set before the menu update; any creator fields stay as
			// Spring bound them from the request.
			flowOperationService.updateBusinessProcessMenu(bp);
		} catch (Throwable t)
		{
			t.printStackTrace(System.out);
			throw t;
		}
        
        return 0L;
    }
    
    
    @RequestMapping(value = "/querySpringBeannew")
    @ResponseBody
    public void querySpringBeannew(String type, HttpServletResponse response) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        // Each name returned for type becomes one empty node element, with the escaped name as its
        // value attribute; an empty list gives just the root.
        List<String> list = FlowSpringBeanUtil.querySpringBean(type);
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<node>\n");
        for(String name:list){
            sb.append("<node value=\"" + xmlAttr(name) + "\" />\n");
        }
        sb.append("</node>");
        response.setContentType("text/xml;charset=UTF-8");
        response.getWriter().write(sb.toString());
    }

    @RequestMapping(value = "/queryTransctrlsnew")
    @ResponseBody
    public void queryTransctrlsnew(Long id, HttpServletResponse response) throws IOException
    {
        // Both engine queries take the same id. The document lists every transition as a srcId and
        // destId pair, then each activity instance from
        // findWaitingAndTerminateAndRunningActivityInst with its definition id and current state.
        IActivityInstService activityInstService = ProcessEnginerHolder.getInstance().getActivityInstService();
        StringBuilder sb = new StringBuilder();
        List<TransCtrl> transCtrls = activityInstService.findTransCtrls(id);
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<activities>\n<transctrls>\n");
        for(TransCtrl tc : transCtrls){
            sb.append("<transctrl srcId=\"" + xmlAttr(tc.getSrcActDefId()) + "\" destId=\"" + xmlAttr(tc.getDestActDefId()) + "\" />\n");
        }
        sb.append("</transctrls>\n<noFinishActs>\n");
        List<ActivityInst> activityInsts = activityInstService.findWaitingAndTerminateAndRunningActivityInst(id);
        for(ActivityInst activityInst: activityInsts){
            sb.append("<activity id=\"" + xmlAttr(activityInst.getActivityDefId()) + "\" status=\"" + xmlAttr(activityInst.getCurrentState()) + "\" />\n");
        }
        sb.append("</noFinishActs></activities>");
        response.setContentType("text/xml;charset=UTF-8");
        response.getWriter().write(sb.toString());
    }
    @RequestMapping(value = "/deleteFlownew")
    @ResponseBody
    public ResponseData deleteFlownew(long processDefId)
    {
        IProcessDefineService iProcessDefineService = ProcessEnginerHolder.getInstance().getProcessDefineService();
        iProcessDefineService.deleteProcessDefine(processDefId);
        return ResponseData.SUCCESS_NO_DATA;
    }

    @RequestMapping(value = "/publishFlownew")
    @ResponseBody
    public ResponseData publishFlownew(long processDefId,String processDefName)
    {
        IProcessDefineService iProcessDefineService = ProcessEnginerHolder.getInstance().getProcessDefineService();
        // The engine method takes the name first and the id second, the reverse of this handler's
        // parameter order.
        iProcessDefineService.publishProcessDefine(processDefName,processDefId);
        return ResponseData.SUCCESS_NO_DATA;
    }
    

    /**
     * Returns 0 when the save succeeds. A failure is printed and thrown on to the caller.
     */
    @RequestMapping(value = "/saveFlowModel")
    @ResponseBody
    public Long saveFlowModel(ProcessLib processLib) throws Exception
    {

        try
		{
	        processLibService.save( processLib );
		} catch (Throwable t)
		{
			t.printStackTrace(System.out);
			throw t;
		}
        return 0L;
    }

    @RequestMapping(value = "/getFlowModel")
    @ResponseBody
    public ProcessLib getFlowModel(ProcessLib processLib) throws Exception
    {
    	
        // Only the id of the bound ProcessLib is used; any other request parameters bound into it
        // are ignored.
        return processLibService.find( processLib.getId() );
    }

    /**
     * Escapes the five XML-special characters for the double-quoted attributes built by the XML
     * handlers above; String.valueOf turns null into the text null.
     */
    private static String xmlAttr(Object value)
    {
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder(s.length());
        for (char c : s.toCharArray())
        {
            switch (c)
            {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
    

}
