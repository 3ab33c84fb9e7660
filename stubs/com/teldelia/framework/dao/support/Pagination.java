/*
 * Stand-in for the framework's page of results (the framework's own library is not available):
 * the total count and the rows of one page.
 */
package com.teldelia.framework.dao.support;

import java.util.ArrayList;
import java.util.List;

public class Pagination<T> {

	private long total;
	private List<T> rows = new ArrayList<T>();

	public Pagination() {
	}

	public Pagination(long total, List<T> rows) {
		this.total = total;
		this.rows = rows;
	}

	public long getTotal() {
		return total;
	}

	public List<T> getRows() {
		return rows;
	}
}
