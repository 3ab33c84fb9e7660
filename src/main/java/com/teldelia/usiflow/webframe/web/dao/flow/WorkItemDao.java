/*
 * Work item lookups through JPQL: by activity instance, or by activity definition within a process
 * instance, ordered by workitemid.
 */
package com.teldelia.usiflow.webframe.web.dao.flow;

import com.teldelia.framework.dao.jpa.impl.BaseDaoImpl;
import com.teldelia.usiflow.webframe.web.model.flow.WorkItem;

import java.util.List;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class WorkItemDao extends BaseDaoImpl<WorkItem, Long> {

	public List<WorkItem> queryWorkItem(Long activityinstid) {
		String queryString = "select workItem from WorkItem workItem "
				+ "where 1=1";
		// Null or 0 adds no filter and returns every work item; otherwise the id is written into
		// the query text.
		if (activityinstid != null && activityinstid != 0) {
			queryString = queryString + " and activityinst.activityinstid="
					+ activityinstid + "";
		}
		queryString = queryString + " order by workitemid";
		return super.findByJPQL(queryString);
	}
	
	@SuppressWarnings("unchecked")
	public List<WorkItem> queryWorkItemByDefid(Long processinstid,
			String activitydefid) {
		// activitydefid is bound as a parameter while processinstid is written into the text; both
		// conditions go through the work item's activityinst.
		String queryString = "select workItem from WorkItem workItem";
		queryString = queryString + " where activityinst.activitydefid=:activitydefid"
				+ " and activityinst.processinstid="
				+ processinstid;
		queryString = queryString + " order by workItem.workitemid";
		Query query = entityManager.createQuery(queryString);
		query.setParameter("activitydefid", activitydefid);
		return query.getResultList();
	}

}
