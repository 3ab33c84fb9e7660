/*
 * JPA entity for one process instance row of wf_processinst. The PROCESSDEFID column is mapped
 * twice: as the writable processdefid number, and as the processDefine many-to-one relation, which
 * has no setter. Because the relation is neither insertable nor updatable, only processdefid ever
 * writes the column. After setProcessdefid, processDefine keeps showing the old definition until
 * the entity is reloaded. currentstate holds the numeric state code that FlowScaleStaticsDao
 * counts by value.
 */
package com.teldelia.usiflow.webframe.web.model.flow;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A process instance of the workflow engine, on table wf_processinst, with its definition read-only.
 */
@Entity
@Table(name = "wf_processinst")
public class Processinst implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The processinstid key is generated by the framework SequenceGenerator.
	 */
	@Id
	@GeneratedValue(generator = "tableGenerator")
	@GenericGenerator(name = "tableGenerator", strategy = "com.teldelia.framework.dao.key.SequenceGenerator")
	@Column(name = "PROCESSINSTID")
	private Long processinstid;
	@Column(name = "PROCESSINSTNAME")
	private String processinstname;
	/**
	 * This field alone writes PROCESSDEFID, since the relation below is mapped read-only.
	 */
	@Column(name = "PROCESSDEFID")
	private Long processdefid;
	@Column(name = "CREATOR")
	private String creator;
	/**
	 * A Long code; the statistics queries count rows where it is 3, 4 or 5.
	 */
	@Column(name = "CURRENTSTATE")
	private Long currentstate;
	/**
	 * A bare id of another wf_processinst row, with no mapped relation.
	 */
	@Column(name = "PARENTPROCINSTID")
	private Long parentProcinstid;
	/**
	 * The statistics group instances by year and month of this column.
	 */
	@Column(name = "CREATETIME")
	private Date createtime;
	@Column(name = "ENDTIME")
	private Date endtime;
	/**
	 * insertable = false and updatable = false make this a read-only view of the column that
	 * processdefid writes.
	 */
	@ManyToOne
	@JoinColumn(name = "PROCESSDEFID", insertable = false, updatable = false)
	private WfProcessDefine processDefine;

	public Long getProcessinstid() {
		return processinstid;
	}

	public void setProcessinstid(Long processinstid) {
		this.processinstid = processinstid;
	}

	public String getProcessinstname() {
		return processinstname;
	}

	public void setProcessinstname(String processinstname) {
		this.processinstname = processinstname;
	}

	public Long getProcessdefid() {
		return processdefid;
	}

	public void setProcessdefid(Long processdefid) {
		this.processdefid = processdefid;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Long getCurrentstate() {
		return currentstate;
	}

	public void setCurrentstate(Long currentstate) {
		this.currentstate = currentstate;
	}

	public Long getParentProcinstid() {
		return parentProcinstid;
	}

	public void setParentProcinstid(Long parentProcinstid) {
		this.parentProcinstid = parentProcinstid;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public Date getEndtime() {
		return endtime;
	}

	public void setEndtime(Date endtime) {
		this.endtime = endtime;
	}

	/**
	 * Only a getter, so the relation can only change through processdefid followed by a reload.
	 */
	public WfProcessDefine getProcessDefine() {
		return processDefine;
	}
}
