/*
 * Service for Activityinst rows. It inherits generic CRUD through the injected DAO and adds a
 * lookup of activity instances by process instance id.
 */
package com.teldelia.usiflow.webframe.web.service.flow;

import com.teldelia.framework.service.jpa.impl.BaseServiceImpl;
import com.teldelia.usiflow.webframe.web.dao.flow.ActivityinstDao;
import com.teldelia.usiflow.webframe.web.model.flow.Activityinst;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActivityinstService extends BaseServiceImpl<Activityinst, Long> {

	@Autowired
	private ActivityinstDao activityinstDao;

	@Autowired
	public void setBaseDao(ActivityinstDao activityinstDao) {
		super.setBaseDao(activityinstDao);
	}
	/**
	 * Passes the id straight to the DAO inside a Spring transaction; filtering and order come from
	 * the DAO query.
	 */
	@Transactional
	public List<Activityinst> queryActivityinst(Long processinstid) {
		return this.activityinstDao.queryActivityinst(processinstid);
	}

}
