/*
 * Round-trips an organization and a role through the service layer, relying on save to fill in the
 * entity's id.
 */
package com.teldelia.usiflow.webframe.web.service.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldelia.framework.web.entity.admin.FwOrg;
import com.teldelia.framework.web.entity.admin.FwRoles;
import com.teldelia.usiflow.webframe.WebTestSupport;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Organizations and roles through their inherited save, find, update and delete. */
public class AdminServicesTest extends WebTestSupport {

	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private RoleService roleService;

	@Test
	public void organizationsAreSavedFoundUpdatedAndDeleted() {
		FwOrg org = new FwOrg();
		org.setName("分公司");
		// save assigns the id that find, update and delete then use; only the name is set
		// beforehand.
		organizationService.save(org);
		org.setName("子公司");
		organizationService.update(org);
		assertEquals("子公司", organizationService.find(org.getId()).getName());
		organizationService.delete(org.getId());
		// After delete, find answers null rather than throwing.
		assertNull(organizationService.find(org.getId()));
	}

	@Test
	public void rolesAreSavedFoundUpdatedAndDeleted() {
		FwRoles role = new FwRoles();
		role.setName("审批人");
		roleService.save(role);
		role.setName("管理员");
		roleService.update(role);
		assertEquals("管理员", roleService.find(role.getId()).getName());
		roleService.delete(role.getId());
		// The same holds for roles: once deleted, the id finds nothing.
		assertNull(roleService.find(role.getId()));
	}
}
