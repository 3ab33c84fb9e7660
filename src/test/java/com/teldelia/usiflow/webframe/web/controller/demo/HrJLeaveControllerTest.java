/*
 * Drives the leave endpoints over HTTP as two users, admin and leaveS, and checks both the JSON
 * answers and the rows left in hr_j_leave and the workflow tables. Each test inserts its own
 * leaves under its own code prefix (IN-, DUP-, PQ-, UP-, DEL-, MY-, AP-, CL-) so that its filters
 * match only its own rows. codes turns a paged JSON answer into its list of leave codes. approve
 * finishes the superior activity of a leave's process as leaveS, which is how the approval tests
 * move a leave on.
 */
package com.teldelia.usiflow.webframe.web.controller.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldelia.framework.modules.security.shiro.Principal;
import com.teldelia.usiflow.webframe.WebTestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Leave requests and the superior's approval. */
public class HrJLeaveControllerTest extends WebTestSupport {

	/**
	 * Posts as the given user and collects leaveCode from each element of rows, in answer order.
	 * It also asserts that total equals the number of rows, so it only suits queries whose limit
	 * is large enough to return every match on one page.
	 */
	private List<String> codes(String user, String url, Object... params) throws Exception {
		JSONObject page = JSON.parseObject(post(user, url, params));
		List<String> codes = new ArrayList<String>();
		for (Object row : page.getJSONArray("rows")) {
			codes.add(((JSONObject) row).getString("leaveCode"));
		}
		assertEquals(codes.size(), page.getIntValue("total"));
		return codes;
	}

	/**
	 * Finishes the superior activity of the leave's process as leaveS; the map must come from an
	 * insert so that it carries processinstid.
	 */
	private void approve(Map<String, Object> leave) throws Exception {
		post("leaveS", "/activityinstAdmin/finishActivity", "activityinstid",
				activity(((Number) leave.get("processinstid")).longValue(), "superior"));
	}

	@Test
	public void indexShowsTheSignedInUser() throws Exception {
		// The principal stored under loginUser must be the user the request ran as.
		Principal user = (Principal) perform("leaveS", get("/hrleave/index"))
				.andExpect(forwardedUrl("/WEB-INF/views/demo/leave/leave.jsp")).andReturn().getModelAndView()
				.getModel().get("loginUser");
		assertEquals("leaveS", user.getLoginName());
	}

	@Test
	public void insertLeaveStampsItStartsTheFlowAndGivesTheSuperiorAWorkItem() throws Exception {
		// Inserted by admin, so create_by is admin and org_id is 1, and the status is WAPPR before
		// any approval.
		Map<String, Object> leave = insertLeave("IN-1", "事假", "家中有事", 2);
		assertEquals("WAPPR", leave.get("status"));
		assertEquals("admin", leave.get("create_by"));
		assertEquals(1L, ((Number) leave.get("org_id")).longValue());
		assertNotNull(leave.get("create_time"));
		long processInstId = ((Number) leave.get("processinstid")).longValue();
		// The process is running (3), and exactly one open work item (state 3) goes to leaveS as
		// superior.
		assertEquals(3, state("wf_processinst", "processinstid", processInstId));
		assertEquals(1, count("select count(*) from wf_workitem where processinstid = ? and participant = 'leaveS'"
				+ " and currentstate = 3", processInstId));
	}

	@Test
	public void aCodeInUseIsRefusedAndStartsNothing() throws Exception {
		insertLeave("DUP-1", "事假", "r", 1);
		long processes = count("select count(*) from wf_processinst");
		// The second insert reuses DUP-1, and the process count taken just before must not change,
		// so a refused insert may not start a flow.
		JSONObject answer = JSON.parseObject(post("admin", "/hrleave/insertLeave", "leaveCode", "DUP-1", "leaveType",
				"病假", "leaveReason", "again", "leaveDays", 1));
		assertFalse(answer.getBooleanValue("success"));
		assertEquals("编号已经存在！", answer.getString("message"));
		assertEquals(processes, count("select count(*) from wf_processinst"));
		assertEquals(1, count("select count(*) from hr_j_leave where leave_code = 'DUP-1'"));
	}

