/*
 * Maps one row of the wf_workitem table as a JPA entity with plain getters and setters and no
 * logic of its own. Each item points to its activity instance through a many-to-one join on
 * ACTIVITYINSTID. The process instance is kept only as a raw PROCESSINSTID number, so nothing in
 * the mapping ties it to the activity's own process.
 */
package com.teldelia.usiflow.webframe.web.model.flow;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "wf_workitem")
public class WorkItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The key is filled in on insert by the Hibernate generator registered here as tableGenerator,
	 * which uses the strategy class named in the annotation.
	 */
	@Id
	@GeneratedValue(generator = "tableGenerator")
	@GenericGenerator(name = "tableGenerator", strategy = "com.teldelia.framework.dao.key.SequenceGenerator")
	@Column(name = "WORKITEMID")
	private Long workitemid;
	@Column(name = "WORKITEMNAME")
	private String workitemname;
	@Column(name = "WORKITEMTYPE")
	private String workitemtype;
	@Column(name = "CURRENTSTATE")
	private Long currentstate;
	@Column(name = "PARTICIPANT")
	private String participant;
	@Column(name = "LIMITTIME")
	private Long limittime;
	/**
	 * EAGER fetch loads the activity instance with every work item that is read. Only REFRESH
	 * cascades, so saving or deleting a work item never saves or deletes its activity instance,
	 * and that instance must already be persisted when the item is stored.
	 */
	@ManyToOne(cascade = { CascadeType.REFRESH }, fetch = FetchType.EAGER)
	@JoinColumn(name = "ACTIVITYINSTID")
	private Activityinst activityinst;

	/**
	 * Stored as a bare id rather than a relation, so it can be filtered on without loading the
	 * process.
	 */
	@Column(name = "PROCESSINSTID")
	private Long processinstid;

	@Column(name = "BIZSTATE")
	private Long bizstate;

	@Column(name = "STARTTIME")
	private Date starttime;

	@Column(name = "ENDTIME")
	private Date endtime;
	@Column(name = "FINALTIME")
	private Date finaltime;

	@Column(name = "activityDefId")
	private String activityDefId;

	@Column(name = "WORKMEMORY")
	private String workmemory;

	public Long getWorkitemid() {
		return workitemid;
	}

	public void setWorkitemid(Long workitemid) {
		this.workitemid = workitemid;
	}

	public String getWorkitemname() {
		return workitemname;
	}

	public void setWorkitemname(String workitemname) {
		this.workitemname = workitemname;
	}

	public String getWorkitemtype() {
		return workitemtype;
	}

	public void setWorkitemtype(String workitemtype) {
		this.workitemtype = workitemtype;
	}

	public Long getCurrentstate() {
		return currentstate;
	}

	public void setCurrentstate(Long currentstate) {
		this.currentstate = currentstate;
	}

	public String getParticipant() {
		return participant;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public Long getLimittime() {
		return limittime;
	}

	public void setLimittime(Long limittime) {
		this.limittime = limittime;
	}

	public Activityinst getActivityinst() {
		return this.activityinst;
	}

	public void setActivityinst(Activityinst activityinst) {
		this.activityinst = activityinst;
	}

	public Long getProcessinstid() {
		return processinstid;
	}

	public void setProcessinstid(Long processinstid) {
		this.processinstid = processinstid;
	}

	public Long getBizstate() {
		return bizstate;
	}

	public void setBizstate(Long bizstate) {
		this.bizstate = bizstate;
	}

	public Date getStarttime() {
		return starttime;
	}

	public void setStarttime(Date starttime) {
		this.starttime = starttime;
	}

	public Date getEndtime() {
		return endtime;
	}

	public void setEndtime(Date endtime) {
		this.endtime = endtime;
	}

	public Date getFinaltime() {
		return finaltime;
	}

	public void setFinaltime(Date finaltime) {
		this.finaltime = finaltime;
	}

	public String getActivityDefId() {
		return activityDefId;
	}

	public void setActivityDefId(String activityDefId) {
		this.activityDefId = activityDefId;
	}

	public String getWorkmemory() {
		return workmemory;
	}

	public void setWorkmemory(String workmemory) {
		this.workmemory = workmemory;
	}

}
