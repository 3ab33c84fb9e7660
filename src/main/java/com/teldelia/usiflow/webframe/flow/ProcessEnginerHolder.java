/*
 * Builds the UsiFlow process engine when Spring hands this bean its application context, and keeps
 * it in a static field. Any code can then reach the engine through getInstance without injection.
 */
package com.teldelia.usiflow.webframe.flow;

import com.ustcsoft.usiflow.engine.ProcessEngine;
import com.ustcsoft.usiflow.engine.ProcessEngineBuilder;
import com.ustcsoft.usiflow.service.filter.DataSourceRelaDataFilter;
import com.ustcsoft.usiflow.service.filter.LoggerProcessFilter;
import com.ustcsoft.usiflow.service.filter.TransCtrlFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ProcessEnginerHolder implements ApplicationContextAware, DisposableBean {

    private static Logger logger = LoggerFactory.getLogger(ProcessEnginerHolder.class);

    private static  ProcessEngine processEngine;

    /**
     * Spring calls this once the context is ready. The engine is built from that context, and its
     * three filters are registered in this order before start-up is logged.
     */
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        processEngine=new ProcessEngineBuilder(applicationContext).buildProcessEngine();
        processEngine.addFilter(new LoggerProcessFilter());
        processEngine.addFilter(new TransCtrlFilter());
        processEngine.addFilter(new DataSourceRelaDataFilter());
        logger.info("UsiFlow 流程引擎启动成功");
    }


    @Override
    public void destroy() throws Exception {

    }

    /**
     * Returns null until setApplicationContext has run, and a later call to that method replaces
     * the engine returned here.
     */
    public static ProcessEngine getInstance(){
        return processEngine;
    }
}
