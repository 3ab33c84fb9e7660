/*
 * Gives generic create, read, update and delete for FwRoles records keyed by Long, backed by
 * RoleDao.
 */
package com.teldelia.usiflow.webframe.web.service.admin;

import com.teldelia.framework.service.jpa.impl.BaseServiceImpl;
import com.teldelia.framework.web.entity.admin.FwRoles;
import com.teldelia.usiflow.webframe.web.dao.admin.RoleDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleService extends BaseServiceImpl<FwRoles, Long> {

    @Autowired
    private RoleDao roleDao;

    /**
     * Runs at injection and hands the DAO to the base class that the inherited operations use.
     */
    @Autowired
    public void setBaseDao(RoleDao roleDao) {
        super.setBaseDao(roleDao);
    }

   }
