/*
 * Serves the leave-request page and JSON endpoints under /hrleave. It turns request parameters
 * into Pageable filter and order lists for HrJLeaveService, and fills audit fields from the
 * logged-in user before saving. Listing comes in two forms: all records, or only those whose
 * process instance the service links to the current login name. New requests are checked for a
 * unique code, marked DRAFT and passed to startFlow with the leave process code. Edits keep the
 * stored creator, organisation, creation time and status.
 */
package com.teldelia.usiflow.webframe.web.controller.demo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldelia.framework.dao.support.Filter;
import com.teldelia.framework.dao.support.Order;
import com.teldelia.framework.dao.support.Pageable;
import com.teldelia.framework.dao.support.Pagination;
import com.teldelia.framework.modules.security.shiro.Principal;
import com.teldelia.framework.web.common.ResponseData;
import com.teldelia.framework.web.controller.BaseController;
import com.teldelia.framework.web.entity.admin.FwUser;
import com.teldelia.usiflow.webframe.core.util.WFConstant;
import com.teldelia.usiflow.webframe.web.model.demo.HrJLeave;
import com.teldelia.usiflow.webframe.web.service.demo.HrJLeaveService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 
 * 请假控制类
 * 
 */
@Controller
@RequestMapping(value = "/hrleave")
public class HrJLeaveController extends BaseController {

	@Autowired
	private HrJLeaveService hrJLeaveService;

	@RequestMapping(value = "/index")
	public ModelAndView index() {
		return new ModelAndView("demo/leave/leave", "loginUser", SecurityUtils.getSubject().getPrincipal());
	}

	/**
	 * 获取请假记录分页信息
	 * 
	 * @param offset
	 * @param limit
	 * @return
	 */
	@RequestMapping(value = "/pageQueryLeaves")
	@ResponseBody
	public Pagination<HrJLeave> pageQueryLeaves(@RequestParam("start") int offset, @RequestParam("limit") int limit, HrJLeave leave, @RequestParam(required = false) String sort, @RequestParam(required = false) String dir) {
		// The page index is the integer quotient of offset and page size: start=25 with limit=10
		// gives page 2. A limit of 0 throws ArithmeticException.
		Pageable paginationRequest = new Pageable(offset / limit, limit);
		List<Filter> filterList = new ArrayList<Filter>();
		List<Order> orderList = new ArrayList<Order>();
		// Sorting applies only when both sort and dir have text. dir is upper-cased, so "asc"
		// sorts ascending, while any other value, such as "down", sorts descending.
		if (StringUtils.hasText(sort) && StringUtils.hasText(dir)) {
			Order order = null;
			if ("ASC".equals(dir.toUpperCase())) {
				order = new Order(sort, Order.Direction.asc);
			} else {
				order = new Order(sort, Order.Direction.desc);
			}
			orderList.add(order);
		}
		if (StringUtils.hasText(leave.getLeaveCode())) {
			Filter filter = new Filter("leaveCode", Filter.Operator.eq, leave.getLeaveCode());
			filterList.add(filter);
		}
		// A leave type of "ALL" means every type, so it adds no condition.
		if (StringUtils.hasText(leave.getLeaveType()) && !"ALL".equals(leave.getLeaveType())) {
			Filter filter = new Filter("leaveType", Filter.Operator.eq, leave.getLeaveType());
			filterList.add(filter);
		}
		if (StringUtils.hasText(leave.getLeaveReason())) {
			// Reason is matched with a like operator, while code and type must match exactly.
			Filter filter = new Filter("leaveReason", Filter.Operator.like, leave.getLeaveReason());
			filterList.add(filter);
		}
		paginationRequest.setFilters(filterList);
		paginationRequest.setOrders(orderList);
		return hrJLeaveService.findPage(paginationRequest);
	}

