package com.teldelia.usiflow.webframe.web.model.flowadmin;

/**
 * The drill-down key of the flow statistics: a flow's design name, then a definition's
 * processdefid.
 */
public class FlowScaleStatics {

	private String flowid;

	public String getFlowid() {
		return flowid;
	}

	public void setFlowid(String flowid) {
		this.flowid = flowid;
	}
}
