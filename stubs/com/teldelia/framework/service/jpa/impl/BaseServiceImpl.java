/*
 * Stand-in for the framework's generic transactional service (the framework's own library is
 * not available): the CRUD and query calls of its subclasses go to the DAO that they hand in.
 */
package com.teldelia.framework.service.jpa.impl;

import com.teldelia.framework.dao.jpa.impl.BaseDaoImpl;
import com.teldelia.framework.dao.support.Filter;
import com.teldelia.framework.dao.support.Order;
import com.teldelia.framework.dao.support.Pageable;
import com.teldelia.framework.dao.support.Pagination;

import java.io.Serializable;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public abstract class BaseServiceImpl<T, ID extends Serializable> {

	private BaseDaoImpl<T, ID> baseDao;

	public void setBaseDao(BaseDaoImpl<T, ID> baseDao) {
		this.baseDao = baseDao;
	}

	public void save(T entity) {
		baseDao.persist(entity);
	}

	public T update(T entity) {
		return baseDao.merge(entity);
	}

	public void delete(ID id) {
		baseDao.remove(id);
	}

	public T find(ID id) {
		return baseDao.find(id);
	}

	public List<T> findList(Integer count, List<Filter> filters, List<Order> orders) {
		return baseDao.findList(count, filters, orders);
	}

	public Pagination<T> findPage(Pageable pageable) {
		return baseDao.findPage(pageable);
	}
}
