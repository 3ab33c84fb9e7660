/*
 * Stand-in for the framework's sign-in realm (the framework's sign-in is not available): checks
 * the login code and password against fw_user and makes the Principal.
 */
package com.teldelia.framework.modules.security.shiro;

import java.util.List;
import java.util.Map;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.realm.AuthenticatingRealm;
import org.springframework.jdbc.core.JdbcTemplate;

public class UserRealm extends AuthenticatingRealm {

	private JdbcTemplate jdbcTemplate;

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	@Override
	protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
		String loginName = ((UsernamePasswordToken) token).getUsername();
		List<Map<String, Object>> users = jdbcTemplate.queryForList(
				"select id, password from fw_user where logincode = ?", loginName);
		if (users.isEmpty()) {
			return null;
		}
		Map<String, Object> user = users.get(0);
		Principal principal = new Principal(((Number) user.get("id")).longValue(), loginName);
		return new SimpleAuthenticationInfo(principal, user.get("password"), getName());
	}
}
