/*
 * Stand-in for the framework's user DAO bean "FwUserDaoImpl" (the framework's own library is not
 * available).
 */
package com.teldelia.framework.web.dao.admin;

import com.teldelia.framework.dao.jpa.impl.BaseDaoImpl;
import com.teldelia.framework.web.entity.admin.FwUser;

import org.springframework.stereotype.Repository;

@Repository("FwUserDaoImpl")
public class FwUserDaoImpl extends BaseDaoImpl<FwUser, Long> implements IFwUserDao {
}
