/*
 * Tests ProcessinstService, ProcessDefineService and BusinessProcessService against the database
 * of the WebTestSupport context. The process helper makes a process instance through insertLeave
 * and returns its id. The ids helper reduces instance lists to ids, so assertions compare ids in
 * order. Tests set up what the services alone cannot make, such as parent links between instances,
 * a business type with no processes and a business process row, with direct jdbc statements. Where
 * seed data can vary, expected values come from SQL counts rather than fixed numbers.
 */
package com.teldelia.usiflow.webframe.web.service.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldelia.usiflow.webframe.WebTestSupport;
import com.teldelia.usiflow.webframe.web.model.flow.BusinessProcess;
import com.teldelia.usiflow.webframe.web.model.flow.Processinst;
import com.teldelia.usiflow.webframe.web.model.flow.WfProcessDefine;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The process instance, definition and business process services. */
public class FlowServicesTest extends WebTestSupport {

	@Autowired
	private ProcessinstService processinstService;
	@Autowired
	private ProcessDefineService processDefineService;
	@Autowired
	private BusinessProcessService businessProcessService;

	/**
	 * insertLeave returns a map; processinstid is read through Number so that the driver's numeric
	 * type does not matter.
	 */
	private long process(String code) throws Exception {
		return ((Number) insertLeave(code, "事假", "r", 1).get("processinstid")).longValue();
	}

	private List<Long> ids(List<Processinst> list) {
		return list.stream().map(Processinst::getProcessinstid).collect(Collectors.toList());
	}

	@Test
	public void queryProcessinstFiltersByEachFieldAndTheBusinessTypeNode() throws Exception {
		long processInstId = process("PS-1");
		String id = String.valueOf(processInstId);
		// Passing only the id with every other filter null finds the instance, so a null argument
		// adds no condition.
		assertEquals(List.of(processInstId), ids(processinstService.queryProcessinst(id, null, null, null, null, null, null)));
		// With all seven arguments matching, the instance is still found, so the filters combine
		// without excluding it.
		assertEquals(List.of(processInstId), ids(processinstService.queryProcessinst(id, "请假", "请假", "791", "adm", "3", "2")));
		// Each of the next five calls sets one filter to a non-matching value and leaves the rest
		// null. This shows that every filter narrows the result on its own.
		assertEquals(List.of(), ids(processinstService.queryProcessinst(id, "other", null, null, null, null, null)));
		assertEquals(List.of(), ids(processinstService.queryProcessinst(id, null, "other", null, null, null, null)));
		assertEquals(List.of(), ids(processinstService.queryProcessinst(id, null, null, "flow.9", null, null, null)));
		assertEquals(List.of(), ids(processinstService.queryProcessinst(id, null, null, null, "leaveS", null, null)));
		assertEquals(List.of(), ids(processinstService.queryProcessinst(id, null, null, null, null, "4", null)));
		// A fresh business type with id max+1 and levels "8.<id>." has no processes. For example,
		// if the largest id is 40, the new row is 41 with levels "8.41.". Filtering by that node
		// must then drop an instance that every other filter accepts.
		long emptyType = count("select max(res_id) + 1 from stf_business_type");
		jdbc.update("insert into stf_business_type (res_id, parent_id, order_index, levels) values (?, -1, 1, ?)",
				emptyType, "8." + emptyType + ".");
		assertEquals(List.of(), ids(processinstService.queryProcessinst(id, null, null, null, null, null, "" + emptyType)));
	}

	@Test
	public void querySubProcInstIdGivesTheLastChildOrAnEmptyOne() throws Exception {
		long parent = process("PS-PARENT");
		long child = process("PS-CHILD");
		// The child is linked to the parent by a direct update, since process only makes unlinked
		// instances.
		jdbc.update("update wf_processinst set parentprocinstid = ? where processinstid = ?", parent, child);
		assertEquals(Long.valueOf(child), processinstService.querySubProcInstId(String.valueOf(parent)).getProcessinstid());
		// An instance with no children gives an object whose id is null, not null itself. Calling
		// getProcessinstid here would throw on a null result.
		assertEquals(null, processinstService.querySubProcInstId(String.valueOf(child)).getProcessinstid());
	}

