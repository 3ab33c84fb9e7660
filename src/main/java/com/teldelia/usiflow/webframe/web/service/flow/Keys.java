/*
 * Constant holder; code reads the key name through Keys.BUSINCONTENTSID.
 */
package com.teldelia.usiflow.webframe.web.service.flow;

public interface Keys {

	/** 内容表主键ID */
	public static final String BUSINCONTENTSID = "busincontentid";
}
