/*
 * Service for PageTemplate records: generic CRUD through the injected DAO, plus a map-row query
 * and a menu update that both pass unchanged to PageTemplateDao inside Spring transactions.
 */
package com.teldelia.usiflow.webframe.web.service.flow;

import com.teldelia.framework.service.jpa.impl.BaseServiceImpl;
import com.teldelia.usiflow.webframe.web.dao.flow.PageTemplateDao;
import com.teldelia.usiflow.webframe.web.model.flow.PageTemplate;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PageTemplateService extends BaseServiceImpl<PageTemplate, Long> {

	@Autowired
	private PageTemplateDao pageTemplateDao;

	@Autowired
	public void setBaseDao(PageTemplateDao pageTemplateDao) {
		super.setBaseDao(pageTemplateDao);
	}

	@Transactional
	public List<Map<String, Object>> queryBusinessProcessnew(PageTemplate bp) {
		return this.pageTemplateDao.queryBusinessProcessnew(bp);
	}

	@Transactional
	public void updateBusinessProcessMenu(PageTemplate pageTemplate) {
		this.pageTemplateDao.updateBusinessProcessMenu(pageTemplate);
	}

}
