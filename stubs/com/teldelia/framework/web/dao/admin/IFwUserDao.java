/*
 * Stand-in for the framework's user DAO (the framework's own library is not available).
 */
package com.teldelia.framework.web.dao.admin;

import com.teldelia.framework.web.entity.admin.FwUser;

public interface IFwUserDao {

	FwUser find(Long id);
}
