/*
 * Stand-in for the framework's generic JPA DAO (the framework's own library is not available):
 * find, persist, merge and remove by id, JPQL queries and updates, and list and page queries
 * built from Filters and Orders with the Criteria API.
 */
package com.teldelia.framework.dao.jpa.impl;

import com.teldelia.framework.dao.support.Filter;
import com.teldelia.framework.dao.support.Order;
import com.teldelia.framework.dao.support.Pageable;
import com.teldelia.framework.dao.support.Pagination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.core.GenericTypeResolver;

public abstract class BaseDaoImpl<T, ID extends Serializable> {

	@PersistenceContext
	protected EntityManager entityManager;

	private final Class<T> entityClass;

	@SuppressWarnings("unchecked")
	protected BaseDaoImpl() {
		entityClass = (Class<T>) GenericTypeResolver.resolveTypeArguments(getClass(), BaseDaoImpl.class)[0];
	}

	public T find(ID id) {
		return entityManager.find(entityClass, id);
	}

	public void persist(T entity) {
		entityManager.persist(entity);
	}

	public T merge(T entity) {
		return entityManager.merge(entity);
	}

	public void remove(ID id) {
		entityManager.remove(find(id));
	}

	@SuppressWarnings("unchecked")
	public List<T> findByJPQL(String jpql) {
		return entityManager.createQuery(jpql).getResultList();
	}

	public int bulkUpdate(String jpql) {
		return entityManager.createQuery(jpql).executeUpdate();
	}

	/** A null count lists all. */
	public List<T> findList(Integer count, List<Filter> filters, List<Order> orders) {
		TypedQuery<T> query = query(filters, orders);
		if (count != null) {
			query.setMaxResults(count);
		}
		return query.getResultList();
	}

	public Pagination<T> findPage(Pageable pageable) {
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<Long> countQuery = cb.createQuery(Long.class);
		Root<T> root = countQuery.from(entityClass);
		countQuery.select(cb.count(root)).where(predicates(cb, root, pageable.getFilters()));
		long total = entityManager.createQuery(countQuery).getSingleResult();
		List<T> rows = query(pageable.getFilters(), pageable.getOrders())
				.setFirstResult(pageable.getPageNumber() * pageable.getPageSize())
				.setMaxResults(pageable.getPageSize()).getResultList();
		return new Pagination<T>(total, rows);
	}

	private TypedQuery<T> query(List<Filter> filters, List<Order> orders) {
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<T> query = cb.createQuery(entityClass);
		Root<T> root = query.from(entityClass);
		query.select(root).where(predicates(cb, root, filters));
		if (orders != null) {
			List<javax.persistence.criteria.Order> list = new ArrayList<javax.persistence.criteria.Order>();
			for (Order order : orders) {
				Path<?> path = root.get(order.getProperty());
				list.add(order.getDirection() == Order.Direction.asc ? cb.asc(path) : cb.desc(path));
			}
			query.orderBy(list);
		}
		return entityManager.createQuery(query);
	}

	private Predicate[] predicates(CriteriaBuilder cb, Root<T> root, List<Filter> filters) {
		List<Predicate> list = new ArrayList<Predicate>();
		if (filters != null) {
			for (Filter filter : filters) {
				Path<Object> path = root.get(filter.getProperty());
				switch (filter.getOperator()) {
				case like:
					list.add(cb.like(root.<String> get(filter.getProperty()), "%" + filter.getValue() + "%"));
					break;
				case in:
					list.add(path.in((Collection<?>) filter.getValue()));
					break;
				default:
					list.add(cb.equal(path, filter.getValue()));
				}
			}
		}
		return list.toArray(new Predicate[0]);
	}
}
