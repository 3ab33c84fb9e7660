/*
 * Gives generic create, read, update and delete for FwOrg records keyed by Long, backed by
 * OrganizationDao.
 */
package com.teldelia.usiflow.webframe.web.service.admin;

import com.teldelia.framework.service.jpa.impl.BaseServiceImpl;
import com.teldelia.framework.web.entity.admin.FwOrg;
import com.teldelia.usiflow.webframe.web.dao.admin.OrganizationDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrganizationService extends BaseServiceImpl<FwOrg, Long> {

    @Autowired
    private OrganizationDao organizationDao;

    /**
     * Runs at injection and passes the DAO to the base class, so the inherited operations have a
     * DAO to call.
     */
    @Autowired
    public void setBaseDao(OrganizationDao organizationDao) {
        super.setBaseDao(organizationDao);
    }

}
