/*
 * JPA entity for a row of stf_business_process, with getters and setters only. Its primary key
 * column is RES_ID, although the field is named id. FlowScaleStaticsDao joins designName to
 * wf_processdefine.processdefname. businessTypeId refers to a BusinessType by number, without a
 * mapped relation.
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
 * A business process, whose definitions are named type + "." + id, on table stf_business_process.
 */
@Entity
@Table(name = "stf_business_process")
public class BusinessProcess implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The RES_ID key is generated by the framework's SequenceGenerator when the entity is
	 * persisted.
	 */
	@Id
	@GeneratedValue(generator = "tableGenerator")
	@GenericGenerator(name = "tableGenerator", strategy = "com.teldelia.framework.dao.key.SequenceGenerator")
	@Column(name = "RES_ID")
	private Long id;
	@Column(name = "FLOW_NAME")
	private String flowName;
	/**
	 * The statistics queries group by this value and pass it back as flowid for the version
	 * drill-down.
	 */
	@Column(name = "DESIGN_NAME")
	private String designName;
	@Column(name = "TYPE")
	private String type;
	/**
	 * A number only, so the owning type is never loaded along with the process.
	 */
	@Column(name = "BUSINESS_TYPE_ID")
	private Long businessTypeId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public String getDesignName() {
		return designName;
	}

	public void setDesignName(String designName) {
		this.designName = designName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getBusinessTypeId() {
		return businessTypeId;
	}

	public void setBusinessTypeId(Long businessTypeId) {
		this.businessTypeId = businessTypeId;
	}
}
