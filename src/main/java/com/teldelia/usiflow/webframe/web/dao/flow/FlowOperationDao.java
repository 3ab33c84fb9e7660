/*
 * Operation data access over the stf_operation table through JdbcTemplate. It lists operations
 * with their business type name, optionally limited to a type subtree, and reassigns one
 * operation's business type while recording the editor and edit date.
 */
package com.teldelia.usiflow.webframe.web.dao.flow;

import com.teldelia.framework.dao.jpa.impl.BaseDaoImpl;
import com.teldelia.usiflow.webframe.web.model.flow.FlowOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository("operationDaoImplFlow")
public class FlowOperationDao extends BaseDaoImpl<FlowOperation, Long> {

    @Autowired
    private JdbcTemplate jdbcTemplate;
    
    public List<Map<String, Object>> queryBusinessProcessnew(
            FlowOperation bP) {
        
        // memo carries the LEVELS prefix and is trimmed; a null memo throws NullPointerException
        // before any query runs.
        String levels = bP.getMemo().trim();

        Boolean hasWhere = false;
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("select z.*,x.name as BUSINNAME from (select * from stf_operation as t ");
        // The subtree filter applies only when id is non-null; otherwise every operation is
        // returned.
        if (bP.getId() != null) {
            hasWhere = appendWhereIfNeed(sql, hasWhere);
            sql.append(" t.business_type_id in (select y.res_id from stf_business_type as y"
                    + " where y.LEVELS like ?)");
            args.add(levels + "%");
        }
        // The left join keeps operations without a matching type, giving them a null BUSINNAME.
        String queryString = sql.toString() + " ) as z  LEFT JOIN stf_business_type x  on x.res_id=z.business_type_id";
        return jdbcTemplate.queryForList(queryString, args.toArray());
    }
    
    
    public void updateBusinessProcessMenu(FlowOperation bp){
        try{
            String updateSQL="update STF_OPERATION bp set bp.BUSINESS_TYPE_ID=?,bp.RES_EDITOR=?,bp.RES_EDIT_DATE=? where bp.RES_ID=? ";
            jdbcTemplate.update( updateSQL,new Object[]{
                    bp.getBusinessTypeId(),bp.getEditor(),bp.getEditDate(),bp.getId()  
                });
        }catch(Throwable t){
            // Prints the failure to standard output, then rethrows the same throwable so callers
            // still see it.
            t.printStackTrace(System.out);
            throw t;
        }
    }
    
    private Boolean appendWhereIfNeed(StringBuilder sql, Boolean hasWhere) {
        if (!hasWhere) {
            sql.append("where ");
            return true;
        }
        sql.append("and");
        return true;
    }
}
