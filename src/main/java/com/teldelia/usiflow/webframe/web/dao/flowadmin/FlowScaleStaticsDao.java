/*
 * Reads process-instance counts through JdbcTemplate and returns them as lists of column-name
 * maps, one query per drill-down level. The levels run from business processes, to the definition
 * versions whose processdefname is a flow's design name, to the months of one definition. All
 * three queries share the COUNTS select list. The second and third bind the flowid of the
 * FlowScaleStatics they get as their only parameter.
 */
package com.teldelia.usiflow.webframe.web.dao.flowadmin;

import com.teldelia.usiflow.webframe.web.model.flowadmin.FlowScaleStatics;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Running (3), stopped (5) and finished (4) process instances, per business process, per
 * definition version of a flow, and per month of a definition.
 */
@Repository
public class FlowScaleStaticsDao {

	/**
	 * Each sum adds the 0 or 1 result of a state comparison, so it counts matching rows. coalesce
	 * turns the null sum of a group whose left join found no instance into 0, so a business
	 * process with no definition yields 0, 0, 0.
	 */
	private static final String COUNTS = "coalesce(sum(i.currentstate = 3), 0) as RUNCOUNT,"
			+ " coalesce(sum(i.currentstate = 5), 0) as STOPCOUNT, coalesce(sum(i.currentstate = 4), 0) as FINISHCOUNT";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	public List<Map<String, Object>> queryBusinessProcessnew(FlowScaleStatics flowScaleStatics) {
		// The left joins keep every business process, even one without definitions or instances.
		// res_id is the primary key, so grouping on it gives one row per business process, ordered
		// by res_id.
		return jdbcTemplate.queryForList("select b.design_name as DESIGN_NAME, b.flow_name as FLOW_NAME, " + COUNTS
				+ " from stf_business_process b left join wf_processdefine d on d.processdefname = b.design_name"
				+ " left join wf_processinst i on i.processdefid = d.processdefid"
				+ " group by b.res_id, b.design_name, b.flow_name order by b.res_id");
	}

	public List<Map<String, Object>> queryBusinessProcessSecnew(FlowScaleStatics flowScaleStatics) {
		// flowid is matched against processdefname here, so it must hold a DESIGN_NAME from the
		// first query. The result has one row per definition version, ordered by versionsign.
		return jdbcTemplate.queryForList("select d.processdefid as PROCESSDEFID, d.processchname as PROCESSCHNAME,"
				+ " d.versionsign as VERSIONSIGN, " + COUNTS
				+ " from wf_processdefine d left join wf_processinst i on i.processdefid = d.processdefid"
				+ " where d.processdefname = ? group by d.processdefid, d.processchname, d.versionsign order by d.versionsign",
				flowScaleStatics.getFlowid());
	}

	public List<Map<String, Object>> queryBusinessProcessThreenew(FlowScaleStatics flowScaleStatics) {
		// Here flowid is compared with processdefid, so it must hold a PROCESSDEFID from the
		// second query. There is no left join, so only months that have at least one instance
		// appear.
		return jdbcTemplate.queryForList("select year(i.createtime) as YEARINFO, month(i.createtime) as MONTHINFO, " + COUNTS
				+ " from wf_processinst i where i.processdefid = ?"
				+ " group by year(i.createtime), month(i.createtime) order by YEARINFO, MONTHINFO",
				flowScaleStatics.getFlowid());
	}
}
