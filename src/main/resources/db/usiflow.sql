-- Schema and seed rows of usiflow (MariaDB, run with lower_case_table_names=1).

CREATE TABLE fw_org (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE fw_roles (id BIGINT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE fw_user (id BIGINT PRIMARY KEY, logincode VARCHAR(50) NOT NULL UNIQUE, password VARCHAR(100),
  name VARCHAR(100), org_id BIGINT);

CREATE TABLE hr_j_leave (id BIGINT PRIMARY KEY, leave_code VARCHAR(50), leave_type VARCHAR(50),
  leave_reason VARCHAR(500), leave_days INT, processinstid BIGINT, status VARCHAR(20), create_by VARCHAR(50),
  org_id BIGINT, create_time DATETIME, edit_by VARCHAR(50), edit_time DATETIME, superior VARCHAR(50),
  superior_time DATETIME);

CREATE TABLE stf_business_type (res_id BIGINT PRIMARY KEY, parent_id BIGINT, order_index INT, code VARCHAR(50),
  name VARCHAR(100), levels VARCHAR(200), leaf_node VARCHAR(1));
CREATE TABLE stf_business_process (res_id BIGINT PRIMARY KEY, flow_name VARCHAR(100), design_name VARCHAR(100),
  type VARCHAR(50), business_type_id BIGINT);
CREATE TABLE stf_page_template (res_id BIGINT PRIMARY KEY, name VARCHAR(100), action VARCHAR(200),
  business_type_id BIGINT, memo VARCHAR(500), levels VARCHAR(200), res_creator VARCHAR(50),
  res_create_date DATETIME, res_editor VARCHAR(50), res_edit_date DATETIME);
CREATE TABLE stf_operation (res_id BIGINT PRIMARY KEY, name VARCHAR(100), code VARCHAR(50),
  display_name VARCHAR(100), action VARCHAR(200), business_type_id BIGINT, memo VARCHAR(500), levels VARCHAR(200),
  res_creator VARCHAR(50), res_create_date DATETIME, res_editor VARCHAR(50), res_edit_date DATETIME);

CREATE TABLE wf_processlib (id BIGINT PRIMARY KEY, name VARCHAR(100), content LONGTEXT);
-- currentstate 1: the published version of its processdefname.
CREATE TABLE wf_processdefine (processdefid BIGINT PRIMARY KEY, processdefname VARCHAR(100),
  processchname VARCHAR(100), versionsign INT, currentstate INT, processdefcontent LONGTEXT, createtime DATETIME);
-- States: 1 waiting, 2 suspended, 3 running, 4 finished, 5 terminated.
CREATE TABLE wf_processinst (processinstid BIGINT PRIMARY KEY, processinstname VARCHAR(100), processdefid BIGINT,
  creator VARCHAR(50), currentstate INT, parentprocinstid BIGINT, createtime DATETIME, endtime DATETIME);
CREATE TABLE wf_activityinst (activityinstid BIGINT PRIMARY KEY, activityinstname VARCHAR(100),
  activitytype VARCHAR(20), activitydefid VARCHAR(50), processinstid BIGINT, currentstate INT, starttime DATETIME,
  endtime DATETIME);
CREATE TABLE wf_workitem (workitemid BIGINT PRIMARY KEY, workitemname VARCHAR(100), workitemtype VARCHAR(20),
  currentstate INT, participant VARCHAR(50), limittime BIGINT, activityinstid BIGINT, processinstid BIGINT,
  bizstate INT, starttime DATETIME, endtime DATETIME, finaltime DATETIME, activitydefid VARCHAR(50),
  workmemory VARCHAR(500));
CREATE TABLE wf_transctrl (id BIGINT PRIMARY KEY, processinstid BIGINT, srcactdefid VARCHAR(50),
  destactdefid VARCHAR(50), transtime DATETIME);

INSERT INTO fw_org (id, name) VALUES (1, '总公司');
INSERT INTO fw_user (id, logincode, password, name, org_id) VALUES
  (1, 'admin', 'admin', '管理员', 1),
  (2, 'leaveS', 'leaveS', '上级主管', 1);

INSERT INTO stf_business_type (res_id, parent_id, order_index, code, name, levels, leaf_node) VALUES
  (1, 0, 1, 'ROOT', '业务类型', '1.', 'N'),
  (2, 1, 1, 'LEAVE', '请假业务', '1.2.', 'Y');
INSERT INTO stf_business_process (res_id, flow_name, design_name, type, business_type_id) VALUES
  (791, '请假流程', 'flow.791', 'flow', 2);
INSERT INTO wf_processdefine (processdefid, processdefname, processchname, versionsign, currentstate,
  processdefcontent, createtime) VALUES
  (1, 'flow.791', '请假流程', 1, 1, '<process table="hr_j_leave">
  <activity id="start" name="开始" type="start"/>
  <activity id="superior" name="上级主管审批" type="manual"
            participant="leaveSuperior(上级主管)" trigger="leaveSuperiorEnevt"/>
  <activity id="end" name="结束" type="finish"/>
  <transition from="start" to="superior"/>
  <transition from="superior" to="end"/>
</process>', NOW());
