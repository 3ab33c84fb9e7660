/*
 * JPA entity for one activity instance row of wf_activityinst, with getters and setters only.
 * processinstid ties it to its process instance as a bare Long column, not a mapped relation.
 * activitydefid names the activity within the process definition as a string. The tests find the
 * newest instance of an activity by taking the highest activityinstid for a given processinstid
 * and activitydefid.
 */
package com.teldelia.usiflow.webframe.web.model.flow;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * An activity instance of the workflow engine, on table wf_activityinst.
 */
@Entity
@Table(name = "wf_activityinst")
public class Activityinst implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The key is drawn from the framework SequenceGenerator, so the tests can treat a larger
	 * activityinstid as the later instance.
	 */
	@Id
	@GeneratedValue(generator = "tableGenerator")
	@GenericGenerator(name = "tableGenerator", strategy = "com.teldelia.framework.dao.key.SequenceGenerator")
	@Column(name = "ACTIVITYINSTID")
	private Long activityinstid;
	@Column(name = "ACTIVITYINSTNAME")
	private String activityinstname;
	@Column(name = "ACTIVITYTYPE")
	private String activitytype;
	/**
	 * A string id of the activity in the definition, compared by value in queries such as the
	 * tests' activity lookup.
	 */
	@Column(name = "ACTIVITYDEFID")
	private String activitydefid;
	/**
	 * A bare foreign key to wf_processinst; changing it never touches a Processinst object.
	 */
	@Column(name = "PROCESSINSTID")
	private Long processinstid;
	/**
	 * A Long state code, read by the tests through their state helper.
	 */
	@Column(name = "CURRENTSTATE")
	private Long currentstate;
	@Column(name = "STARTTIME")
	private Date starttime;
	/**
	 * A nullable date; it stays null for an activity that has no end time recorded.
	 */
	@Column(name = "ENDTIME")
	private Date endtime;

	public Long getActivityinstid() {
		return activityinstid;
	}

	public void setActivityinstid(Long activityinstid) {
		this.activityinstid = activityinstid;
	}

	public String getActivityinstname() {
		return activityinstname;
	}

	public void setActivityinstname(String activityinstname) {
		this.activityinstname = activityinstname;
	}

	public String getActivitytype() {
		return activitytype;
	}

	public void setActivitytype(String activitytype) {
		this.activitytype = activitytype;
	}

	public String getActivitydefid() {
		return activitydefid;
	}

	public void setActivitydefid(String activitydefid) {
		this.activitydefid = activitydefid;
	}

	public Long getProcessinstid() {
		return processinstid;
	}

	public void setProcessinstid(Long processinstid) {
		this.processinstid = processinstid;
	}

	public Long getCurrentstate() {
		return currentstate;
	}

	public void setCurrentstate(Long currentstate) {
		this.currentstate = currentstate;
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
}
