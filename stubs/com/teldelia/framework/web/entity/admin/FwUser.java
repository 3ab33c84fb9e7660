/*
 * Stand-in for the framework's user entity (the framework's own library is not available), on
 * table fw_user.
 */
package com.teldelia.framework.web.entity.admin;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "fw_user")
public class FwUser implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(generator = "tableGenerator")
	@GenericGenerator(name = "tableGenerator", strategy = "com.teldelia.framework.dao.key.SequenceGenerator")
	@Column(name = "ID")
	private Long id;
	@Column(name = "LOGINCODE")
	private String logincode;
	@Column(name = "PASSWORD")
	private String password;
	@Column(name = "NAME")
	private String name;
	@ManyToOne
	@JoinColumn(name = "ORG_ID")
	private FwOrg orgId;

	public Long getId() {
		return id;
	}

	public String getLogincode() {
		return logincode;
	}

	public String getPassword() {
		return password;
	}

	public String getName() {
		return name;
	}

	public FwOrg getOrgId() {
		return orgId;
	}
}
