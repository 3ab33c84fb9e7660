/*
 * Business type data access: lists all types and counts code duplicates through JPQL, and through
 * JdbcTemplate computes the next res_id and deletes a type subtree by LEVELS prefix.
 */
package com.teldelia.usiflow.webframe.web.dao.flow;

import com.teldelia.framework.dao.jpa.impl.BaseDaoImpl;
import com.teldelia.usiflow.webframe.web.model.flow.BusinessType;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class BusinessTypeDao extends BaseDaoImpl<BusinessType, Long> {
    @Autowired
    private JdbcTemplate jdbcTemplate;
	public List<BusinessType> queryBusinessType() {
		// Ordered by parentId, then by orderIndex within each parent.
		String queryString = "select businessType from BusinessType businessType order by businessType.parentId,  orderIndex";
		return super.findByJPQL(queryString);
	}

	/**
	 * Counts other types with the same code, leaving out the type's own row when it has an id; the
	 * list holds one count, which is 0 if the code is unique.
	 */
	public List<?> queryCententCodeCount(BusinessType businessType) {
		String queryString = "select count(code) as count from BusinessType businessType where 1=1 ";
		boolean hasId = businessType.getId() != null
				&& !businessType.getId().equals("");
		if (hasId) {
			queryString = queryString
					+ " and id <> :id and code= :code";
		} else {
			queryString = queryString + " and code= :code";
		}
        Query query = entityManager.createQuery(queryString);
        if (hasId) {
            query.setParameter("id", businessType.getId());
        }
        query.setParameter("code", businessType.getCode());
        return query.getResultList();
	}

	public List<Map<String,Object>> maxContentresid(BusinessType businessType) {
		// Gives the largest res_id plus 1; on an empty table MAX is null, so res_id comes back
		// null.
		String queryString = "select max(t.res_id)+1 as res_id from stf_business_type t where 1=1 ";
		return jdbcTemplate.queryForList(queryString);
	}
	
	public int deleteContentInfoDao(String bp){
	    // Deletes every type whose levels starts with the trimmed bp and returns the number of
	    // rows removed.
	    String queryString = "delete  from stf_business_type  where levels like ?";
	    return jdbcTemplate.update(queryString, bp.trim() + "%");
	}
  
}
