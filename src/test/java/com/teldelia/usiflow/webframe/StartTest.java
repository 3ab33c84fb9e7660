/*
 * Starts the real Spring contexts through WebTestSupport. It checks that the workflow engine
 * holder exposes an activity instance service once the contexts are up, and that the extension
 * bean listings hold exactly the expected entries. It also checks that a web request without valid
 * Basic credentials gets 401, while admin with the seeded password reaches the statistics view.
 */
package com.teldelia.usiflow.webframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.teldelia.usiflow.webframe.flow.FlowSpringBeanUtil;
import com.teldelia.usiflow.webframe.flow.ProcessEnginerHolder;

import java.util.Arrays;

import org.junit.Test;

/** The program's context starts with the engine built, and every request asks for sign-in. */
public class StartTest extends WebTestSupport {

	@Test
	public void theContextStartsTheEngineAndFindsTheExtensionBeans() {
		// Passes only if the engine holder was filled during context startup.
		assertNotNull(ProcessEnginerHolder.getInstance().getActivityInstService());
		// The list must equal exactly one entry, so adding or renaming a participant bean breaks
		// this assertion.
		assertEquals(Arrays.asList("leaveSuperior(上级主管)"), FlowSpringBeanUtil.querySpringBean("IParticipantService"));
		// Likewise exactly one trigger event entry is expected.
		assertEquals(Arrays.asList("leaveSuperiorEnevt"), FlowSpringBeanUtil.querySpringBean("IActivityTriggerEvent"));
	}

	@Test
	public void everyRequestAsksForSignIn() throws Exception {
		// Without an Authorization header the request must be refused with a WWW-Authenticate
		// challenge.
		mvc.perform(get("/flowScale/index")).andExpect(status().isUnauthorized())
				.andExpect(header().exists("WWW-Authenticate"));
		// A Basic header whose credentials do not match must also get 401.
		mvc.perform(get("/flowScale/index").header("Authorization", "Basic YWRtaW46d3Jvbmc="))
				.andExpect(status().isUnauthorized());
		// perform sends admin with the password admin, and the controller must forward to the JSP
		// view.
		perform("admin", get("/flowScale/index")).andExpect(status().isOk())
				.andExpect(forwardedUrl("/WEB-INF/views/workflow/flowScaleStatics.jsp"));
		// The listing for IToolAppAction is expected to be empty.
		assertTrue(FlowSpringBeanUtil.querySpringBean("IToolAppAction").isEmpty());
	}
}
