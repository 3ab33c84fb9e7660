/*
 * Checks the three drill-down levels of the process statistics: per flow, per version of flow.791
 * and per month of version 1. It takes the counts before and after starting four leave processes
 * and compares the differences. Working on differences lets the test pass whatever processes
 * earlier tests left behind.
 */
package com.teldelia.usiflow.webframe.web.controller.flowadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldelia.usiflow.webframe.WebTestSupport;

import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Running, stopped and finished process counts per flow, per version and per month. */
public class FlowScaleStaticsControllerTest extends WebTestSupport {

	/** runcount, stopcount and finishcount of the node whose flowid and flowname are given. */
	private long[] counts(String xml, String flowid, String flowname) {
		// Both attribute values are quoted, so characters such as ( and ) in a flow name are
		// matched literally.
		Matcher m = Pattern.compile("<node flowid=\"" + Pattern.quote(flowid) + "\" flowname=\"" + Pattern.quote(flowname)
				+ "\" runcount=\"(\\d+)\" stopcount=\"(\\d+)\" finishcount=\"(\\d+)\"").matcher(xml);
		assertTrue(xml, m.find());
		return new long[] { Long.parseLong(m.group(1)), Long.parseLong(m.group(2)), Long.parseLong(m.group(3)) };
	}

	private long[][] allCounts() throws Exception {
		LocalDate today = LocalDate.now();
		String year = String.valueOf(today.getYear());
		// On the month level the flowid is the year written twice around a dash, and the flowname
		// is the year, a dash and the unpadded month number, e.g. month 3 gives -3, not -03.
		return new long[][] { counts(post("admin", "/flowScale/queryScaleStatics"), "flow.791", "请假流程"),
				counts(post("admin", "/flowScale/querySecScaleStatics", "flowid", "flow.791"), "1", "请假流程(1)"),
				counts(post("admin", "/flowScale/queryThreeScaleStatics", "flowid", "1"), year + "-" + year,
						year + "-" + today.getMonthValue()) };
	}

	private long process(String code) throws Exception {
		return ((Number) insertLeave(code, "事假", "r", 1).get("processinstid")).longValue();
	}

	@Test
	public void theCountsFollowRunningStoppedAndFinishedLeaveProcesses() throws Exception {
		long[][] before = allCounts();
		process("ST-RUN");
		// One process is left running, one is stopped at its superior activity and two are
		// finished by leaveS, so every level must grow by 1, 1 and 2.
		post("admin", "/activityinstAdmin/stopActivity", "activityinstid", activity(process("ST-STOP"), "superior"));
		post("leaveS", "/activityinstAdmin/finishActivity", "activityinstid", activity(process("ST-FIN1"), "superior"));
		post("leaveS", "/activityinstAdmin/finishActivity", "activityinstid", activity(process("ST-FIN2"), "superior"));
		long[][] after = allCounts();
		for (int level = 0; level < 3; level++) {
			assertEquals(before[level][0] + 1, after[level][0]);
			assertEquals(before[level][1] + 1, after[level][1]);
			assertEquals(before[level][2] + 2, after[level][2]);
		}
	}
}
