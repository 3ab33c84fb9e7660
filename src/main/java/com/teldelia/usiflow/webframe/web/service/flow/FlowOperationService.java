/*
 * Service registered as operationServiceImplFlow for FlowOperation records: generic CRUD through
 * the injected DAO, plus two methods that pass straight to FlowOperationDao, each inside a Spring
 * transaction.
 */
package com.teldelia.usiflow.webframe.web.service.flow;

import com.teldelia.framework.service.jpa.impl.BaseServiceImpl;
import com.teldelia.usiflow.webframe.web.dao.flow.FlowOperationDao;
import com.teldelia.usiflow.webframe.web.model.flow.FlowOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("operationServiceImplFlow")
public class FlowOperationService extends BaseServiceImpl<FlowOperation, Long> {

	@Autowired
	private FlowOperationDao flowOperationDao;

	@Autowired
	public void setBaseDao(FlowOperationDao flowOperationDao) {
		super.setBaseDao(flowOperationDao);
	}

	@Transactional
	public List<Map<String, Object>> queryBusinessProcessnew(FlowOperation bp) {
		return this.flowOperationDao.queryBusinessProcessnew(bp);
	}

	@Transactional
	public void updateBusinessProcessMenu(FlowOperation flowOperation) {
		this.flowOperationDao.updateBusinessProcessMenu(flowOperation);
	}
}
