/*
 * Exercises the business-type tree and page-template CRUD of the page-template controller,
 * building its own fixture rows. businessType writes a type row straight through jdbc, while
 * template goes through the insert endpoint and reads back the table's largest res_id. One URL
 * serves two kinds of tree node: the child types of a node, or the templates of a type when
 * leafNode is Y.
 */
package com.teldelia.usiflow.webframe.web.controller.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldelia.usiflow.webframe.WebTestSupport;

import org.junit.Test;

/** The business-type tree and the page templates of a type. */
public class PageTemplateControllerTest extends WebTestSupport {

	private long businessType(long parentId, int orderIndex, String leafNode) {
		// The new id is one above the current largest res_id, so the table must already hold a
		// row. Code, name and levels are derived from the id; for example, id 12 gives code T12,
		// name type 12 and levels 9.12.
		long id = count("select max(res_id) + 1 from stf_business_type");
		jdbc.update("insert into stf_business_type (res_id, parent_id, order_index, code, name, levels, leaf_node)"
				+ " values (?, ?, ?, ?, ?, ?, ?)", id, parentId, orderIndex, "T" + id, "type " + id, "9." + id + ".", leafNode);
		return id;
	}

	private long template(long businessTypeId, String name) throws Exception {
		post("admin", "/pageTemplate/insertPageTemplate", "name", name, "action", "/a", "businessTypeId", businessTypeId);
		// Reading max(res_id) right after the insert relies on no other template being inserted in
		// between and on ids growing.
		return count("select max(res_id) from stf_page_template");
	}

	@Test
	public void theTreeGivesChildTypesByOrderIndexAllExpandableWithLeafTypesIconed() throws Exception {
		perform("admin", get("/pageTemplate/index")).andExpect(forwardedUrl("/WEB-INF/views/workflow/pageTemplate.jsp"));
		// parent -1 makes a top-level type. second is inserted before first but has the larger
		// order index, so the answer must list first and then second.
		long parent = businessType(-1, 1, "N");
		long second = businessType(parent, 2, "N");
		long first = businessType(parent, 1, "Y");
		JSONArray children = JSON.parseArray(post("admin", "/pageTemplate/queryPageTemplates", "node", parent));
		assertEquals(first, children.getJSONObject(0).getLongValue("id"));
		assertEquals(second, children.getJSONObject(1).getLongValue("id"));
		// Both child types are reported with leaf false, even the one whose leaf_node is Y; that
		// one is marked only by the leaf icon class.
		assertEquals(Boolean.FALSE, children.getJSONObject(0).getBoolean("leaf"));
		assertEquals(Boolean.FALSE, children.getJSONObject(1).getBoolean("leaf"));
		assertEquals("leaf", children.getJSONObject(0).getString("iconCls"));
		assertNull(children.getJSONObject(1).getString("iconCls"));
		// Without a node parameter the top-level types are returned, and the seeded type 1 comes
		// first.
		assertEquals(1, JSON.parseArray(post("admin", "/pageTemplate/queryPageTemplates")).getJSONObject(0).getLongValue("id"));
	}

	@Test
	public void leafNodeYGivesTheTemplatesOfTheTypeById() throws Exception {
		long type = businessType(-1, 1, "Y");
		long first = template(type, "first");
		long second = template(type, "second");
		JSONArray templates = JSON.parseArray(post("admin", "/pageTemplate/queryPageTemplates", "node", type, "leafNode", "Y"));
		assertEquals(2, templates.size());
		assertEquals(first, templates.getJSONObject(0).getLongValue("id"));
		assertEquals(second, templates.getJSONObject(1).getLongValue("id"));
		// The leafNode match is case-sensitive, so a lower-case y is answered with an empty array.
		assertTrue(JSON.parseArray(post("admin", "/pageTemplate/queryPageTemplates", "node", type, "leafNode", "y")).isEmpty());
	}

	@Test
	public void queryPageTemplates4FlexListsTheTypesTemplatesAsEscapedXml() throws Exception {
		long type = businessType(-1, 1, "Y");
		long first = template(type, "a<b");
		long second = template(type, "say \"hi\"");
		// The names contain < and double quotes, which must come back as &lt; and &quot; in the
		// name attributes, listed in insertion order.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<node>\n<node id=\"" + first + "\" name=\"a&lt;b\" />\n"
				+ "<node id=\"" + second + "\" name=\"say &quot;hi&quot;\" />\n</node>",
				post("admin", "/pageTemplate/queryPageTemplates4Flex", "busiId", type));
	}

	@Test
	public void templatesAreInsertedUpdatedLoadedAndDeletedWithPrefixedIds() throws Exception {
		long type = businessType(-1, 1, "Y");
		long id = template(type, "made");
		post("admin", "/pageTemplate/updatePageTemplate", "id", id, "name", "changed", "businessTypeId", type);
		// Load and delete accept an id behind a prefix such as a. as well as a bare id.
		JSONObject loaded = JSON.parseObject(post("admin", "/pageTemplate/loadPageTemplate", "id", "a." + id));
		assertEquals("changed", loaded.getString("name"));
		assertEquals("changed", JSON.parseObject(post("admin", "/pageTemplate/loadPageTemplate", "id", id)).getString("name"));
		post("admin", "/pageTemplate/deletePageTemplate", "id", "a." + id);
		assertEquals(0, count("select count(*) from stf_page_template where res_id = ?", id));
	}
}
