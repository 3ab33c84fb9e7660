/*
 * Stand-in for the framework's signed-in user (the framework's sign-in is not available): the
 * user's id and login name, as the realm makes it.
 */
package com.teldelia.framework.modules.security.shiro;

import java.io.Serializable;

public class Principal implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String loginName;

	public Principal(Long id, String loginName) {
		this.id = id;
		this.loginName = loginName;
	}

	public Long getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}
}
