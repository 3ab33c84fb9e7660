/*
 * Service for ProcessLib records with only the inherited generic CRUD, wired to ProcessLibDao by
 * the autowired setter.
 */
package com.teldelia.usiflow.webframe.web.service.flow;

import com.teldelia.framework.service.jpa.impl.BaseServiceImpl;
import com.teldelia.usiflow.webframe.web.dao.flow.ProcessLibDao;
import com.teldelia.usiflow.webframe.web.model.flow.ProcessLib;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProcessLibService extends BaseServiceImpl<ProcessLib, Long> {

	@Autowired
	private ProcessLibDao processLibDao;

	/**
	 * Hands the DAO to the base class at injection time.
	 */
	@Autowired
	public void setBaseDao(ProcessLibDao processLibDao) {
		super.setBaseDao(processLibDao);
	}

}
