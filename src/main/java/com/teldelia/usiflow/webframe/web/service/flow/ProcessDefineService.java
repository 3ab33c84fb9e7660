/*
 * Service for WfProcessDefine records: generic CRUD through the injected DAO, plus findCountInst,
 * a count the DAO takes for the given definition.
 */
package com.teldelia.usiflow.webframe.web.service.flow;

import com.teldelia.framework.service.jpa.impl.BaseServiceImpl;
import com.teldelia.usiflow.webframe.web.dao.flow.ProcessDefineDao;
import com.teldelia.usiflow.webframe.web.model.flow.WfProcessDefine;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProcessDefineService extends BaseServiceImpl<WfProcessDefine, Long> {

	@Autowired
	private ProcessDefineDao processDefineDao;

	@Autowired
	public void setBaseDao(ProcessDefineDao processDefineDao) {
		super.setBaseDao(processDefineDao);
	}

	public Long findCountInst(WfProcessDefine wf) {
		return this.processDefineDao.findCountInst(wf);
	}

}
