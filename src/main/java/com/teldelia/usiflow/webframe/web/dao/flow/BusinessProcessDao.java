/*
 * Reads and updates business process records, using JPQL through the inherited entityManager and
 * native SQL through the injected JdbcTemplate. Search methods append optional filters, each
 * joined by appendWhereIfNeed, and then bind named parameters in findWithParameters or positional
 * arguments in jdbcTemplate. Lookups across the type hierarchy match a business type's LEVELS
 * string by prefix.
 */
package com.teldelia.usiflow.webframe.web.dao.flow;

import com.teldelia.framework.dao.jpa.impl.BaseDaoImpl;
import com.teldelia.usiflow.webframe.web.model.flow.BusinessProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class BusinessProcessDao extends BaseDaoImpl<BusinessProcess, Long> {
    @Autowired
    private JdbcTemplate jdbcTemplate;

	public List<BusinessProcess> queryBusinessProcess(
			BusinessProcess businessProcess) {
		// Tracks whether "where " has already been written, so that later filters get " and "
		// instead.
		Boolean hasWhere = false;
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuilder sql = new StringBuilder("select businessProcess "
				+ " from BusinessProcess businessProcess ");
		// Blank or null text adds no filter, so with no filters every process is returned; the
		// name filters are wrapped in % for a contains match.
		if (StringUtils.hasText(businessProcess.getFlowName())) {
			hasWhere = appendWhereIfNeed(sql, hasWhere);
			sql.append(" businessProcess.flowName like :flowName");
			params.put("flowName", "%" + businessProcess.getFlowName() + "%");
		}
		if (StringUtils.hasText(businessProcess.getDesignName())) {
			hasWhere = appendWhereIfNeed(sql, hasWhere);
			// Matches against the text form of the id, so "12" finds ids 12, 112 and 120.
			sql.append("  str(businessProcess.id) like :designName");
			params.put("designName", "%" + businessProcess.getDesignName() + "%");
		}
		if (StringUtils.hasText(businessProcess.getType())) {
			hasWhere = appendWhereIfNeed(sql, hasWhere);
			sql.append(" businessProcess.type =:type");
			params.put("type", businessProcess.getType());
		}
		if (businessProcess.getBusinessTypeId()!=null) {
			hasWhere = appendWhereIfNeed(sql, hasWhere);
			sql.append(" businessProcess.businessTypeId ='" + businessProcess.getBusinessTypeId()
					+ "'");
		}
		String queryString = sql.toString();
		return findWithParameters(queryString, params);
	}

	/**
	 * Binds each map entry as a named parameter; every key must match a :name in queryString.
	 */
	@SuppressWarnings("unchecked")
	private List<BusinessProcess> findWithParameters(String queryString,
			Map<String, Object> params) {
		Query query = entityManager.createQuery(queryString);
		for (Map.Entry<String, Object> param : params.entrySet()) {
			query.setParameter(param.getKey(), param.getValue());
		}
		return query.getResultList();
	}
	/**
	 * Counts definitions named after the process's designName; no match gives 0.
	 */
	public Long findCountVersion(BusinessProcess businessProcess) {
		String queryString = "SELECT COUNT(wf.processDefId) FROM WfProcessDefine wf "
				+ "where wf.processDefName = :designName";
		Query query = entityManager.createQuery(queryString);
		query.setParameter("designName", businessProcess.getDesignName());
		return (Long) query.getSingleResult();
	}

	/**
	 * Bulk JPQL update that moves the process with this id to the given business type.
	 */
	public void updateBusinessProcessMenu(BusinessProcess businessProcess) {
		String queryString = "update BusinessProcess bp set  bp.businessTypeId= '"
				+ businessProcess.getBusinessTypeId();
		queryString = queryString + "' where bp.id ='"+businessProcess.getId()+"'";
		super.bulkUpdate(queryString);
	}

    /**
     * Native counterpart of queryBusinessProcess that returns column maps plus the business type
     * NAME. The type filter takes the given type and every type whose LEVELS starts with that
     * type's LEVELS.
     */
    public List<Map<String, Object>> queryBusinessProcessnew(BusinessProcess businessProcess){
	    String levels = "";
        // If several rows come back, the loop keeps the last; if none come back, levels stays
        // empty and the later pattern is just "%".
        String sqlUp = "select t.LEVELS from stf_business_type t where t.res_id=?";
            List<Map<String, Object>> levelslist = jdbcTemplate
                    .queryForList(sqlUp, businessProcess.getBusinessTypeId());
            for (Map<String, Object> m : levelslist) {
                levels = m.get("LEVELS").toString();
            }
        Boolean hasWhere = false;
        // Arguments must be added in the same order as their ? placeholders are appended.
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder(
                "select z.*,x.name as `NAME` from (select * from stf_business_process as t ");
        if (StringUtils.hasText(businessProcess.getFlowName())) {
            hasWhere = appendWhereIfNeed(sql, hasWhere);
            sql.append(" t.flow_name like ?");
            args.add("%" + businessProcess.getFlowName() + "%");
        }
        if (StringUtils.hasText(businessProcess.getDesignName())) {
            hasWhere = appendWhereIfNeed(sql, hasWhere);
            sql.append("  t.res_id like ?");
            args.add("%" + businessProcess.getDesignName() + "%");
        }
        if (StringUtils.hasText(businessProcess.getType())) {
            hasWhere = appendWhereIfNeed(sql, hasWhere);
            sql.append(" t.type =?");
            args.add(businessProcess.getType());
        }
        if (businessProcess.getBusinessTypeId() != null) {
            hasWhere = appendWhereIfNeed(sql, hasWhere);
            sql.append(" t.business_type_id in (select y.res_id from stf_business_type as y "
                    + " where y.LEVELS like ?)");
            // For example, levels "0102" gives the pattern "0102%", which matches "0102" and
            // "010205".
            args.add(levels + "%");
        }
        // The filtered rows become subquery z, which is left-joined to stf_business_type so that a
        // process without a matching type still appears with a null NAME.
        String queryString = sql.toString() + " ) as z  LEFT JOIN stf_business_type x  on x.res_id=z.business_type_id";
        return jdbcTemplate.queryForList(queryString, args.toArray());
    }
    
    /**
     * Always returns true so callers can assign the result back: the first call writes "where "
     * and later calls write " and ".
     */
    private Boolean appendWhereIfNeed(StringBuilder sql, Boolean hasWhere) {
        if (!hasWhere) {
            sql.append("where ");
            return true;
        }
        sql.append(" and ");
        return true;
    }
    
    /**
     * Returns processes whose type is the given id or a direct child of it (parentId equal); one
     * named parameter serves both tests.
     */
    public List<BusinessProcess> findByBusinessTypeId(String businessTypeId) {
        String queryString = "select businessProcess from BusinessProcess businessProcess ";
        queryString = queryString
                + " where businessTypeId in(select businessType.id from BusinessType businessType where id="
                + ":businessTypeId or parentId=:businessTypeId)";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("businessTypeId", businessTypeId);
        return findWithParameters(queryString, params);
    }
    
    /**
     * Prefix match on type levels, so "01" covers levels "01", "0102" and deeper; a null level
     * becomes "null%".
     */
    public List<BusinessProcess> findByLevel(String level) {
        String queryString = "select businessProcess from BusinessProcess businessProcess ";
        queryString = queryString
                + " where businessTypeId in(select businessType.id from BusinessType businessType where levels like "
                + ":level)";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("level", level + "%");
        return findWithParameters(queryString, params);
    }
    
    /**
     * Returns the stored definition content; with a null or 0 id, the definition id is first
     * looked up from the process instance.
     */
    public String queryFlowContent(Long id,Long processinstid,String activitydefid){
    	if(id==null||id==0){
        	String queryString =
        		       "select a.processdefid\n" +
        		       "  from wf_processinst a\n" +
        		       " where a.processinstid = '" + processinstid + "'\n";
            
        	// queryForObject needs exactly one row and throws when the instance has none or
        	// several.
        	id = jdbcTemplate.queryForObject(queryString, Long.class);
    	}
    	String sql = "select processdefcontent from WF_PROCESSDEFINE where processdefid = ?";
    	Object obj = jdbcTemplate.queryForObject(sql,new Object[]{id},String.class);
    	return obj.toString();
    }
    
    /**
     * Links the instance to its definition by processdefid and the definition to a process by
     * design_name; returns the first flow name, or null if there is none.
     */
    public String getFlowNameByProcessInstId(Long processInstId) {
		String sql = new StringBuilder()
				.append("SELECT t.flow_name\n")
				.append("  FROM stf_business_process t,\n")
				.append("       wf_processinst       p,\n")
				.append("       wf_processdefine     d\n")
				.append(" WHERE p.processinstid = ")
				.append(processInstId)
				.append("\n")
				.append("   AND d.processdefid = p.processdefid\n")
				.append("   AND d.processdefname = t.design_name")
				.toString();
		List<String> names = jdbcTemplate.queryForList(sql, String.class);
		return names.isEmpty() ? null : names.get(0);
	}
}
