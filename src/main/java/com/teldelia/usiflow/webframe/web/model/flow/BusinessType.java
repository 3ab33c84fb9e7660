/*
 * JPA entity for one node of the business-type tree in stf_business_type. parentId links a node to
 * its parent by number, and orderIndex holds an ordering value. Two fields are persisted strings:
 * leafNode, a column, and levels. leaf and iconCls are marked transient, so JPA never reads or
 * writes them.
 */
package com.teldelia.usiflow.webframe.web.model.flow;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * A node of the business-type tree, on table stf_business_type. leaf and iconCls are set for the tree only.
 */
@Entity
@Table(name = "stf_business_type")
public class BusinessType implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * RES_ID is generated by the framework SequenceGenerator; parentId values refer to these ids.
	 */
	@Id
	@GeneratedValue(generator = "tableGenerator")
	@GenericGenerator(name = "tableGenerator", strategy = "com.teldelia.framework.dao.key.SequenceGenerator")
	@Column(name = "RES_ID")
	private Long id;
	/**
	 * A plain number, not a relation, so loading a node never loads its parent or children.
	 */
	@Column(name = "PARENT_ID")
	private Long parentId;
	/**
	 * Integer, so a node without an order index keeps null rather than 0.
	 */
	@Column(name = "ORDER_INDEX")
	private Integer orderIndex;
	@Column(name = "CODE")
	private String code;
	@Column(name = "NAME")
	private String name;
	@Column(name = "LEVELS")
	private String levels;
	/**
	 * Stored as a string column, separate from the transient boolean leaf.
	 */
	@Column(name = "LEAF_NODE")
	private String leafNode;
	/**
	 * Transient, so every loaded node starts with false here, whatever leafNode holds, until a
	 * caller sets it.
	 */
	@Transient
	private boolean leaf;
	/**
	 * Transient too, so it is null on every loaded node until set.
	 */
	@Transient
	private String iconCls;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Integer getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(Integer orderIndex) {
		this.orderIndex = orderIndex;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLevels() {
		return levels;
	}

	public void setLevels(String levels) {
		this.levels = levels;
	}

	public String getLeafNode() {
		return leafNode;
	}

	public void setLeafNode(String leafNode) {
		this.leafNode = leafNode;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}
}
