/*
 * JPA entity for one page template row of stf_page_template, with getters and setters only. It
 * belongs to a business type through businessTypeId, a bare number with no mapped relation. The
 * creator and creation date are set at insert only, because their columns are not updatable. The
 * editor and edit date follow every update. Nothing in the entity fills in these audit fields, so
 * callers must set them.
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
 * A page template of a business type, on table stf_page_template.
 */
@Entity
@Table(name = "stf_page_template")
public class PageTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * RES_ID is generated by the framework SequenceGenerator on persist.
	 */
	@Id
	@GeneratedValue(generator = "tableGenerator")
	@GenericGenerator(name = "tableGenerator", strategy = "com.teldelia.framework.dao.key.SequenceGenerator")
	@Column(name = "RES_ID")
	private Long id;
	@Column(name = "NAME")
	private String name;
	@Column(name = "ACTION")
	private String action;
	/**
	 * A number only, so the business type is not loaded with the template.
	 */
	@Column(name = "BUSINESS_TYPE_ID")
	private Long businessTypeId;
	@Column(name = "MEMO")
	private String memo;
	@Column(name = "LEVELS")
	private String levels;
	/**
	 * Not updatable: JPA leaves this column out of every UPDATE, so only the insert value is kept.
	 */
	@Column(name = "RES_CREATOR", updatable = false)
	private String creator;
	/**
	 * Not updatable, like creator; a later change is never written.
	 */
	@Column(name = "RES_CREATE_DATE", updatable = false)
	private Date createDate;
	/**
	 * Written on insert and on each update, so callers must set it themselves.
	 */
	@Column(name = "RES_EDITOR")
	private String editor;
	@Column(name = "RES_EDIT_DATE")
	private Date editDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Long getBusinessTypeId() {
		return businessTypeId;
	}

	public void setBusinessTypeId(Long businessTypeId) {
		this.businessTypeId = businessTypeId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getLevels() {
		return levels;
	}

	public void setLevels(String levels) {
		this.levels = levels;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getEditor() {
		return editor;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public Date getEditDate() {
		return editDate;
	}

	public void setEditDate(Date editDate) {
		this.editDate = editDate;
	}
}
