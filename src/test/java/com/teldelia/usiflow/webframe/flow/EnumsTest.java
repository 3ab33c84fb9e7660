/*
 * Checks AuditEnum.valueOf and WorkItemEnum.valueOf on ordinals: in-range values give the expected
 * constants and texts, and -1 or 4 throws IndexOutOfBoundsException.
 */
package com.teldelia.usiflow.webframe.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The audit and work item states by ordinal, within their range only. */
public class EnumsTest {

	@Test
	public void valueOfGivesTheStateOfAnOrdinalInRange() {
		assertEquals(AuditEnum.saved, AuditEnum.valueOf(0));
		// The expected text ends with a space, so the match is exact to the character.
		assertEquals("已完成 ", AuditEnum.valueOf(3).getText());
		assertEquals(WorkItemEnum.passed, WorkItemEnum.valueOf(3));
		assertEquals("未上报", WorkItemEnum.valueOf(0).getText());
	}

	@Test
	public void valueOfRefusesAnOrdinalOutOfRange() {
		// -1 and 4 mark the bounds on both sides, so both enums accept ordinals 0 to 3 only.
		assertThrows(IndexOutOfBoundsException.class, () -> AuditEnum.valueOf(-1));
		assertThrows(IndexOutOfBoundsException.class, () -> AuditEnum.valueOf(4));
		assertThrows(IndexOutOfBoundsException.class, () -> WorkItemEnum.valueOf(-1));
		assertThrows(IndexOutOfBoundsException.class, () -> WorkItemEnum.valueOf(4));
	}
}