	/**
	 * 获取我的最近请假记录分页信息 根据处理人关联流程业务数据
	 * 
	 * @param offset
	 * @param limit
	 * @param leave
	 *            根据编号 类型 原因 作为查询条件
	 * @return
	 */
	@RequestMapping(value = "/pageQueryMyLeaves")
	@ResponseBody
	public Pagination<HrJLeave> pageQueryMyLeaves(@RequestParam("start") int offset, @RequestParam("limit") int limit, HrJLeave leave, @RequestParam(required = false) String sort, @RequestParam(required = false) String dir) {

		Pageable paginationRequest = new Pageable(offset / limit, limit);
		// 获取当前登录用户 登录名称
		Principal principal = (Principal) SecurityUtils.getSubject().getPrincipal();
		// 根据登录名查询关联的流程实例ID
		List<Long> processInstIdLs = hrJLeaveService.findProcessIdByUser(principal.getLoginName());
		List<Filter> filterList = new ArrayList<Filter>();
		List<Order> orderList = new ArrayList<Order>();
		// A null or empty list means the user is linked to no process instance. The method then
		// returns an empty Pagination without querying and ignores the sort and the other filters.
		if (null != processInstIdLs && processInstIdLs.size() > 0) {
			// The processinstid in-filter is added first, so the optional filters below only
			// narrow this user's records.
			Filter filter = new Filter("processinstid", Filter.Operator.in, processInstIdLs);
			filterList.add(filter);
			if (StringUtils.hasText(sort) && StringUtils.hasText(dir)) {
				Order order = null;
				if ("ASC".equals(dir.toUpperCase())) {
					order = new Order(sort, Order.Direction.asc);
				} else {
					order = new Order(sort, Order.Direction.desc);
				}
				orderList.add(order);
			}
			if (StringUtils.hasText(leave.getLeaveCode())) {
				filter = new Filter("leaveCode", Filter.Operator.eq, leave.getLeaveCode());
				filterList.add(filter);
			}
			if (StringUtils.hasText(leave.getLeaveType()) && !"ALL".equals(leave.getLeaveType())) {
				filter = new Filter("leaveType", Filter.Operator.eq, leave.getLeaveType());
				filterList.add(filter);
			}
			if (StringUtils.hasText(leave.getLeaveReason())) {
				filter = new Filter("leaveReason", Filter.Operator.like, leave.getLeaveReason());
				filterList.add(filter);
			}
			paginationRequest.setFilters(filterList);
			paginationRequest.setOrders(orderList);
			return hrJLeaveService.findPage(paginationRequest);
		} else {
			return new Pagination<HrJLeave>();
		}

	}

	/**
	 * 新建请假单 先判断编号是否存在
	 * 
	 * @param leave
	 */
	@RequestMapping(value = "/insertLeave", method = { RequestMethod.POST })
	@ResponseBody
	public ResponseData insertLeave(HrJLeave leave) {
		// A code that any stored record already holds is rejected before anything is saved or
		// started.
		if (isExistedLeaveCode(leave.getLeaveCode())) {
			return ResponseData.error("编号已经存在！");
		}
		// 获取当前用户登录信息
		FwUser fwUser = hrJLeaveService.getCurentUser();
		// Creator, organisation and creation time come from the current user and clock,
		// overwriting whatever the form sent.
		leave.setCreateBy(fwUser.getLogincode());
		leave.setOrgId(fwUser.getOrgId().getId());
		leave.setCreateTime(new Date());
		// Every new request starts as DRAFT before startFlow receives it with the leave process
		// code.
		leave.setStatus("DRAFT");
		hrJLeaveService.startFlow(leave, WFConstant.LEAVE_PROCESS_CODE);
		return ResponseData.SUCCESS_NO_DATA;
	}

	/**
	 * 编辑请假单
	 * 
	 * @param leave
	 */
	@RequestMapping(value = "/updateLeave", method = { RequestMethod.POST })
	@ResponseBody
	public ResponseData updateLeave(HrJLeave leave) {
		// The stored record supplies creator, organisation, creation time and status, so the form
		// cannot change them. Only the editor and the edit time come from this request.
		HrJLeave oldLeave = hrJLeaveService.find(leave.getId());
		Principal principal = (Principal) SecurityUtils.getSubject().getPrincipal();
		leave.setCreateBy(oldLeave.getCreateBy());
		leave.setOrgId(oldLeave.getOrgId());
		leave.setCreateTime(oldLeave.getCreateTime());
		leave.setEditBy(principal.getLoginName());
		leave.setEditTime(new Date());
		leave.setStatus(oldLeave.getStatus());
		// The stored process instance ID is used only when one exists; otherwise any ID sent with
		// the request is kept.
		if (oldLeave.getProcessinstid() != null) {
			leave.setProcessinstid(oldLeave.getProcessinstid());
		}
		hrJLeaveService.update(leave);
		return ResponseData.SUCCESS_NO_DATA;
	}

	/**
	 * 删除请假单，使用json格式传输信息
	 * 
	 * @param deleteIds
	 */
	@RequestMapping(value = "/deleteLeave", method = { RequestMethod.POST })
	@ResponseBody
	public ResponseData deleteLeave(String deleteIds) {

		// deleteIds must be a JSON array of objects with a numeric id. For example,
		// [{"id":3},{"id":7}] deletes records 3 and 7 with one delete call each. An element that
		// is not an object throws ClassCastException.
		JSONArray jsonArray = JSON.parseArray(deleteIds);
		Iterator it = jsonArray.iterator();
		while (it.hasNext()) {
			JSONObject jsonob = (JSONObject) it.next();
			hrJLeaveService.delete(jsonob.getLong("id"));
		}
		return ResponseData.SUCCESS_NO_DATA;
	}

	/**
	 * 控制不能保存相同的编号
	 * 
	 * @param leaveCode
	 * @return
	 */
	private boolean isExistedLeaveCode(String leaveCode) {
		boolean flag = false;
		List<Filter> filterList = new ArrayList<Filter>();
		Filter filter = new Filter("leaveCode", Filter.Operator.eq, leaveCode);
		filterList.add(filter);
		// Any stored record with an equal code, one or more, makes the result true.
		List<HrJLeave> listLeaves = hrJLeaveService.findList(null, filterList, null);
		if (listLeaves.size() > 0) {
			flag = true;
		}
		return flag;
	}
}
