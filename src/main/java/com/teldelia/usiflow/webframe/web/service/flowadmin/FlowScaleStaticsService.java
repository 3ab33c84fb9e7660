/*
 * Service layer for the flow statistics. Each method passes its FlowScaleStatics on, unchanged, to
 * the FlowScaleStaticsDao method of the same name and returns that method's list of row maps. The
 * class-level @Transactional runs each public call in a Spring transaction around the query.
 */
package com.teldelia.usiflow.webframe.web.service.flowadmin;

import com.teldelia.usiflow.webframe.web.dao.flowadmin.FlowScaleStaticsDao;
import com.teldelia.usiflow.webframe.web.model.flowadmin.FlowScaleStatics;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Flow statistics: per flow, per version of a flow (flowid = design name), and per month of a
 * version (flowid = processdefid).
 */
@Service
@Transactional
public class FlowScaleStaticsService {

	/**
	 * The DAO is injected by Spring; it is the only collaborator.
	 */
	@Autowired
	private FlowScaleStaticsDao flowScaleStaticsDao;

	/**
	 * Top level: the DAO query binds no parameter, so the flowid of the argument does not change
	 * the result.
	 */
	public List<Map<String, Object>> queryBusinessProcessnew(FlowScaleStatics flowScaleStatics) {
		return flowScaleStaticsDao.queryBusinessProcessnew(flowScaleStatics);
	}

	/**
	 * flowid must hold a design name here.
	 */
	public List<Map<String, Object>> queryBusinessProcessSecnew(FlowScaleStatics flowScaleStatics) {
		return flowScaleStaticsDao.queryBusinessProcessSecnew(flowScaleStatics);
	}

	/**
	 * flowid must hold a processdefid here.
	 */
	public List<Map<String, Object>> queryBusinessProcessThreenew(FlowScaleStatics flowScaleStatics) {
		return flowScaleStaticsDao.queryBusinessProcessThreenew(flowScaleStatics);
	}
}
