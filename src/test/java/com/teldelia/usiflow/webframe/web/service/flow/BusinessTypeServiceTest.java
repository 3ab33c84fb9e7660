/*
 * Tests BusinessTypeService against the database of the WebTestSupport context, mixing seed rows
 * with types that the type helper saves during a test. The tests cover five behaviours: the tree
 * listing order and a lookup by id, reordering with reparenting, a code count that leaves out the
 * type itself, the next free id, and deletion of a levels subtree. Several tests read the table
 * back through jdbc or count to see what the service changed.
 */
package com.teldelia.usiflow.webframe.web.service.flow;

import static org.junit.Assert.assertEquals;

import com.teldelia.usiflow.webframe.WebTestSupport;
import com.teldelia.usiflow.webframe.web.model.flow.BusinessType;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The business-type tree's service. */
public class BusinessTypeServiceTest extends WebTestSupport {

	@Autowired
	private BusinessTypeService businessTypeService;

	/**
	 * Saves a type with order index 9 and returns the id that save leaves on the passed object, so
	 * save must fill in the id.
	 */
	private long type(long parentId, String code, String levels) {
		BusinessType type = new BusinessType();
		type.setParentId(parentId);
		// Nine sits above the 1 and 2 that saveBusiTypeOrder gives, so the renumbering shows as a
		// change.
		type.setOrderIndex(9);
		type.setCode(code);
		type.setLevels(levels);
		businessTypeService.save(type);
		return type.getId();
	}

	@Test
	public void theTreeIsListedByParentAndOrderAndATypeIsFound() {
		List<BusinessType> types = businessTypeService.queryBusinessType();
		for (int i = 1; i < types.size(); i++) {
			BusinessType previous = types.get(i - 1);
			BusinessType type = types.get(i);
			// The && binds tighter than ||, so a pair passes when the parent id rises, or when it
			// is equal and the order index does not fall. For example, (parent 1, order 9)
			// followed by (1, 3) fails.
			assertEquals(true, previous.getParentId() < type.getParentId() || previous.getParentId().equals(type.getParentId())
					&& previous.getOrderIndex() <= type.getOrderIndex());
		}
		assertEquals("1.2.", businessTypeService.get(2L).getLevels());
	}

	@Test
	public void saveBusiTypeOrderReparentsAndNumbersInListOrder() {
		long parent = type(-1, "ORDER-P", "6.");
		long a = type(1, "ORDER-A", "6.1.");
		long b = type(1, "ORDER-B", "6.2.");
		// The ",," gives an empty entry, and a still ends up with order 2 rather than 3, so empty
		// entries are skipped. Ids are then numbered 1, 2… in list order.
		businessTypeService.saveBusiTypeOrder(parent, b + ",," + a);
		assertEquals(Long.valueOf(parent), businessTypeService.get(a).getParentId());
		assertEquals(Integer.valueOf(1), businessTypeService.get(b).getOrderIndex());
		assertEquals(Integer.valueOf(2), businessTypeService.get(a).getOrderIndex());
	}

	@Test
	public void theCodeCountLeavesOutTheTypeItself() {
		long id = type(-1, "COUNTED", "5.");
		BusinessType same = new BusinessType();
		same.setCode("COUNTED");
		// With no id, the count includes the row just saved and gives 1. With that row's id set,
		// it gives 0.
		assertEquals(List.of(1L), businessTypeService.queryContentCodeCount(same));
		same.setId(id);
		assertEquals(List.of(0L), businessTypeService.queryContentCodeCount(same));
	}

	@Test
	public void theNextIdIsOneAboveTheLargest() {
		long largest = count("select max(res_id) from stf_business_type");
		// The value is read through Number because the map's numeric type comes from the query.
		assertEquals(largest + 1, ((Number) businessTypeService.queryBusinessProcessnew(new BusinessType()).get(0)
				.get("res_id")).longValue());
	}

	@Test
	public void deleteContentInfoRemovesTheSubtreeOfTheLevels() {
		type(-1, "SUB", "4.");
		type(-1, "SUB", "4.1.");
		type(-1, "SUB", "44.");
		// "4." and "4.1." go but "44." stays, so the match is on the dotted prefix, not on "4".
		// The padded " 4. " still matches.
		assertEquals(2, businessTypeService.deleteContentInfo(" 4. "));
		assertEquals(List.of("44."), jdbc.queryForList("select levels from stf_business_type where code = 'SUB'", String.class));
	}
}
