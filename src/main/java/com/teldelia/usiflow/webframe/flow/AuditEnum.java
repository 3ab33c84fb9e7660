/*
 * Four audit states of a flow record, each with display text. valueOf(int) maps an ordinal from 0
 * to 3 back to its state and throws IndexOutOfBoundsException outside that range.
 */
package com.teldelia.usiflow.webframe.flow;

/**
 * 工作流审核枚举类
 */
public enum AuditEnum {
	saved("已起草"), pending("待审核"), nopassed("已退回"), passed("已完成 ");

	private String text;

	AuditEnum(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

	public static AuditEnum valueOf(int ordinal) {
		if (ordinal < 0 || ordinal >= values().length) {
			throw new IndexOutOfBoundsException("Invalid ordinal");
		}
		return values()[ordinal];
	}
}
