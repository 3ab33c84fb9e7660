/*
 * Base class for the web tests. It loads the program's two Spring contexts as a parent and child
 * hierarchy. Before each test it builds a MockMvc that passes requests through a UTF-8 encoding
 * filter and then the Shiro filter. Helpers send requests with Basic credentials whose password
 * equals the user name, and read results straight from the database through the injected
 * JdbcTemplate.
 */
package com.teldelia.usiflow.webframe;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.apache.shiro.web.servlet.AbstractShiroFilter;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;

/**
 * The program's own two contexts, with MockMvc behind the encoding and Shiro filters of web.xml,
 * on the test database. The seed users' passwords are their login codes.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:applicationContext.xml"),
		@ContextConfiguration("classpath:spring-mvc.xml") })
public abstract class WebTestSupport {

	// The child web context, from which MockMvc resolves the controllers.
	@Autowired
	private WebApplicationContext context;
	// The Shiro filter bean, added to MockMvc so that requests pass through authentication as they
	// would through web.xml.
	@Autowired
	private AbstractShiroFilter shiroFilter;
	// Protected so that subclasses can query the test database directly.
	@Autowired
	protected JdbcTemplate jdbc;

	// Rebuilt before every test, so no state carries over from one test to the next.
	protected MockMvc mvc;

	@Before
	public void setUpMvc() {
		// The encoding filter is added first, so request parameters are decoded as UTF-8 before
		// Shiro or a controller reads them. The true flag also forces UTF-8 on the response.
		mvc = MockMvcBuilders.webAppContextSetup(context)
				.addFilters(new CharacterEncodingFilter("UTF-8", true), shiroFilter).build();
	}

	// Builds Basic credentials as user:user. For example, admin becomes admin:admin,
	// Base64-encoded.
	protected ResultActions perform(String user, MockHttpServletRequestBuilder request) throws Exception {
		// Encodes the text as UTF-8 bytes, so a non-ASCII user name is still sent byte for byte.
		String credentials = Base64.getEncoder().encodeToString((user + ":" + user).getBytes(StandardCharsets.UTF_8));
		return mvc.perform(request.header("Authorization", "Basic " + credentials));
	}

	/** Posts the name, value pairs as user and returns the answer's body. */
	protected String post(String user, String url, Object... params) throws Exception {
		// params alternate name, value; an odd count throws ArrayIndexOutOfBoundsException on the
		// last name.
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url);
		for (int i = 0; i < params.length; i += 2) {
			// Each name must be a String or the cast fails. String.valueOf turns a null value into
			// the text null and 5 into "5".
			request.param((String) params[i], String.valueOf(params[i + 1]));
		}
		// Any status other than 200 fails the test before the body is read. The body is decoded as
		// UTF-8.
		return perform(user, request).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8);
	}

	// queryForObject throws unless the query returns exactly one row. A null result cannot unbox
	// to long and throws NullPointerException.
	protected long count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Long.class, args);
	}

	/** Makes a leave through /hrleave/insertLeave as admin and returns its row. */
	protected Map<String, Object> insertLeave(String code, String type, String reason, int days) throws Exception {
		// Sends the four form fields as admin; the numeric days value is turned into text by post.
		post("admin", "/hrleave/insertLeave", "leaveCode", code, "leaveType", type, "leaveReason", reason, "leaveDays", days);
		// Reads the row back by code, so each test must use a leave code that is not already in
		// the table.
		return leave(code);
	}

	protected Map<String, Object> leave(String code) {
		// queryForMap throws on zero or on several rows with the same leave_code.
		return jdbc.queryForMap("select * from hr_j_leave where leave_code = ?", code);
	}

	protected long activity(long processInstId, String activityDefId) {
		// max() over no matching rows is null, so asking for an activity that never ran throws
		// instead of returning 0.
		return count("select max(activityinstid) from wf_activityinst where processinstid = ? and activitydefid = ?",
				processInstId, activityDefId);
	}

	protected long state(String table, String idColumn, long id) {
		// table and idColumn are spliced into the SQL text, while only id is bound. They must be
		// plain table and column names, such as wf_processinst and processinstid.
		return count("select currentstate from " + table + " where " + idColumn + " = ?", id);
	}
}
