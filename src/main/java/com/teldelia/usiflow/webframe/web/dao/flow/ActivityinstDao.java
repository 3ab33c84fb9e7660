/*
 * Loads activity instances through JPQL, optionally limited to one process instance, in ascending
 * activityinstid order.
 */
package com.teldelia.usiflow.webframe.web.dao.flow;

import com.teldelia.framework.dao.jpa.impl.BaseDaoImpl;
import com.teldelia.usiflow.webframe.web.model.flow.Activityinst;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ActivityinstDao extends BaseDaoImpl<Activityinst, Long> {

	public List<Activityinst> queryActivityinst(Long processinstid) {
		String queryString = "select activityinst from Activityinst activityinst "
				+ "where 1=1";
		// A null or zero id adds no filter, so every activity instance is returned; for example,
		// 57 appends " and processinstid=57".
		if (processinstid != null && processinstid != 0) {
			queryString = queryString + " and processinstid=" + processinstid
					+ "";
		}
		queryString = queryString + " order by activityinstid";
		return super.findByJPQL(queryString);
	}
}
