/*
 * Sorts condition lines with ComparatorLine and checks that lines described TH end up last, while
 * the others keep their relative order.
 */
package com.teldelia.usiflow.webframe.core.util;

import static org.junit.Assert.assertEquals;

import com.teldelia.usiflow.webframe.web.model.flow.LineCondition;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The back lines (TH) go last, the others keep their order. */
public class ComparatorLineTest {

	private LineCondition line(String description) {
		LineCondition line = new LineCondition();
		line.setDescription(description);
		return line;
	}

	@Test
	public void backLinesGoLast() {
		// List.of gives an immutable list that sort would reject, so it is copied into an
		// ArrayList first.
		List<LineCondition> lines = new ArrayList<LineCondition>(List.of(line("TH"), line("a"), line("TH"), line("b")));
		// Two TH lines placed before a and b must move behind both, and a must still precede b.
		lines.sort(new ComparatorLine<LineCondition>());
		List<String> order = new ArrayList<String>();
		for (LineCondition line : lines) {
			order.add(line.getDescription());
		}
		assertEquals(List.of("a", "b", "TH", "TH"), order);
	}
}
