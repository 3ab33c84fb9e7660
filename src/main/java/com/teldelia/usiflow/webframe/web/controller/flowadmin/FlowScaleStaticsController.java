/*
 * Serves the flow statistics page and answers XML queries for it under /flowScale. Three endpoints
 * fetch rows of run, stop and finish counts from FlowScaleStaticsService, each at a different
 * grouping, and one lists names from FlowSpringBeanUtil. Each endpoint builds the document by
 * hand, passes every attribute value through xmlAttr, then writes it straight to the response.
 * Although the methods are marked @ResponseBody, they return void, so the written text is the
 * whole reply.
 */
package com.teldelia.usiflow.webframe.web.controller.flowadmin;

import com.teldelia.framework.web.controller.BaseController;
import com.teldelia.usiflow.webframe.flow.FlowSpringBeanUtil;
import com.teldelia.usiflow.webframe.web.model.flowadmin.FlowScaleStatics;
import com.teldelia.usiflow.webframe.web.service.flow.BusinessTypeService;
import com.teldelia.usiflow.webframe.web.service.flowadmin.FlowScaleStaticsService;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/flowScale")
public class FlowScaleStaticsController extends BaseController{
		@Autowired//通过autowired调用service中操作接口的方法
		private BusinessTypeService businessTypeService;
		@Autowired
		private FlowScaleStaticsService flowScaleStaticsService;
		@RequestMapping(value = "/index")
		public String index() {
			return "workflow/flowScaleStatics";
		}
		/**
		 * Escapes the five XML special characters so a value can sit inside a double-quoted
		 * attribute, for example "a<b" becomes "a&lt;b". String.valueOf turns a null into the text
		 * "null", so a missing column shows up as "null" rather than failing.
		 */
		private static String xmlAttr(Object value) {
			String s = String.valueOf(value);
			StringBuilder out = new StringBuilder(s.length());
			for (char c : s.toCharArray()) {
				switch (c) {
					case '&': out.append("&amp;"); break;
					case '<': out.append("&lt;"); break;
					case '>': out.append("&gt;"); break;
					case '"': out.append("&quot;"); break;
					case '\'': out.append("&apos;"); break;
					default: out.append(c);
				}
			}
			return out.toString();
		}
		@RequestMapping(value = "/queryScaleStatics")
		@ResponseBody
		public void queryScaleStatics(FlowScaleStatics flowScaleStatics,HttpServletResponse response) throws IOException {
			List<Map<String, Object>> listnew;
			// Rows are maps keyed by upper-case column names, and a key absent from a row reads as
			// null, which comes out as "null".
			listnew = flowScaleStaticsService.queryBusinessProcessnew(flowScaleStatics);
			StringBuilder sb=new StringBuilder();
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			sb.append("<node>");
			for(Map<String,Object> m : listnew)
			{
			   // Each row becomes a child node whose counts are in attributes and whose body is
			   // empty, all under a single root node.
			   sb.append("<node flowid=\""+xmlAttr(m.get("DESIGN_NAME"))+"\"" +
			   		" flowname=\""+xmlAttr(m.get("FLOW_NAME"))+"\"" +
			   		" runcount=\""+xmlAttr(m.get("RUNCOUNT"))+"\"" +
			   		" stopcount=\""+xmlAttr(m.get("STOPCOUNT"))+"\"" +
			   		" finishcount=\""+xmlAttr(m.get("FINISHCOUNT"))+"\"" +
  			" >\n");
			   sb.append("</node>");

			}
			sb.append("</node>");
			// The content type is set before getWriter is called, so the writer picks up the UTF-8
			// charset that the XML declaration promises.
			response.setContentType("text/xml;charset=UTF-8");
			   response.getWriter().write(sb.toString());
		}
		@RequestMapping(value = "/querySecScaleStatics")
		@ResponseBody
		public void querySecScaleStatics(FlowScaleStatics flowScaleStatics,HttpServletResponse response) throws IOException {
			List<Map<String, Object>> listnew;
			listnew = flowScaleStaticsService.queryBusinessProcessSecnew(flowScaleStatics);
			StringBuilder sb=new StringBuilder();
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			sb.append("<node>");
			for(Map<String,Object> m : listnew)
			{
			   // The flow name joins the process name and its version sign, each escaped on its
			   // own, for example name "Leave" with sign "2" gives "Leave(2)".
			   sb.append( "<node flowid=\""+xmlAttr(m.get("PROCESSDEFID"))+"\"" +
			   		" flowname=\""+xmlAttr(m.get("PROCESSCHNAME"))+"("+xmlAttr(m.get("VERSIONSIGN"))+")"+"\"" +
			   		" runcount=\""+xmlAttr(m.get("RUNCOUNT"))+"\"" +
			   		" stopcount=\""+xmlAttr(m.get("STOPCOUNT"))+"\"" +
			   		" finishcount=\""+xmlAttr(m.get("FINISHCOUNT"))+"\"" +
			   		" >\n" );
			   sb.append("</node>");

			}
			sb.append("</node>");
			response.setContentType("text/xml;charset=UTF-8");
			   response.getWriter().write(sb.toString());
		}
		@RequestMapping(value = "/queryThreeScaleStatics")
		@ResponseBody
		public void queryThreeScaleStatics(FlowScaleStatics flowScaleStatics,HttpServletResponse response) throws IOException {
			List<Map<String, Object>> listnew;
			String yearinfo="";
			listnew = flowScaleStaticsService.queryBusinessProcessThreenew(flowScaleStatics);
			// yearinfo stays empty unless the list has rows and both its first and last rows carry
			// YEARINFO.
			if((listnew !=null) && (listnew.size()!=0)){
			Map<String,Object> m=listnew.get(0);
			Map<String,Object> m1=listnew.get(listnew.size()-1);
			if((m.get("YEARINFO") != null) && (m1.get("YEARINFO") != null))
			{
				// The span is read from the first and last rows, so it follows the order the
				// service returns; first YEARINFO "A" and last "B" give "A-B".
				yearinfo=m.get("YEARINFO").toString()+"-"+m1.get("YEARINFO");
			}
			}
			StringBuilder sb=new StringBuilder();
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			sb.append("<node>");
			for(Map<String,Object> m : listnew)
			{
				// Every row gets the same flowid, the span found above, while flowname carries
				// that row's year and month.
				sb.append("<node flowid=\""+xmlAttr(yearinfo)+"\"" +
				" flowname=\""+xmlAttr(m.get("YEARINFO"))+"-"+xmlAttr(m.get("MONTHINFO"))+"\"" +
			   		" runcount=\""+xmlAttr(m.get("RUNCOUNT"))+"\"" +
			   		" stopcount=\""+xmlAttr(m.get("STOPCOUNT"))+"\"" +
			   		" finishcount=\""+xmlAttr(m.get("FINISHCOUNT"))+"\"" +
			   		" >\n");
			   sb.append("</node>");

			}
			sb.append("</node>");
			response.setContentType("text/xml;charset=UTF-8");
			   response.getWriter().write(sb.toString());
		}
		/**
		 * 发布页面查询
		 * @param type
		 * @param response
		 * @throws IOException
		 */
		@RequestMapping(value="/querySpringBeannew")
		@ResponseBody
		public  void querySpringBeannew(String type,HttpServletResponse response) throws IOException{
			StringBuilder sb=new StringBuilder();
			// Each name becomes a self-closing node; an empty list leaves just an empty root.
			List<String> list = FlowSpringBeanUtil.querySpringBean(type);
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<node>\n");
			for(String name : list){
				sb.append("<node value=\""+ xmlAttr(name) + "\" />\n");

			}
			sb.append("</node>");
			response.setContentType("text/xml;charset=UTF-8");
		  response.getWriter().write(sb.toString());
		}

}
