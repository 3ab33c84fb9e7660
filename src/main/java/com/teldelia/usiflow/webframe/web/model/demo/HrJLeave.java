/*
 * JPA entity mapping one leave request row of hr_j_leave, with plain getters and setters and no
 * logic of its own. The id comes from the framework's SequenceGenerator, so a new object carries
 * no id until it is persisted. processinstid ties the leave to a workflow process instance as a
 * bare number, not a mapped relation, so loading a leave never loads the instance. The creator,
 * editor and superior fields are ordinary columns that the entity fills in nowhere itself.
 */
package com.teldelia.usiflow.webframe.web.model.demo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A leave request, approved through process flow.791, on table hr_j_leave.
 */
@Entity
@Table(name = "hr_j_leave")
public class HrJLeave implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The generator is registered under the local name tableGenerator and backed by the
	 * framework's SequenceGenerator strategy. The same pairing recurs in the other flow entities.
	 */
	@Id
	@GeneratedValue(generator = "tableGenerator")
	@GenericGenerator(name = "tableGenerator", strategy = "com.teldelia.framework.dao.key.SequenceGenerator")
	@Column(name = "ID")
	private Long id;
	@Column(name = "LEAVE_CODE")
	private String leaveCode;
	@Column(name = "LEAVE_TYPE")
	private String leaveType;
	@Column(name = "LEAVE_REASON")
	private String leaveReason;
	/**
	 * Integer rather than int, so an unset day count stays null instead of becoming 0.
	 */
	@Column(name = "LEAVE_DAYS")
	private Integer leaveDays;
	/**
	 * A plain id column with no relation; it is null until the leave is linked to an instance.
	 */
	@Column(name = "PROCESSINSTID")
	private Long processinstid;
	/**
	 * A free string; the entity itself sets no value and checks none.
	 */
	@Column(name = "STATUS")
	private String status;
	@Column(name = "CREATE_BY")
	private String createBy;
	@Column(name = "ORG_ID")
	private Long orgId;
	@Column(name = "CREATE_TIME")
	private Date createTime;
	@Column(name = "EDIT_BY")
	private String editBy;
	@Column(name = "EDIT_TIME")
	private Date editTime;
	@Column(name = "SUPERIOR")
	private String superior;
	@Column(name = "SUPERIOR_TIME")
	private Date superiorTime;

	/**
	 * Id accessors; the id is normally assigned by the generator rather than through setId.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLeaveCode() {
		return leaveCode;
	}

	public void setLeaveCode(String leaveCode) {
		this.leaveCode = leaveCode;
	}

	public String getLeaveType() {
		return leaveType;
	}

	public void setLeaveType(String leaveType) {
		this.leaveType = leaveType;
	}

	public String getLeaveReason() {
		return leaveReason;
	}

	public void setLeaveReason(String leaveReason) {
		this.leaveReason = leaveReason;
	}

	public Integer getLeaveDays() {
		return leaveDays;
	}

	public void setLeaveDays(Integer leaveDays) {
		this.leaveDays = leaveDays;
	}

	public Long getProcessinstid() {
		return processinstid;
	}

	public void setProcessinstid(Long processinstid) {
		this.processinstid = processinstid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getEditBy() {
		return editBy;
	}

	public void setEditBy(String editBy) {
		this.editBy = editBy;
	}

	public Date getEditTime() {
		return editTime;
	}

	public void setEditTime(Date editTime) {
		this.editTime = editTime;
	}

	public String getSuperior() {
		return superior;
	}

	public void setSuperior(String superior) {
		this.superior = superior;
	}

	public Date getSuperiorTime() {
		return superiorTime;
	}

	public void setSuperiorTime(Date superiorTime) {
		this.superiorTime = superiorTime;
	}
}
