/*
 * Runs the same checks against /formAdmin and /operAdmin, which answer the same endpoints but
 * store their rows in different tables. CONTROLLERS pairs each URL prefix with its table and index
 * view name, and the tests loop over it. They save rows through savePageTemplatenew and inspect
 * them with plain SQL via row. The flow-model test targets /operAdmin only, and the bean-listing
 * test adds /flowScale.
 */
package com.teldelia.usiflow.webframe.web.controller.flowadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldelia.usiflow.webframe.WebTestSupport;

import java.util.Map;

import org.junit.Test;

/**
 * Page templates on /formAdmin and flow operations on /operAdmin, which share
 * their handlers, the flow model library and the extension beans.
 */
public class FlowAdminControllersTest extends WebTestSupport {

	/**
	 * Each entry is the URL prefix, the table and the index view name, read by the tests as c[0],
	 * c[1] and c[2].
	 */
	private static final String[][] CONTROLLERS = { { "/formAdmin", "stf_page_template", "pageTemplate" },
			{ "/operAdmin", "stf_operation", "flowOpertor" } };

	private Map<String, Object> row(String table, long id) {
		return jdbc.queryForMap("select * from " + table + " where res_id = ?", id);
	}

	private long save(String controller, String name, long businessTypeId, String levels) throws Exception {
		// The save endpoint answers with the new id as its whole body, so parsing it yields the
		// key to read the row back.
		return Long.parseLong(post("admin", controller + "/savePageTemplatenew", "name", name, "businessTypeId",
				businessTypeId, "levels", levels));
	}

	@Test
	public void theScreensOpen() throws Exception {
		for (String[] c : CONTROLLERS) {
			perform("admin", get(c[0] + "/index")).andExpect(forwardedUrl("/WEB-INF/views/workflow/" + c[2] + ".jsp"));
			for (String screen : new String[] { "busiType", "flowDesigner", "viewFlow", "workItem" }) {
				perform("admin", get(c[0] + "/" + screen)).andExpect(forwardedUrl("/WEB-INF/views/workflow/" + screen + ".jsp"));
			}
		}
	}

	@Test
	public void saveReturnsTheNewIdWithTheCreatorStamped() throws Exception {
		for (String[] c : CONTROLLERS) {
			long id = save(c[0], "saved", 2, "1.2.");
			Map<String, Object> row = row(c[1], id);
			assertEquals("saved", row.get("name"));
			// res_creator holds the user id as text: 1 for admin, while saveFlowMenu below shows 2
			// for leaveS.
			assertEquals("1", row.get("res_creator"));
			assertNotNull(row.get("res_create_date"));
		}
	}

	@Test
	public void queryPageTemplatenewPagesWithAndWithoutTheLevelsFilter() throws Exception {
		for (String[] c : CONTROLLERS) {
			long id = save(c[0], "levelled", 2, "77.1.");
			// levels 77.1 without the trailing dot must find the row saved under 77.1. and nothing
			// else, so no other row may sit under that level.
			JSONObject filtered = JSON.parseObject(post("admin", c[0] + "/queryPageTemplatenew", "start", 0, "limit", 5,
					"levels", "77.1"));
			assertEquals(1, filtered.getIntValue("total"));
			assertEquals(id, filtered.getJSONArray("rows").getJSONObject(0).getLongValue("id"));
			// Without levels, total counts the whole table, while limit 1 still caps the rows
			// returned at one.
			JSONObject all = JSON.parseObject(post("admin", c[0] + "/queryPageTemplatenew", "start", 0, "limit", 1));
			assertEquals(count("select count(*) from " + c[1]), all.getLongValue("total"));
			assertEquals(1, all.getJSONArray("rows").size());
		}
	}

	@Test
	public void queryPageTemplatenew1GivesTheRowsUnderTheLevelsWithTheirTypeName() throws Exception {
		for (String[] c : CONTROLLERS) {
			long id = save(c[0], "x<ml", 2, "1.2.");
			// memo carries the levels, trailing space included, and the saved name must come back
			// escaped together with its type's display name.
			String xml = post("admin", c[0] + "/queryPageTemplatenew1", "id", 1, "memo", "1.2. ");
			assertTrue(xml, xml.contains("<node id=\"" + id + "\" name=\"x&lt;ml\""));
			assertTrue(xml, xml.contains("businessTypeName=\"请假业务\""));
			assertTrue(xml, !xml.contains("businessTypeId=\"1\""));
		}
	}

