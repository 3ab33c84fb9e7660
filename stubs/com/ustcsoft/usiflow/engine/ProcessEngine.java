/*
 * Stand-in for the workflow engine (the engine library is not available): runs processes on the
 * project's wf_* tables through the context's DataSource, inside the context's transactions.
 * A definition (wf_processdefine.processdefcontent) is this stand-in's own plain XML:
 *   <process table="...">
 *     <activity id="..." name="..." type="start|manual|finish|..." participant="bean" trigger="bean"/>
 *     <transition from="..." to="..."/>
 *   </process>
 * A published definition has currentstate 1. States of processes, activities and work items:
 * 1 waiting, 2 suspended, 3 running, 4 finished, 5 terminated. A manual activity runs with one
 * work item per participant that its participant bean names; any other activity finishes at once
 * and passes on along its transitions; a finish activity finishes the process.
 */
package com.ustcsoft.usiflow.engine;

import com.ustcsoft.usiflow.engine.model.Participant;
import com.ustcsoft.usiflow.engine.model.ProcessInstance;
import com.ustcsoft.usiflow.engine.service.IActivityInstService;
import com.ustcsoft.usiflow.engine.service.IProcessDefineService;
import com.ustcsoft.usiflow.engine.service.IProcessInstanceService;
import com.ustcsoft.usiflow.engine.service.impl.ActivityInstService;
import com.ustcsoft.usiflow.engine.service.impl.ProcessDefineService;
import com.ustcsoft.usiflow.engine.service.impl.ProcessInstanceService;
import com.ustcsoft.usiflow.service.filter.ProcessFilter;
import com.ustcsoft.usiflow.service.spi.IActivityTriggerEvent;
import com.ustcsoft.usiflow.service.spi.IParticipantService;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ProcessEngine {

	private final ApplicationContext applicationContext;
	private final JdbcTemplate jdbcTemplate;
	private final TransactionTemplate transactionTemplate;
	private final List<ProcessFilter> filters = new ArrayList<ProcessFilter>();
	private final IProcessInstanceService processInstanceService = new ProcessInstanceService(this);
	private final IActivityInstService activityInstService = new ActivityInstService(this);
	private final IProcessDefineService processDefineService = new ProcessDefineService(this);

	public ProcessEngine(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		this.jdbcTemplate = new JdbcTemplate(applicationContext.getBean(DataSource.class));
		this.transactionTemplate = new TransactionTemplate(applicationContext.getBean(PlatformTransactionManager.class));
	}

	public void addFilter(ProcessFilter filter) {
		filters.add(filter);
		filter.init(this);
	}

	public IProcessInstanceService getProcessInstanceService() {
		return processInstanceService;
	}

	public IActivityInstService getActivityInstService() {
		return activityInstService;
	}

	public IProcessDefineService getProcessDefineService() {
		return processDefineService;
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	/** Runs the work in a transaction, joining the caller's one if there is one. */
	public <T> T inTransaction(Supplier<T> work) {
		return transactionTemplate.execute(status -> work.get());
	}

	public long nextId(String table, String column) {
		return jdbcTemplate.queryForObject("select coalesce(max(" + column + "), 0) + 1 from " + table, Long.class);
	}

	public Definition definitionOf(long processInstId) {
		return new Definition(jdbcTemplate.queryForObject("select d.processdefcontent from wf_processdefine d, wf_processinst p"
				+ " where d.processdefid = p.processdefid and p.processinstid = ?", String.class, processInstId));
	}

	/** The activity instance's processinstid and activitydefid. */
	public Map<String, Object> activity(long activityInstId) {
		return jdbcTemplate.queryForMap("select processinstid, activitydefid from wf_activityinst where activityinstid = ?",
				activityInstId);
	}

	public void step(String step, long processInstId, String activityDefId) {
		for (ProcessFilter filter : filters) {
			filter.step(step, processInstId, activityDefId);
		}
	}

	/** Starts a new instance of the activity in the process and returns its id. */
	public long startActivity(long processInstId, String activityDefId) {
		Definition definition = definitionOf(processInstId);
		Element activity = definition.activity(activityDefId);
		IActivityTriggerEvent trigger = trigger(activity);
		if (trigger != null) {
			trigger.beforeStart(processInstId, activityDefId);
		}
		long activityInstId = nextId("wf_activityinst", "activityinstid");
		Date now = new Date();
		jdbcTemplate.update("insert into wf_activityinst (activityinstid, activityinstname, activitytype, activitydefid,"
				+ " processinstid, currentstate, starttime) values (?, ?, ?, ?, ?, 3, ?)", activityInstId,
				activity.getAttribute("name"), activity.getAttribute("type"), activityDefId, processInstId, now);
		step("activity started", processInstId, activityDefId);
		if (trigger != null) {
			trigger.afterStart(processInstId, activityInstId);
		}
		if ("manual".equals(activity.getAttribute("type"))) {
			IParticipantService participants = applicationContext.getBean(activity.getAttribute("participant"),
					IParticipantService.class);
			for (Participant participant : participants.createWorkItemParticipants(new ProcessInstance(processInstId))) {
				jdbcTemplate.update("insert into wf_workitem (workitemid, workitemname, workitemtype, currentstate, participant,"
						+ " activityinstid, processinstid, starttime, activityDefId) values (?, ?, 'manual', 3, ?, ?, ?, ?, ?)",
						nextId("wf_workitem", "workitemid"), activity.getAttribute("name"), participant.getParticipant(),
						activityInstId, processInstId, now, activityDefId);
			}
		} else {
			finishActivity(activityInstId);
		}
		return activityInstId;
	}

	/** Finishes the activity and its open work items and goes on along its transitions. */
	public void finishActivity(long activityInstId) {
		Map<String, Object> row = activity(activityInstId);
		long processInstId = ((Number) row.get("processinstid")).longValue();
		String activityDefId = (String) row.get("activitydefid");
		Definition definition = definitionOf(processInstId);
		Element activity = definition.activity(activityDefId);
		IActivityTriggerEvent trigger = trigger(activity);
		if (trigger != null) {
			trigger.beforeComplete(processInstId, activityInstId);
		}
		endActivity(activityInstId, 4);
		step("activity finished", processInstId, activityDefId);
		if (trigger != null) {
			trigger.afterComplete(processInstId, activityInstId);
		}
		if ("finish".equals(activity.getAttribute("type"))) {
			setProcessState(processInstId, 4);
			return;
		}
		for (String next : definition.next(activityDefId)) {
			for (ProcessFilter filter : filters) {
				filter.transition(this, processInstId, activityDefId, next);
			}
			startActivity(processInstId, next);
		}
	}

	/** Sets the activity and its open work items to a final state (4 finished, 5 terminated). */
	public void endActivity(long activityInstId, int state) {
		Date now = new Date();
		jdbcTemplate.update("update wf_activityinst set currentstate = ?, endtime = ? where activityinstid = ?", state, now,
				activityInstId);
		jdbcTemplate.update("update wf_workitem set currentstate = ?, endtime = ? where activityinstid = ?"
				+ " and currentstate not in (4, 5)", state, now, activityInstId);
	}

	/** 3 runs the process again; 4 and 5 end it. */
	public void setProcessState(long processInstId, int state) {
		jdbcTemplate.update("update wf_processinst set currentstate = ?, endtime = ? where processinstid = ?", state,
				state == 3 ? null : new Date(), processInstId);
		step("process state " + state, processInstId, null);
	}

	private IActivityTriggerEvent trigger(Element activity) {
		String name = activity.getAttribute("trigger");
		return name.isEmpty() ? null : applicationContext.getBean(name, IActivityTriggerEvent.class);
	}

	/** A parsed definition. */
	public static class Definition {

		private final Element process;

		public Definition(String xml) {
			try {
				process = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(new StringReader(xml))).getDocumentElement();
			} catch (Exception e) {
				throw new IllegalStateException("Unreadable process definition", e);
			}
		}

		/** The business table whose row, by processinstid, is the process's relevant data. */
		public String getTable() {
			return process.getAttribute("table");
		}

		public Element activity(String id) {
			for (Element activity : elements("activity")) {
				if (id.equals(activity.getAttribute("id"))) {
					return activity;
				}
			}
			throw new IllegalArgumentException("No activity " + id);
		}

		public List<Element> activities(String type) {
			List<Element> list = new ArrayList<Element>();
			for (Element activity : elements("activity")) {
				if (type.equals(activity.getAttribute("type"))) {
					list.add(activity);
				}
			}
			return list;
		}

		public List<String> next(String from) {
			List<String> list = new ArrayList<String>();
			for (Element transition : elements("transition")) {
				if (from.equals(transition.getAttribute("from"))) {
					list.add(transition.getAttribute("to"));
				}
			}
			return list;
		}

		private List<Element> elements(String tag) {
			NodeList nodes = process.getElementsByTagName(tag);
			List<Element> list = new ArrayList<Element>();
			for (int i = 0; i < nodes.getLength(); i++) {
				list.add((Element) nodes.item(i));
			}
			return list;
		}
	}
}
