/*
 * JPA entity for one flow model of wf_processlib: a generated id, a name and the model content as
 * a single string, with getters and setters only.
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
 * A flow model of the flow model library, on table wf_processlib.
 */
@Entity
@Table(name = "wf_processlib")
public class ProcessLib implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The ID is generated by the framework SequenceGenerator.
	 */
	@Id
	@GeneratedValue(generator = "tableGenerator")
	@GenericGenerator(name = "tableGenerator", strategy = "com.teldelia.framework.dao.key.SequenceGenerator")
	@Column(name = "ID")
	private Long id;
	@Column(name = "NAME")
	private String name;
	/**
	 * The whole model is held in one String field, so it is read and written in full each time.
	 */
	@Column(name = "CONTENT")
	private String content;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
