package com.teldelia.usiflow.webframe.core.util;

/**
 * 工作流系统参数
 */
public class WFConstant {
	/**
	 * 流程实例ID
	 */
	public static final String PRO_BUSINESS_PROCESSINSTID = "processinstid";

	/**
	 * 窗体地址
	 */
	public static final String PROCESS_ACTION_PAGE_URL = "module_url";

	/**
	 * 部门 - 是否过滤
	 */
	public static final String PROCESS_ACTION_DEPT_FILTER = "isFilter";

	/**
	 * 流程操作人员
	 */
	public static final String PROCESS_OPER_ID = "OperID";

	/**
	 * 流程退回的 op
	 */
	public static final String PROCESS_ACTION_BACK = "TH";

	/**
	 * 角色-参与者
	 */
	public static final String PARTICIPANT_TYPE_ROLE = "org-role";

	/**
	 * 流程参与者：流程发起者
	 */
	public static final String PARTICIPANT_TYPE_STARTER = "process-starter";

	/**
	 * 应用参与者
	 */
	public static final String PARTICIPANT_TYPE_ACT = "act-logic";

	/**
	 * 完成
	 */
	public static final String PROCESS_ACTION_FINISH = "act_finish";

	/**
	 * 请假流程编码
	 */
	public static final String LEAVE_PROCESS_CODE = "flow.791";

	/**
	 * 流程消息（待办）
	 */
	public static final String FLOW_MSG_MSD = "...需要您审核";

	/**
	 * 流程消息（退回）
	 */
	public static final String FLOW_MSG_MSD_TH = "...已被退回";

	/**
	 * 流程消息（已结束）
	 */
	public static final String FLOW_MSG_MSD_END = "...审核结束";

	/**
	 * 标记是否是“项目的预采购计划审核”
	 */
	public static String IS_XM_MSSH = "0";

	/**
	 * 标记是否是“分组主任审核”
	 */
	public static String IS_ZHUREN_MSSH = "0";

	/**
	 * 预算外审核流程编码
	 */
	public static final String PRESALE_FLOW_CODE = "flow.91";
}
