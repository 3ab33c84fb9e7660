/*
 * Spring repository bean that adds nothing to the inherited JpaNativeDAO behaviour.
 */
package com.teldelia.usiflow.webframe.web.dao.flow;

import com.teldelia.usiflow.webframe.web.dao.JpaNativeDAO;

import org.springframework.stereotype.Repository;

@Repository
public class FlowUtilDao extends JpaNativeDAO{

}
