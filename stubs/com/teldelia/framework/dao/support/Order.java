/*
 * Stand-in for the framework's sort order (the framework's own library is not available).
 */
package com.teldelia.framework.dao.support;

public class Order {

	public enum Direction {
		asc, desc
	}

	private String property;
	private Direction direction;

	public Order(String property, Direction direction) {
		this.property = property;
		this.direction = direction;
	}

	public String getProperty() {
		return property;
	}

	public Direction getDirection() {
		return direction;
	}
}