	@Test
	public void updatePageTemplatenewUpdatesOrSavesWithoutId() throws Exception {
		for (String[] c : CONTROLLERS) {
			long id = save(c[0], "before", 2, "1.2.");
			// The update answers 0, stamps the editor and keeps the creator from the save.
			assertEquals("0", post("admin", c[0] + "/updatePageTemplatenew", "id", id, "name", "after", "businessTypeId", 2));
			assertEquals("after", row(c[1], id).get("name"));
			assertEquals("1", row(c[1], id).get("res_editor"));
			assertEquals("1", row(c[1], id).get("res_creator"));
			// A 101-character name makes the request throw, and the stored name stays as it was.
			assertThrows(Exception.class, () -> post("admin", c[0] + "/updatePageTemplatenew", "id", id, "name", "n".repeat(101)));
			assertEquals("after", row(c[1], id).get("name"));
			long rows = count("select count(*) from " + c[1]);
			// Without an id the same endpoint inserts a new row, which is then found as the
			// largest res_id.
			post("admin", c[0] + "/updatePageTemplatenew", "name", "new one", "businessTypeId", 2);
			assertEquals(rows + 1, count("select count(*) from " + c[1]));
			assertEquals("new one", row(c[1], count("select max(res_id) from " + c[1])).get("name"));
		}
	}

	@Test
	public void delPageTemplatenewDeletesEachIdAndSkipsEmptyPieces() throws Exception {
		for (String[] c : CONTROLLERS) {
			long first = save(c[0], "one", 2, "1.2.");
			long second = save(c[0], "two", 2, "1.2.");
			// The ids travel in the name parameter, separated by commas, and the empty piece
			// between the two commas is skipped.
			post("admin", c[0] + "/delPageTemplatenew", "name", first + ",," + second);
			assertEquals(0, count("select count(*) from " + c[1] + " where res_id in (?, ?)", first, second));
		}
	}

	@Test
	public void saveFlowMenuMovesToAnotherBusinessTypeWithEditorAndDate() throws Exception {
		for (String[] c : CONTROLLERS) {
			long id = save(c[0], "moved", 2, "1.2.");
			// Posted as leaveS, so res_editor becomes 2 while the name is left untouched.
			post("leaveS", c[0] + "/saveFlowMenu", "id", id, "businessTypeId", 1);
			Map<String, Object> row = row(c[1], id);
			assertEquals(1L, ((Number) row.get("business_type_id")).longValue());
			assertEquals("2", row.get("res_editor"));
			assertNotNull(row.get("res_edit_date"));
			assertEquals("moved", row.get("name"));
		}
	}

	@Test
	public void aSavedFlowModelComesBackWhole() throws Exception {
		// The content holds non-ASCII text in an attribute, so the round trip checks that it comes
		// back unchanged character for character.
		String content = "<process table=\"t\"><activity id=\"模型\"/></process>";
		post("admin", "/operAdmin/saveFlowModel", "name", "model", "content", content);
		long id = count("select max(id) from wf_processlib");
		JSONObject model = JSON.parseObject(post("admin", "/operAdmin/getFlowModel", "id", id));
		assertEquals(content, model.getString("content"));
		assertEquals("model", model.getString("name"));
		// A too-long name fails and must not add a model row, so the largest id stays the same.
		assertThrows(Exception.class, () -> post("admin", "/operAdmin/saveFlowModel", "name", "n".repeat(101)));
		assertEquals(id, count("select max(id) from wf_processlib"));
	}

	@Test
	public void querySpringBeannewNamesTheBeansOfAnExtensionType() throws Exception {
		for (String controller : new String[] { "/formAdmin", "/operAdmin", "/flowScale" }) {
			// All three controllers list the bean names of the given extension type, and a type
			// with no beans yields only the empty root node.
			assertTrue(post("admin", controller + "/querySpringBeannew", "type", "IParticipantService")
					.contains("<node value=\"leaveSuperior(上级主管)\" />"));
			assertTrue(post("admin", controller + "/querySpringBeannew", "type", "IActivityTriggerEvent")
					.contains("<node value=\"leaveSuperiorEnevt\" />"));
			assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<node>\n</node>",
					post("admin", controller + "/querySpringBeannew", "type", "IToolAppAction"));
		}
	}
}
