/*
 * Service for BusinessType records. It adds reordering of child types under a parent, plus thin
 * transactional wrappers over the DAO's queries and delete.
 */
package com.teldelia.usiflow.webframe.web.service.flow;

import com.teldelia.framework.service.jpa.impl.BaseServiceImpl;
import com.teldelia.usiflow.webframe.web.dao.flow.BusinessTypeDao;
import com.teldelia.usiflow.webframe.web.model.flow.BusinessType;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BusinessTypeService extends BaseServiceImpl<BusinessType, Long> {

	@Autowired
	private BusinessTypeDao businessTypeDao;

	@Autowired
	public void setBaseDao(BusinessTypeDao businessTypeDao) {
		super.setBaseDao(businessTypeDao);
	}
	
	
	@Transactional
	public void saveBusiTypeOrder(Long parentId, String childIds) {
		String[] childArr = StringUtils.split(childIds, ",");
		int index = 1;
		BusinessType businessType;
		for (String id : childArr) {
			businessType = this.businessTypeDao.find(Long.valueOf(id));
			businessType.setParentId(parentId);
			businessType.setOrderIndex(index++);
		}
	}

	@Transactional
	public List<BusinessType> queryBusinessType() {
		return this.businessTypeDao.queryBusinessType();	
	}
	
	@Transactional
	public BusinessType get (Long id) {
		return  this.businessTypeDao.find(id);
	}
	
	@Transactional
	public List<?> queryContentCodeCount(BusinessType bt){
		return this.businessTypeDao.queryCententCodeCount(bt);
	}
	
	@Transactional
	public List<Map<String, Object>> queryBusinessProcessnew(BusinessType bt) {
		return this.businessTypeDao.maxContentresid(bt);
	}
	@Transactional
	public int deleteContentInfo(String id) {
		return this.businessTypeDao.deleteContentInfoDao(id);	
	}
}
