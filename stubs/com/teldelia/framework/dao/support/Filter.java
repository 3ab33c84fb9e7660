/*
 * Stand-in for the framework's query filter (the framework's own library is not available):
 * a property, an operator and a value, turned into a JPA criteria predicate by BaseDaoImpl.
 */
package com.teldelia.framework.dao.support;

public class Filter {

	public enum Operator {
		/** equal */
		eq,
		/** contains the value */
		like,
		/** in a collection of values */
		in
	}

	private String property;
	private Operator operator;
	private Object value;

	public Filter(String property, Operator operator, Object value) {
		this.property = property;
		this.operator = operator;
		this.value = value;
	}

	public static Filter like(String property, Object value) {
		return new Filter(property, Operator.like, value);
	}

	public String getProperty() {
		return property;
	}

	public Operator getOperator() {
		return operator;
	}

	public Object getValue() {
		return value;
	}
}
