/*
 * Service for BusinessProcess records: generic CRUD through the injected DAO, plus thin
 * pass-throughs for menu updates, queries, version counts, flow content and flow names. Only
 * findByBusinessTypeId has logic of its own. It goes through BusinessTypeService to turn a
 * business type id into that type's levels value before it queries processes.
 */
package com.teldelia.usiflow.webframe.web.service.flow;

import com.teldelia.framework.service.jpa.impl.BaseServiceImpl;
import com.teldelia.usiflow.webframe.web.dao.flow.BusinessProcessDao;
import com.teldelia.usiflow.webframe.web.model.flow.BusinessProcess;
import com.teldelia.usiflow.webframe.web.model.flow.BusinessType;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BusinessProcessService extends BaseServiceImpl<BusinessProcess, Long> {

	@Autowired
	private BusinessProcessDao businessProcessDao;
	@Autowired
	private BusinessTypeService businessTypeService;

	@Autowired
	public void setBaseDao(BusinessProcessDao businessProcessDao) {
		super.setBaseDao(businessProcessDao);
	}

	@Transactional
	public void updateBusinessProcessMenu(BusinessProcess businessProcess) {
		this.businessProcessDao.updateBusinessProcessMenu(businessProcess);
	}

	@Transactional
	public List<BusinessProcess> queryBusinessProcess(BusinessProcess bp) {
		return this.businessProcessDao.queryBusinessProcess(bp);
	}

	@Transactional
	public List<Map<String, Object>> queryBusinessProcessnew(BusinessProcess bp) {
		return this.businessProcessDao.queryBusinessProcessnew(bp);
	}

	/**
	 * The id arrives as a string and is parsed with Long.valueOf, so a non-numeric id throws
	 * NumberFormatException. For example, "12" loads type 12 and returns what findByLevel gives
	 * for that type's levels.
	 */
	public List<BusinessProcess> findByBusinessTypeId(String businessTypeId) {
		BusinessType businessType = businessTypeService.get(Long.valueOf(businessTypeId));
		return businessProcessDao.findByLevel(businessType.getLevels());
	}

	public Long findCountVersion(BusinessProcess bp) {
		return this.businessProcessDao.findCountVersion(bp);
	}

	public String queryFlowContent(Long id, Long processinstid, String activitydefid) {
		return this.businessProcessDao.queryFlowContent(id, processinstid, activitydefid);
	}

	public String getFlowNameByProcessInstId(Long processInstId) {
		return this.businessProcessDao.getFlowNameByProcessInstId(processInstId);
	}
}
