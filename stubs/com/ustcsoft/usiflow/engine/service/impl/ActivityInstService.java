/*
 * Stand-in for the workflow engine (the engine library is not available): operations on activity
 * instances. States: 1 waiting, 2 suspended, 3 running, 4 finished, 5 terminated.
 */
package com.ustcsoft.usiflow.engine.service.impl;

import com.ustcsoft.usiflow.engine.ProcessEngine;
import com.ustcsoft.usiflow.engine.model.ActivityInst;
import com.ustcsoft.usiflow.engine.model.TransCtrl;
import com.ustcsoft.usiflow.engine.service.IActivityInstService;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

public class ActivityInstService implements IActivityInstService {

	private final ProcessEngine engine;

	public ActivityInstService(ProcessEngine engine) {
		this.engine = engine;
	}

	private JdbcTemplate jdbc() {
		return engine.getJdbcTemplate();
	}

	private long processOf(long activityInstId) {
		return ((Number) engine.activity(activityInstId).get("processinstid")).longValue();
	}

	@Override
	public void finishActivity(long activityInstId) {
		engine.inTransaction(() -> {
			engine.finishActivity(activityInstId);
			return null;
		});
	}

	/** Terminates the activity and its open work items, and the process when nothing of it is live. */
	@Override
	public void terminateActivity(long activityInstId) {
		engine.inTransaction(() -> {
			long processInstId = processOf(activityInstId);
			engine.endActivity(activityInstId, 5);
			if (jdbc().queryForObject("select count(*) from wf_activityinst where processinstid = ? and currentstate in (1, 2, 3)",
					Long.class, processInstId) == 0) {
				engine.setProcessState(processInstId, 5);
			}
			return null;
		});
	}

	/** A waiting or suspended activity runs. */
	@Override
	public void activateActivity(long activityInstId) {
		jdbc().update("update wf_activityinst set currentstate = 3 where activityinstid = ? and currentstate in (1, 2)",
				activityInstId);
	}

	/** A finished or terminated activity runs again, with its work items and its process. */
	@Override
	public void restartActivity(long processInstId, long activityInstId) {
		engine.inTransaction(() -> {
			if (jdbc().update("update wf_activityinst set currentstate = 3, endtime = null where activityinstid = ?"
					+ " and currentstate in (4, 5)", activityInstId) > 0) {
				jdbc().update("update wf_workitem set currentstate = 3, endtime = null where activityinstid = ?", activityInstId);
				engine.setProcessState(processInstId, 3);
			}
			return null;
		});
	}

	/** Starts a new instance of the activity definition in the process of the activity instance. */
	@Override
	public void startActivityInst(long activityInstId, String activityDefId) {
		engine.inTransaction(() -> {
			long processInstId = processOf(activityInstId);
			engine.setProcessState(processInstId, 3);
			engine.startActivity(processInstId, activityDefId);
			return null;
		});
	}

	/** Terminates the activity and starts the one it came from. */
	@Override
	public void rollbackToActivityFroOneStep(long activityInstId) {
		rollback(activityInstId, false);
	}

	/** Terminates the activity and starts the nearest manual activity that the process passed before it. */
	@Override
	public void rollbackToActivityFroRecentManual(long activityInstId) {
		rollback(activityInstId, true);
	}

	private void rollback(long activityInstId, boolean manual) {
		engine.inTransaction(() -> {
			Map<String, Object> activity = engine.activity(activityInstId);
			long processInstId = ((Number) activity.get("processinstid")).longValue();
			ProcessEngine.Definition definition = engine.definitionOf(processInstId);
			String current = (String) activity.get("activitydefid");
			List<Map<String, Object>> transitions = jdbc().queryForList("select srcactdefid, destactdefid from wf_transctrl"
					+ " where processinstid = ? order by id desc", processInstId);
			for (Map<String, Object> transition : transitions) {
				if (current.equals(transition.get("destactdefid"))) {
					current = (String) transition.get("srcactdefid");
					if (!manual || "manual".equals(definition.activity(current).getAttribute("type"))) {
						engine.endActivity(activityInstId, 5);
						startActivityInst(activityInstId, current);
						break;
					}
				}
			}
			return null;
		});
	}

	@Override
	public List<TransCtrl> findTransCtrls(long processInstId) {
		return jdbc().query("select srcactdefid, destactdefid from wf_transctrl where processinstid = ? order by id",
				(rs, i) -> new TransCtrl(rs.getString(1), rs.getString(2)), processInstId);
	}

	@Override
	public List<ActivityInst> findWaitingAndTerminateAndRunningActivityInst(long processInstId) {
		return jdbc().query("select activitydefid, currentstate from wf_activityinst where processinstid = ?"
				+ " and currentstate in (1, 3, 5) order by activityinstid",
				(rs, i) -> new ActivityInst(rs.getString(1), rs.getInt(2)), processInstId);
	}
}