	@Test
	public void findCountInstCountsTheInstancesOfADefinition() throws Exception {
		WfProcessDefine define = new WfProcessDefine();
		define.setProcessDefId(1L);
		// The count is taken before and after one new instance. The +1 holds only if process makes
		// instances of definition 1.
		long before = processDefineService.findCountInst(define);
		process("PS-COUNT");
		assertEquals(before + 1, (long) processDefineService.findCountInst(define));
	}

	@Test
	public void businessProcessesAreFoundByFieldsTypeAndLevels() {
		BusinessProcess byName = new BusinessProcess();
		byName.setFlowName("请假");
		byName.setType("flow");
		byName.setBusinessTypeId(2L);
		// Flow name, type and business type id 2 together select only 791.
		assertEquals(List.of(791L), businessProcessService.queryBusinessProcess(byName).stream()
				.map(BusinessProcess::getId).collect(Collectors.toList()));
		BusinessProcess byId = new BusinessProcess();
		byId.setDesignName("79");
		// A design name of "79" still finds exactly one process, so that field is matched on part
		// of its value.
		assertEquals(1, businessProcessService.queryBusinessProcess(byId).size());
		byName.setType("other");
		assertEquals(0, businessProcessService.queryBusinessProcess(byName).size());

		BusinessProcess underRoot = new BusinessProcess();
		underRoot.setBusinessTypeId(1L);
		underRoot.setDesignName("791");
		// The row map's key is upper-case "NAME".
		assertEquals("请假业务", businessProcessService.queryBusinessProcessnew(underRoot).get(0).get("NAME"));
		// Process 791 is found under type 1 although its own type id is 2 (see above). The lookup
		// therefore takes in the types below the one given.
		assertEquals(List.of(791L), businessProcessService.findByBusinessTypeId("1").stream().map(BusinessProcess::getId)
				.collect(Collectors.toList()));
		BusinessProcess flow = new BusinessProcess();
		flow.setDesignName("flow.791");
		// The expected number of versions is the count of definitions named flow.791, so the test
		// does not depend on how many versions the seed holds.
		assertEquals(count("select count(*) from wf_processdefine where processdefname = 'flow.791'"),
				(long) businessProcessService.findCountVersion(flow));
	}

	@Test
	public void updateBusinessProcessMenuMovesTheProcess() {
		jdbc.update("insert into stf_business_process (res_id, flow_name, design_name, type, business_type_id)"
				+ " values (900, 'moved', 'flow.900', 'flow', 2)");
		BusinessProcess moved = new BusinessProcess();
		moved.setId(900L);
		moved.setBusinessTypeId(-9L);
		// Only the id and the new business type id are set, and the read-back shows the row moved
		// to -9.
		businessProcessService.updateBusinessProcessMenu(moved);
		assertEquals(-9, count("select business_type_id from stf_business_process where res_id = 900"));
	}

	@Test
	public void theFlowContentAndNameOfAProcessAreFound() throws Exception {
		long processInstId = process("PS-FLOW");
		String content = jdbc.queryForObject("select processdefcontent from wf_processdefine where processdefid = 1", String.class);
		// Looking up by definition id 1, and by instance id with "superior" and no definition id,
		// both give definition 1's content.
		assertEquals(content, businessProcessService.queryFlowContent(1L, null, null));
		assertEquals(content, businessProcessService.queryFlowContent(null, processInstId, "superior"));
		assertEquals("请假流程", businessProcessService.getFlowNameByProcessInstId(processInstId));
		// An instance id that no row has gives null rather than an exception.
		assertNull(businessProcessService.getFlowNameByProcessInstId(-1L));
	}
}
