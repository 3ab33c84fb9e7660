/*
 * Handles the /formAdmin pages: simple view-name routes, create, update, list and delete of page
 * templates through PageTemplateService, and XML feeds for templates, bean names and activity
 * transitions. The save and update endpoints stamp creator or editor ids taken from the current
 * Shiro principal. Process definitions are deleted and published through the engine services that
 * ProcessEnginerHolder supplies. XML replies are built as strings, escaped with xmlAttr and
 * written directly to the response.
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
import com.teldelia.usiflow.webframe.web.model.flow.PageTemplate;
import com.teldelia.usiflow.webframe.web.service.flow.BusinessTypeService;
import com.teldelia.usiflow.webframe.web.service.flow.PageTemplateService;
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

@Controller
@RequestMapping(value = "/formAdmin")
public class PageTempController extends BaseController {
	@Autowired//通过autowired调用service中操作接口的方法
	private BusinessTypeService businessTypeService;
	@Autowired//通过autowired调用service中操作接口的方法
	private PageTemplateService pageTemplateService;
	@RequestMapping(value = "/index")
	public String index() {
		return "workflow/pageTemplate";
	}
	/**
	 * Escapes &, <, >, double and single quotes for use in quoted attribute values; a null value
	 * becomes the text "null".
	 */
	private static String xmlAttr(Object value) {
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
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
	/**
	 * 业务类型
	 * @return
	 */
	@RequestMapping(value = "/busiType")
	public String busiType() {
		return "workflow/busiType";
	}
	/**
	 * 流程设计
	 * @return
	 */
	@RequestMapping(value = "/flowDesigner")
	public String flowDesigner() {
		return "workflow/flowDesigner";
	}
	/**
	 * 流程审核
	 * @return
	 */
	@RequestMapping(value = "/viewFlow")
	public String viewFlow() {
		return "workflow/viewFlow";
	}
	/**
	 * 工作项
	 * @return
	 */
	@RequestMapping(value = "/workItem")
	public String workItem() {
		return "workflow/workItem";
	}
  /**
   * 保存页面模板
   * @param pageTemplate
   * @return
   */
	@RequestMapping(value = "/savePageTemplatenew")
	@ResponseBody
	public Long savePageTemplatenew(PageTemplate pageTemplate)	{

		long savedId=0;
		// The principal is read outside the try, so a missing login or principal id raises an
		// error to the caller instead of returning 0.
		Principal principal = (Principal) SecurityUtils.getSubject().getPrincipal();
		pageTemplate.setCreator(principal.getId().toString());
		pageTemplate.setCreateDate(new Date());
				try {
					pageTemplateService.save(pageTemplate);
					// The id that save assigns is read back and returned; if save throws, the
					// error is printed and 0 is returned, so 0 signals failure to the caller.
					savedId = pageTemplate.getId();
				} catch (Throwable t)
				{
					t.printStackTrace(System.out);
				}
		return savedId;
	}
	/**
	 * ext查询页面模板
	 * @param pageTemplate
	 * @param offset
	 * @param limit
	 * @param dir
	 * @param response
	 * @return
	 * @throws IOException
	 */
	@RequestMapping(value = "/queryPageTemplatenew")
	@ResponseBody
	public Pagination<PageTemplate> queryPageTemplatenew(PageTemplate pageTemplate,@RequestParam("start") int offset,@RequestParam("limit") int limit
    		,@RequestParam(required=false) String dir,HttpServletResponse response) throws IOException{
		// The page index comes from integer division of start by limit, so start 40 and limit 20
		// gives 2, and start 45 also gives 2. A limit of 0 throws ArithmeticException.
		Pageable paginationRequest = new Pageable(offset/limit, limit);
		// A like filter on levels is added only when levels holds non-whitespace text; otherwise
		// every template is paged with no filter.
		if (StringUtils.hasText(pageTemplate.getLevels())) {
			List<Filter> filterList = new ArrayList<Filter>();
			Filter filter = new Filter("levels", Filter.Operator.like, pageTemplate.getLevels());
			filterList.add(filter);
			paginationRequest.setFilters(filterList);
		}
		return pageTemplateService.findPage(paginationRequest);
	}
	@RequestMapping(value = "/queryPageTemplatenew1")
	@ResponseBody
	public void queryPageTemplatenew1(PageTemplate pageTemplate,HttpServletResponse response) throws IOException{
		List<Map<String, Object>> listnew;
			// Rows use upper-case column keys; MEMO is sent as remark and BUSINNAME as
			// businessTypeName.
			listnew = pageTemplateService.queryBusinessProcessnew(pageTemplate);
			StringBuilder sb=new StringBuilder();
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			sb.append("<node>");
			for(Map<String,Object> m : listnew)
			{
			   sb.append("<node id=\""+xmlAttr(m.get("RES_ID"))+"\"" +
			   		" name=\""+xmlAttr(m.get("NAME"))+"\"" +
			   		" action=\""+xmlAttr(m.get("ACTION"))+"\"" +
			   		" businessTypeId=\""+xmlAttr(m.get("BUSINESS_TYPE_ID"))+"\"" +
			   		" remark=\""+xmlAttr(m.get("MEMO"))+"\"" +
			   		" creator=\""+xmlAttr(m.get("RES_CREATOR"))+"\"" +
			   		" editDate=\""+xmlAttr(m.get("RES_EDIT_DATE"))+"\"" +
			   		" businessTypeName=\""+xmlAttr(m.get("BUSINNAME"))+"\"" +
			   		" >\n");
			   sb.append("</node>");

			}
			sb.append("</node>");
			response.setContentType("text/xml;charset=UTF-8");
			   response.getWriter().write(sb.toString());
	}
  /**
   * 更新页面模板
   * @param pageTemplate
   * @return
   */
	@RequestMapping(value = "/updatePageTemplatenew", method = RequestMethod.POST)
	@ResponseBody
	public Long updatePageTemplatenew(PageTemplate pageTemplate)	{
		// Returns 0; a failure is printed and thrown on. A null id saves a new template with the
		// creator stamp; any other id updates the existing one.
		Principal principal = (Principal) SecurityUtils.getSubject().getPrincipal();
		// The editor and edit date are set on both paths, so a newly saved template carries both
		// editor and creator stamps.
		pageTemplate.setEditor(principal.getId().toString());
		pageTemplate.setEditDate(new Date());
		try {
			if(pageTemplate.getId()!=null)
			{
				pageTemplateService.update(pageTemplate);
			}
			else
			{
				pageTemplate.setCreator(principal.getId().toString());
				pageTemplate.setCreateDate(new Date());
				pageTemplateService.save(pageTemplate);
			}
		} catch (Throwable t)
		{
			t.printStackTrace(System.out);
			throw t;
		}

		return 0L;
	}
	/**
	 * 删除页面模板
	 * @param pageTemplate
	 * @return
	 */
	@RequestMapping(value = "/delPageTemplatenew")
	@ResponseBody
	public Long delPageTemplatenew(PageTemplate pageTemplate) {
		long notDeleted=0;
		 // The name field carries a comma-separated list of ids; "3,,7" splits into "3", "" and
		 // "7", and the empty piece is skipped. A null name throws before any delete.
		 String[] namelist = pageTemplate.getName().split(",");
		 for(String name:namelist)
			{
			 if((name != null) &&(!name.isEmpty()))
			 {
					// Each id is deleted on its own. A non-numeric piece or a failed delete is
					// printed and counted, and the remaining ids are still processed.
					try {
						pageTemplateService.delete(Long.valueOf(name));
					} catch (Throwable t)
					{
						t.printStackTrace(System.out);
						notDeleted++;
					}
				}
			 }

		// Returns the number of ids that were not deleted, 0 when all were.
		return notDeleted;
	}
	/**
	 * 页面模板更新至流程菜单
	 * @param bp
	 * @return
	 */
	@RequestMapping(value = "/saveFlowMenu")
	@ResponseBody
	public Long saveFlowMenu(PageTemplate bp) {
		try {
				// Unlike the save method, reading the principal is inside the try here, so that
				// failure is also printed before it is thrown on. The method returns 0.
				Principal principal = (Principal) SecurityUtils.getSubject().getPrincipal();
				bp.setEditor(principal.getId().toString());
				bp.setEditDate(new Date());
				pageTemplateService.updateBusinessProcessMenu(bp);
			} catch (Throwable t)
			{
				t.printStackTrace(System.out);
				throw t;
			}
		return 0L;
	}
	/**
	 * 发布页面查询
	 * @param type
	 * @param response
	 * @throws IOException
	 */
	@RequestMapping(value="/querySpringBeannew")
	@ResponseBody
	public  void querySpringBeannew(String type,HttpServletResponse response) throws IOException{
		StringBuilder sb=new StringBuilder();
		List<String> list = FlowSpringBeanUtil.querySpringBean(type);
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<node>\n");
		for(String name : list){
			sb.append("<node value=\""+ xmlAttr(name) + "\" />\n");

		}
		sb.append("</node>");
		response.setContentType("text/xml;charset=UTF-8");
	  response.getWriter().write(sb.toString());
	}
	/**
	 * 查询流程图活动状态变迁
	 * 用于流程图状态显示
	 * @param id
	 * @param response
	 * @throws IOException
	 */
	@RequestMapping(value = "/queryTransctrlsnew")
	@ResponseBody
	public void queryTransctrlsnew(Long id,HttpServletResponse response) throws IOException {
		// Both engine queries below use the same id, and their results go into two sibling
		// sections of one activities document.
		IActivityInstService activityInstService=ProcessEnginerHolder.getInstance().getActivityInstService();
		StringBuilder  sb=new StringBuilder();
		List<TransCtrl> transCtrls = activityInstService.findTransCtrls(id);
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<activities>\n");
		sb.append("<transctrls>\n");
		// Each transition is written with the activity definition ids of its source and
		// destination.
		for(TransCtrl tc : transCtrls){
			sb.append("<transctrl srcId=\"" + xmlAttr(tc.getSrcActDefId()) + "\"" +" destId=\"" + xmlAttr(tc.getDestActDefId()) + "\"" +" />\n");
		}
		sb.append("</transctrls>\n");
		sb.append("<noFinishActs>\n");
		 // Each activity returned here is listed with its definition id and current state.
		 List<ActivityInst> activityInsts = activityInstService.findWaitingAndTerminateAndRunningActivityInst(id);
		 for (ActivityInst activityInst : activityInsts) {
			sb.append("<activity id=\"" + xmlAttr(activityInst.getActivityDefId()) + "\"" +" status=\"" + xmlAttr(activityInst.getCurrentState()) + "\""+" />\n");
		 }
		sb.append("</noFinishActs></activities>");
		response.setContentType("text/xml;charset=UTF-8");
		response.getWriter().write(sb.toString());
	}
	/**
	 * 删除流程
	 * @param processDefId
	 * @return
	 */
    @RequestMapping(value = "/deleteFlownew")
    @ResponseBody
	public ResponseData deleteFlownew(long processDefId) {

		// The delete is handed to the engine's process define service; SUCCESS_NO_DATA is returned
		// only when that call ends without throwing.
		IProcessDefineService iProcessDefineService=ProcessEnginerHolder.getInstance().getProcessDefineService();
		iProcessDefineService.deleteProcessDefine(processDefId);
		return ResponseData.SUCCESS_NO_DATA;
	}
    /**
     * 流程定义发布
     */

	@RequestMapping(value = "/publishFlownew")
	@ResponseBody
	public ResponseData publishFlownew(long processDefId, String processDefName) {

		IProcessDefineService iProcessDefineService=ProcessEnginerHolder.getInstance().getProcessDefineService();
		// The engine call takes the name first and the id second, the reverse of this method's
		// parameters.
		iProcessDefineService.publishProcessDefine(processDefName,processDefId);
			return ResponseData.SUCCESS_NO_DATA;
	}
}