	@Test
	public void pageQueryLeavesFiltersByCodeTypeAndReasonAndSorts() throws Exception {
		insertLeave("PQ-1", "事假", "PQ 甲", 1);
		insertLeave("PQ-2", "病假", "PQ 乙", 4);
		String url = "/hrleave/pageQueryLeaves";
		assertEquals(List.of("PQ-2"), codes("admin", url, "start", 0, "limit", 10, "leaveCode", "PQ-2"));
		// leaveType ALL applies no type filter, and leaveReason PQ matches both reasons. Sorting
		// by leaveDays desc puts PQ-2 (4 days) before PQ-1 (1 day).
		assertEquals(List.of("PQ-2", "PQ-1"), codes("admin", url, "start", 0, "limit", 10, "leaveType", "ALL",
				"leaveReason", "PQ ", "sort", "leaveDays", "dir", "desc"));
		// The direction is given in upper case here and in lower case above, and both must be
		// honoured.
		assertEquals(List.of("PQ-1", "PQ-2"), codes("admin", url, "start", 0, "limit", 10, "leaveReason", "PQ ",
				"sort", "leaveDays", "dir", "ASC"));
		assertEquals(List.of("PQ-2"), codes("admin", url, "start", 0, "limit", 10, "leaveType", "病假",
				"leaveReason", "PQ "));
		// start is a row offset, not a page number. With limit 1 and ascending days, start 1 skips
		// PQ-1 and returns PQ-2, while total still counts both matches.
		JSONObject secondPage = JSON.parseObject(post("admin", url, "start", 1, "limit", 1, "leaveReason", "PQ ",
				"sort", "leaveDays", "dir", "asc"));
		assertEquals(2, secondPage.getIntValue("total"));
		assertEquals("PQ-2", secondPage.getJSONArray("rows").getJSONObject(0).getString("leaveCode"));
	}

	@Test
	public void updateLeaveKeepsCreatorOrgCreateTimeStatusAndProcess() throws Exception {
		Map<String, Object> before = insertLeave("UP-1", "事假", "old", 1);
		// Posted as leaveS, whose name must land in edit_by while the listed creation and workflow
		// columns keep their values from the insert.
		post("leaveS", "/hrleave/updateLeave", "id", before.get("id"), "leaveCode", "UP-1", "leaveType", "年假",
				"leaveReason", "new", "leaveDays", 2);
		Map<String, Object> after = leave("UP-1");
		assertEquals("new", after.get("leave_reason"));
		assertEquals("leaveS", after.get("edit_by"));
		for (String kept : new String[] { "create_by", "org_id", "create_time", "status", "processinstid" }) {
			assertEquals(kept, before.get(kept), after.get(kept));
		}
	}

	@Test
	public void deleteLeaveDeletesEachIdOfTheJsonArray() throws Exception {
		Object first = insertLeave("DEL-1", "事假", "r", 1).get("id");
		Object second = insertLeave("DEL-2", "事假", "r", 1).get("id");
		// deleteIds is a JSON array of objects with one id each, built here from the two inserted
		// ids.
		post("admin", "/hrleave/deleteLeave", "deleteIds", "[{\"id\":" + first + "},{\"id\":" + second + "}]");
		assertEquals(0, count("select count(*) from hr_j_leave where leave_code like 'DEL-%'"));
	}

	@Test
	public void myLeavesAreThoseWithAnOpenWorkItemOfTheUser() throws Exception {
		Map<String, Object> leave = insertLeave("MY-1", "事假", "r", 1);
		String url = "/hrleave/pageQueryMyLeaves";
		assertEquals(List.of("MY-1"), codes("leaveS", url, "start", 0, "limit", 10, "leaveCode", "MY-1"));
		// admin holds no open work item for this leave, so its list is empty; after approval,
		// leaveS has none either.
		assertEquals(List.of(), codes("admin", url, "start", 0, "limit", 10));
		approve(leave);
		assertEquals(List.of(), codes("leaveS", url, "start", 0, "limit", 10, "leaveCode", "MY-1"));
	}

	@Test
	public void approvalGivesApprUpToThreeDaysAndInprgAboveAndFinishesTheProcess() throws Exception {
		// A 2-day leave must end as APPR and a 5-day leave as INPRG; only the short leave's
		// process is checked to be finished (4).
		Map<String, Object> shortLeave = insertLeave("AP-2", "事假", "r", 2);
		Map<String, Object> longLeave = insertLeave("AP-5", "事假", "r", 5);
		approve(shortLeave);
		approve(longLeave);
		assertEquals("APPR", leave("AP-2").get("status"));
		assertEquals("INPRG", leave("AP-5").get("status"));
		assertEquals("leaveS", leave("AP-2").get("superior"));
		assertNotNull(leave("AP-2").get("superior_time"));
		assertEquals(4, state("wf_processinst", "processinstid", ((Number) shortLeave.get("processinstid")).longValue()));
	}

	@Test
	public void aClosedLeaveStaysClosedOnApproval() throws Exception {
		Map<String, Object> leave = insertLeave("CL-5", "事假", "r", 5);
		// The status is forced to CLOSED with direct SQL. Approval must still record leaveS as
		// superior but leave the status as it is.
		jdbc.update("update hr_j_leave set status = 'CLOSED' where leave_code = 'CL-5'");
		approve(leave);
		assertEquals("CLOSED", leave("CL-5").get("status"));
		assertEquals("leaveS", leave("CL-5").get("superior"));
	}
}
