/*
 * Service for Processinst records. It adds a filtered search, which can be narrowed by a business
 * type node, and a lookup of sub-process instances by parent id.
 */
package com.teldelia.usiflow.webframe.web.service.flow;

import com.teldelia.framework.service.jpa.impl.BaseServiceImpl;
import com.teldelia.usiflow.webframe.web.dao.flow.ProcessinstDao;
import com.teldelia.usiflow.webframe.web.model.flow.BusinessProcess;
import com.teldelia.usiflow.webframe.web.model.flow.Processinst;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProcessinstService extends BaseServiceImpl<Processinst, Long> {

	@Autowired
	private ProcessinstDao processinstDao;
	@Autowired
	private BusinessProcessService businessProcessService;

	@Autowired
	public void setBaseDao(ProcessinstDao processinstDao) {
		super.setBaseDao(processinstDao);
	}

	@Transactional
	public List<Processinst> queryProcessinst(String txtProcessinstid,String txtProcessinstname,String txtProcesschname, String txtProcessdefname,
			String txtCreator, String currentstate, String selectNodeId) {
		List<BusinessProcess> businessProcessList = null;
		// With no selected node, null is passed on as the business process list. Otherwise the
		// node id is first resolved to that type's processes.
		if (selectNodeId != null && !selectNodeId.equals("")) {
			businessProcessList = businessProcessService.findByBusinessTypeId(selectNodeId);
		}

		List<Processinst> list = this.processinstDao.queryProcessinst(txtProcessinstid,txtProcessinstname,txtProcesschname,txtProcessdefname,txtCreator,currentstate,businessProcessList);
		// Copies the results into a new list, so a null DAO result comes back as an empty list.
		List<Processinst> list1 = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				list1.add(list.get(i));
			}
		}
		return list1;
	}
	@Transactional
	public Processinst querySubProcInstId(String parentProcinstid) {
		// Starts as an empty Processinst and is returned as is when nothing matches.
		Processinst result = new Processinst();
		List<Processinst> list = this.processinstDao.querySubProcInstId(parentProcinstid);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// Each pass overwrites result, so the last row wins: three matches return the
				// third.
				result = list.get(i);
			}
		}
		return result;
	}
}
