/*
 * Process definition data access that counts the process instances created from one definition.
 */
package com.teldelia.usiflow.webframe.web.dao.flow;

import com.teldelia.framework.dao.jpa.impl.BaseDaoImpl;
import com.teldelia.usiflow.webframe.web.model.flow.WfProcessDefine;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class ProcessDefineDao extends BaseDaoImpl<WfProcessDefine, Long> {

	public Long findCountInst(WfProcessDefine wf) {
		// The definition id is written into the query as a quoted literal; JPQL COUNT returns a
		// Long, which is 0 when there is no instance.
		String queryString = "SELECT COUNT(inst.processinstid) FROM Processinst inst "
				+ "where inst.processdefid ='"
				+ wf.getProcessDefId();
		queryString = queryString + "'";
		Query query = entityManager.createQuery(queryString);
		return (Long) query.getSingleResult();
	}

}
