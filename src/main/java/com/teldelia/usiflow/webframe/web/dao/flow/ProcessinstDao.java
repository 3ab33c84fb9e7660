/*
 * Searches process instances through JPQL built from optional text filters and a list of permitted
 * business processes, and lists the sub-process instances of a parent. Both methods append
 * conditions to a query that starts with "where 1=1", collect the values in a name-keyed map, and
 * bind them in findWithParameters.
 */
package com.teldelia.usiflow.webframe.web.dao.flow;

import com.teldelia.framework.dao.jpa.impl.BaseDaoImpl;
import com.teldelia.usiflow.webframe.web.model.flow.BusinessProcess;
import com.teldelia.usiflow.webframe.web.model.flow.Processinst;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class ProcessinstDao extends BaseDaoImpl<Processinst, Long> {

	public List<Processinst> queryProcessinst(String txtProcessinstid, String txtProcessinstname, String txtProcesschname,
			String txtProcessdefname, String txtCreator, String currentstate,
			List<BusinessProcess> businessProcessList) {
		// "where 1=1" lets every optional filter start with " and ".
		String queryString = "select processinst from Processinst processinst "
				+ "where 1=1";
		Map<String, Object> params = new HashMap<String, Object>();
		// Null or empty filters are skipped; the id and currentstate are parsed with Long.valueOf,
		// which throws NumberFormatException on non-numeric text.
		if (txtProcessinstid != null && !txtProcessinstid.equals("")) {
			queryString = queryString + " and processinstid=:processinstid";
			params.put("processinstid", Long.valueOf(txtProcessinstid));
		}
		if (txtProcessinstname != null && !txtProcessinstname.equals("")) {
			queryString = queryString + " and processinstname like :processinstname";
			params.put("processinstname", "%" + txtProcessinstname + "%");
		}
		if (txtProcessdefname != null && !txtProcessdefname.equals("")) {
			queryString = queryString
					+ " and processDefine.processDefName like :processdefname";
			params.put("processdefname", "%" + txtProcessdefname + "%");
		}
		if (txtProcesschname != null && !txtProcesschname.equals("")) {
			queryString = queryString
					+ " and processDefine.processchname like :processchname";
			params.put("processchname", "%" + txtProcesschname + "%");
		}
		if (txtCreator != null && !txtCreator.equals("")) {
			queryString = queryString + " and creator like :creator";
			params.put("creator", "%" + txtCreator + "%");
		}
		if (currentstate != null && !currentstate.equals("")) {
			queryString = queryString + " and currentstate=:currentstate";
			params.put("currentstate", Long.valueOf(currentstate));
		}
		// A null list adds no limit. A non-empty list ORs one definition-name test per process;
		// for example, type "hr" and id 7 give defName0 = "hr.7". An empty list filters on the
		// fixed name 'testtest' instead, so it does not behave like null.
		if (businessProcessList != null) {
			if (businessProcessList.size() > 0) {
				queryString = queryString + " and (";
				for (int i = 0; i < businessProcessList.size(); i++) {
					if (i == 0) {
						queryString = queryString
								+ "processDefine.processDefName=:defName" + i;
					} else {
						queryString = queryString
								+ " or processDefine.processDefName=:defName" + i;
					}
					params.put("defName" + i,
							businessProcessList.get(i).getType() + "."
									+ businessProcessList.get(i).getId().toString());
				}
				queryString = queryString + ")";
			} else {
				queryString = queryString
						+ " and processDefine.processDefName='testtest'";
			}
		}
		queryString = queryString + " order by processinst.processinstid";
		return findWithParameters(queryString, params);
	}

	/**
	 * Returns instances whose parent is the given id, excluding an instance that is its own
	 * parent; null or empty input returns every instance.
	 */
	public List<Processinst> querySubProcInstId(String parentProcinstid) {
		String queryString = "select processinst from Processinst processinst "
				+ "where 1=1";
		Map<String, Object> params = new HashMap<String, Object>();
		if (parentProcinstid != null && !parentProcinstid.equals("")) {
			queryString = queryString
					+ " and parentProcinstid!=processinstid and parentProcinstid=:parentProcinstid";
			params.put("parentProcinstid", Long.valueOf(parentProcinstid));
		}
		return findWithParameters(queryString, params);
	}

	/**
	 * Binds each map entry as a named parameter that matches a :name in the query.
	 */
	@SuppressWarnings("unchecked")
	private List<Processinst> findWithParameters(String queryString,
			Map<String, Object> params) {
		Query query = entityManager.createQuery(queryString);
		for (Map.Entry<String, Object> param : params.entrySet()) {
			query.setParameter(param.getKey(), param.getValue());
		}
		return query.getResultList();
	}

}
