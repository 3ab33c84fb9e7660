/*
 * Stand-in for the framework's id generator (the framework's own library is not available):
 * each insert takes max(id)+1 of the entity's own table, read at that moment, since the workflow
 * engine inserts into the same tables.
 */
package com.teldelia.framework.dao.key;

import java.io.Serializable;
import java.util.Properties;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.id.PersistentIdentifierGenerator;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.type.Type;

public class SequenceGenerator implements IdentifierGenerator {

	private String sql;

	@Override
	public void configure(Type type, Properties params, ServiceRegistry serviceRegistry) {
		sql = "select coalesce(max(" + params.getProperty(PersistentIdentifierGenerator.PK) + "), 0) + 1 from "
				+ params.getProperty(PersistentIdentifierGenerator.TABLE);
	}

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object object) {
		Number next = (Number) session.createNativeQuery(sql).uniqueResult();
		return next.longValue();
	}
}
