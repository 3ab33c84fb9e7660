/*
 * Four work-item states with display text: reporting goes from notreported to reported, approval
 * from nopassed to passed. valueOf(int) throws IndexOutOfBoundsException for ordinals outside 0 to
 * 3.
 */
package com.teldelia.usiflow.webframe.flow;

/**
 * 枚举类。
 * 提报：未上报-》已上报。 审批：未审批-》已审批。
 */
public enum WorkItemEnum {
	notreported("未上报"), reported("已上报"), nopassed("未审批"), passed("已审批");

	private String text;

	WorkItemEnum(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

	public static WorkItemEnum valueOf(int ordinal) {
		if (ordinal < 0 || ordinal >= values().length) {
			throw new IndexOutOfBoundsException("Invalid ordinal");
		}
		return values()[ordinal];
	}
}
