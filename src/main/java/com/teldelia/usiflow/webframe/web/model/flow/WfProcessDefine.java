/*
 * JPA entity for one process definition row of wf_processdefine: a generated processdefid, the
 * processdefname that business processes join on, and processchname. It has getters and setters
 * only. Processinst refers to it through its PROCESSDEFID column.
 */
package com.teldelia.usiflow.webframe.web.model.flow;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A process definition, on table wf_processdefine.
 */
@Entity
@Table(name = "wf_processdefine")
public class WfProcessDefine implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The generated key is the same value that processinst rows carry in their PROCESSDEFID
	 * column.
	 */
	@Id
	@GeneratedValue(generator = "tableGenerator")
	@GenericGenerator(name = "tableGenerator", strategy = "com.teldelia.framework.dao.key.SequenceGenerator")
	@Column(name = "PROCESSDEFID")
	private Long processDefId;
	/**
	 * This is the column that FlowScaleStaticsDao compares with a business process's design name
	 * and with flowid at the version level.
	 */
	@Column(name = "PROCESSDEFNAME")
	private String processDefName;
	@Column(name = "PROCESSCHNAME")
	private String processchname;

	public Long getProcessDefId() {
		return processDefId;
	}

	public void setProcessDefId(Long processDefId) {
		this.processDefId = processDefId;
	}

	public String getProcessDefName() {
		return processDefName;
	}

	public void setProcessDefName(String processDefName) {
		this.processDefName = processDefName;
	}

	public String getProcesschname() {
		return processchname;
	}

	public void setProcesschname(String processchname) {
		this.processchname = processchname;
	}
}
