/*
 * Stand-in for the framework's page request (the framework's own library is not available):
 * a 0-based page number, a page size, filters and orders.
 */
package com.teldelia.framework.dao.support;

import java.util.ArrayList;
import java.util.List;

public class Pageable {

	private int pageNumber;
	private int pageSize;
	private List<Filter> filters = new ArrayList<Filter>();
	private List<Order> orders = new ArrayList<Order>();

	public Pageable(Integer pageNumber, Integer pageSize) {
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<Filter> getFilters() {
		return filters;
	}

	public void setFilters(List<Filter> filters) {
		this.filters = filters;
	}

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}
}
