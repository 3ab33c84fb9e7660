/*
 * Repository for HrJLeave entities keyed by Long; its update method hands the entity to the
 * inherited merge.
 */
package com.teldelia.usiflow.webframe.web.dao.demo;

import com.teldelia.framework.dao.jpa.impl.BaseDaoImpl;
import com.teldelia.usiflow.webframe.web.model.demo.HrJLeave;

import org.springframework.stereotype.Repository;

@Repository
public class HrJLeaveDao extends BaseDaoImpl<HrJLeave, Long> {
	public void update(HrJLeave hrJLeave) {
		super.merge(hrJLeave);
	}

}
