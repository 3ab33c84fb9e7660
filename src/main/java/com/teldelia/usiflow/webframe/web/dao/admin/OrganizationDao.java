/*
 * Spring repository for FwOrg rows keyed by Long; all its data access is inherited from
 * BaseDaoImpl.
 */
package com.teldelia.usiflow.webframe.web.dao.admin;

import com.teldelia.framework.dao.jpa.impl.BaseDaoImpl;
import com.teldelia.framework.web.entity.admin.FwOrg;

import org.springframework.stereotype.Repository;

@Repository
public class OrganizationDao extends BaseDaoImpl<FwOrg, Long> {

}
