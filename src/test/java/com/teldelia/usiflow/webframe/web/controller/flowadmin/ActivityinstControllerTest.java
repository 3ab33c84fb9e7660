/*
 * Tests the activity-instance admin operations and the publishing of flow definitions against live
 * engine state, reading results back from wf_activityinst, wf_workitem, wf_processinst and
 * wf_transctrl. Most tests start a leave process, whose flow has start, superior and end
 * activities, and then act on its superior activity through operate, which posts as admin and
 * requires the reply 0. The back-step test needs a longer flow. processAtM2 stores TWO_MANUAL as a
 * new definition through defineProcess, publishes it, starts an instance through the engine and
 * finishes m1, which leaves the process waiting at m2.
 */
package com.teldelia.usiflow.webframe.web.controller.flowadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

import com.alibaba.fastjson.JSON;
import com.teldelia.usiflow.webframe.WebTestSupport;
import com.teldelia.usiflow.webframe.flow.ProcessEnginerHolder;

import java.util.List;

import org.junit.Test;

/**
 * Activity instances, the engine's activity operations, the diagram state, and
 * publishing and deleting definitions. States: 2 suspended, 3 running, 4 finished, 5 terminated.
 */
public class ActivityinstControllerTest extends WebTestSupport {

	/** A definition with two manual activities and an automatic one between them. */
	private static final String TWO_MANUAL = "<process table=\"hr_j_leave\"><activity id=\"start\" name=\"s\" type=\"start\"/>"
			+ "<activity id=\"m1\" name=\"m1\" type=\"manual\" participant=\"leaveSuperior(上级主管)\"/>"
			+ "<activity id=\"auto\" name=\"a\" type=\"auto\"/>"
			+ "<activity id=\"m2\" name=\"m2\" type=\"manual\" participant=\"leaveSuperior(上级主管)\"/>"
			+ "<activity id=\"end\" name=\"e\" type=\"finish\"/><transition from=\"start\" to=\"m1\"/>"
			+ "<transition from=\"m1\" to=\"auto\"/><transition from=\"auto\" to=\"m2\"/><transition from=\"m2\" to=\"end\"/></process>";

	/**
	 * Inserts a leave with the given code and returns the id of the process instance started for
	 * it.
	 */
	private long leaveProcess(String code) throws Exception {
		return ((Number) insertLeave(code, "事假", "r", 1).get("processinstid")).longValue();
	}

	private long activityState(long activityInstId) {
		return state("wf_activityinst", "activityinstid", activityInstId);
	}

	private void operate(String operation, long activityInstId, Object... more) throws Exception {
		// The operation's own parameters are appended after activityinstid, so more must hold
		// name-value pairs. For example, backType, 2 yields activityinstid, id, backType, 2.
		Object[] params = new Object[more.length + 2];
		params[0] = "activityinstid";
		params[1] = activityInstId;
		System.arraycopy(more, 0, params, 2, more.length);
		// The body 0 is the operation's success reply; any other body fails the test.
		assertEquals("0", post("admin", "/activityinstAdmin/" + operation, params));
	}

	private long defineProcess(String name, int version, String content) {
		// The next id is one above the largest processdefid. The row is stored with currentstate
		// 0, which the publish test shows to be the unpublished state, with 1 the published one.
		long id = count("select max(processdefid) + 1 from wf_processdefine");
		jdbc.update("insert into wf_processdefine (processdefid, processdefname, processchname, versionsign, currentstate,"
				+ " processdefcontent, createtime) values (?, ?, ?, ?, 0, ?, now())", id, name, name, version, content);
		return id;
	}

	/** A process of the two-manual definition, moved on to m2. */
	private long processAtM2() throws Exception {
		// The name is made unique from the current definition count, so each call publishes a
		// separate flow.
		String name = "back." + count("select count(*) from wf_processdefine");
		post("admin", "/formAdmin/publishFlownew", "processDefId", defineProcess(name, 1, TWO_MANUAL), "processDefName", name);
		// The instance is created and started directly through the engine as admin, not through a
		// leave insert.
		long processInstId = ProcessEnginerHolder.getInstance().getProcessInstanceService()
				.createAndStartProcess(name, "admin").getProcessInstId();
		operate("finishActivity", activity(processInstId, "m1"));
		return processInstId;
	}

