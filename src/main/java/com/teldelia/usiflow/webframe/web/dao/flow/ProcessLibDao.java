/*
 * Spring repository for ProcessLib entities keyed by Long; every operation comes from the
 * inherited base DAO.
 */
package com.teldelia.usiflow.webframe.web.dao.flow;

import com.teldelia.framework.dao.jpa.impl.BaseDaoImpl;
import com.teldelia.usiflow.webframe.web.model.flow.ProcessLib;

import org.springframework.stereotype.Repository;

@Repository
public class ProcessLibDao extends BaseDaoImpl<ProcessLib, Long> {

}