	@Test
	public void queryActivityinstsGivesTheActivitiesOfTheProcessAsXml() throws Exception {
		perform("admin", get("/activityinstAdmin/index")).andExpect(forwardedUrl("/WEB-INF/views/workflow/activityinst.jsp"));
		long processInstId = leaveProcess("AI-Q");
		String xml = post("admin", "/activityinstAdmin/queryActivityinsts", "processinstid", processInstId);
		// The first node is the finished start activity. The superior activity is still running,
		// and its missing end time appears as the literal text null.
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<node><node activityinstid=\""
				+ activity(processInstId, "start") + "\" activityinstname=\"开始\" activitytype=\"start\" currentstate=\"4\""));
		assertTrue(xml, xml.contains("<node activityinstid=\"" + activity(processInstId, "superior")
				+ "\" activityinstname=\"上级主管审批\" activitytype=\"manual\" currentstate=\"3\""));
		assertTrue(xml, xml.contains("endtime=\"null\">"));
		// Splitting on the node prefix gives one more piece than there are matches, so this checks
		// that only the two activities reached so far are listed.
		assertEquals(2, xml.split("<node activityinstid").length - 1);
	}

	@Test
	public void activityinstsAreInsertedUpdatedLoadedAndDeleted() throws Exception {
		// The row is written with processinstid 0 and no running process, so this covers plain
		// CRUD only.
		post("admin", "/activityinstAdmin/insertActivityinst", "activityinstname", "made", "activitydefid", "x",
				"processinstid", 0, "currentstate", 1);
		long id = count("select max(activityinstid) from wf_activityinst");
		post("admin", "/activityinstAdmin/updateActivityinst", "activityinstid", id, "activityinstname", "changed",
				"activitydefid", "x", "processinstid", 0, "currentstate", 2);
		assertEquals("changed", JSON.parseObject(post("admin", "/activityinstAdmin/loadActivityinst", "id", id))
				.getString("activityinstname"));
		assertEquals(2, activityState(id));
		post("admin", "/activityinstAdmin/deleteActivityinst", "id", id);
		assertEquals(0, count("select count(*) from wf_activityinst where activityinstid = ?", id));
	}

	@Test
	public void finishActivityFinishesItAndGoesOnRecordingTheTransition() throws Exception {
		long processInstId = leaveProcess("AI-F");
		long superior = activity(processInstId, "superior");
		operate("finishActivity", superior);
		assertEquals(4, activityState(superior));
		// Finishing superior moves the process on to end, which is finished too, and the
		// transition from superior to end is logged once in wf_transctrl.
		assertEquals(4, activityState(activity(processInstId, "end")));
		assertEquals(1, count("select count(*) from wf_transctrl where processinstid = ? and srcactdefid = 'superior'"
				+ " and destactdefid = 'end'", processInstId));
	}

	@Test
	public void handUpSuspendsAndActiveRunsAgain() throws Exception {
		long superior = activity(leaveProcess("AI-H"), "superior");
		operate("handUpActivity", superior);
		assertEquals(2, activityState(superior));
		operate("activeActivity", superior);
		assertEquals(3, activityState(superior));
	}

	@Test
	public void stopTerminatesTheActivityItsWorkItemsAndTheProcessAndRestartRunsThemAgain() throws Exception {
		long processInstId = leaveProcess("AI-S");
		long superior = activity(processInstId, "superior");
		// Stopping cascades: the activity, its single work item and the process all become 5.
		// Restart needs the process id and brings all three back to 3.
		operate("stopActivity", superior);
		assertEquals(5, activityState(superior));
		assertEquals(5, count("select currentstate from wf_workitem where activityinstid = ?", superior));
		assertEquals(5, state("wf_processinst", "processinstid", processInstId));
		operate("restartActivity", superior, "processInstId", processInstId);
		assertEquals(3, activityState(superior));
		assertEquals(3, count("select currentstate from wf_workitem where activityinstid = ?", superior));
		assertEquals(3, state("wf_processinst", "processinstid", processInstId));
	}

	@Test
	public void recoverStartsANewInstanceOfTheNamedActivity() throws Exception {
		long processInstId = leaveProcess("AI-R");
		long superior = activity(processInstId, "superior");
		// Recovery adds a new running superior instance with a higher id, and the old instance
		// stays running as well.
		operate("recoverActivity", superior, "activityDefId", "superior");
		long recovered = activity(processInstId, "superior");
		assertTrue(recovered > superior);
		assertEquals(3, activityState(recovered));
		assertEquals(3, activityState(superior));
	}

	@Test
	public void backOneStepRunsThePreviousActivityAndTwoTheNearestManualOne() throws Exception {
		long oneStep = processAtM2();
		long m2 = activity(oneStep, "m2");
		// backType 1 steps back to the preceding activity. Because auto is automatic, it runs a
		// second time and flows straight on, so a second auto row appears, m2 is found running
		// again and m1 stays finished.
		operate("backActivity", m2, "backType", "1");
		assertEquals(5, activityState(m2));
		assertEquals(2, count("select count(*) from wf_activityinst where processinstid = ? and activitydefid = 'auto'", oneStep));
		assertEquals(3, activityState(activity(oneStep, "m2")));
		assertEquals(4, activityState(activity(oneStep, "m1")));

		long toManual = processAtM2();
		m2 = activity(toManual, "m2");
		// backType 2 passes over the automatic activity and reruns the nearest manual one, m1.
		operate("backActivity", m2, "backType", "2");
		assertEquals(5, activityState(m2));
		assertEquals(3, activityState(activity(toManual, "m1")));

		long other = processAtM2();
		m2 = activity(other, "m2");
		// backType 3 is still answered with 0 but changes nothing: m2 keeps running and m1 stays
		// finished.
		operate("backActivity", m2, "backType", "3");
		assertEquals(3, activityState(m2));
		assertEquals(4, activityState(activity(other, "m1")));
	}

	@Test
	public void queryTransctrlsnewGivesTheTransitionsAndTheUnfinishedActivities() throws Exception {
		long processInstId = processAtM2();
		String expected = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<activities>\n<transctrls>\n"
				+ "<transctrl srcId=\"start\" destId=\"m1\" />\n<transctrl srcId=\"m1\" destId=\"auto\" />\n"
				+ "<transctrl srcId=\"auto\" destId=\"m2\" />\n</transctrls>\n<noFinishActs>\n"
				+ "<activity id=\"m2\" status=\"3\" />\n</noFinishActs></activities>";
		// Both controllers must return the same document, with the transitions in the order taken
		// and m2 as the only unfinished activity, in state 3.
		for (String controller : new String[] { "/formAdmin", "/operAdmin" }) {
			assertEquals(expected, post("admin", controller + "/queryTransctrlsnew", "id", processInstId));
		}
	}

	@Test
	public void aPublishedVersionRunsTheNewLeavesAndDeleteRemovesADefinition() throws Exception {
		// The seeded definition 1 is copied as version 2 of flow.791, so new leaves run the same
		// activities under a new definition id.
		String content = jdbc.queryForObject("select processdefcontent from wf_processdefine where processdefid = 1", String.class);
		long second = defineProcess("flow.791", 2, content);
		try {
			post("admin", "/operAdmin/publishFlownew", "processDefId", second, "processDefName", "flow.791");
			long processInstId = leaveProcess("AI-P");
			assertEquals(second, count("select processdefid from wf_processinst where processinstid = ?", processInstId));
			// After publishing, the new version is in state 1 and the old one in state 0.
			assertEquals(List.of(0L, 1L), jdbc.queryForList("select currentstate from wf_processdefine"
					+ " where processdefname = 'flow.791' and processdefid in (1, ?) order by processdefid", Long.class, second));
		} finally {
			// Definition 1 is published again even when an assertion fails, so later tests start
			// their leaves on the seeded definition; the copy is deleted afterwards.
			post("admin", "/formAdmin/publishFlownew", "processDefId", 1, "processDefName", "flow.791");
		}
		post("admin", "/formAdmin/deleteFlownew", "processDefId", second);
		assertEquals(0, count("select count(*) from wf_processdefine where processdefid = ?", second));
	}
}
