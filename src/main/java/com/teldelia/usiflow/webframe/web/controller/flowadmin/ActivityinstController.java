/*
 * Admin endpoints for the activity-instance records of a process instance. The XML listing and the
 * plain insert, update, load and delete go through the injected ActivityinstService. Finishing,
 * restarting, recovering, activating, stopping and rolling back an activity are delegated to the
 * engine's IActivityInstService, which is fetched from the ProcessEnginerHolder singleton on each
 * call. handUpActivity is the exception: it changes the stored row through the local service and
 * calls no engine method. The action handlers each return 0 and let any exception propagate.
 */
package com.teldelia.usiflow.webframe.web.controller.flowadmin;

import com.teldelia.framework.web.common.ResponseData;
import com.teldelia.framework.web.controller.BaseController;
import com.teldelia.usiflow.webframe.flow.ProcessEnginerHolder;
import com.teldelia.usiflow.webframe.web.model.flow.Activityinst;
import com.teldelia.usiflow.webframe.web.service.flow.ActivityinstService;
import com.ustcsoft.usiflow.engine.service.IActivityInstService;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Activityinst专表Controller.
 * 
 *
 */
@Controller
@RequestMapping("/activityinstAdmin")
public class ActivityinstController extends BaseController
{
    @Autowired
    private ActivityinstService activityinstService;

    @RequestMapping("/index")
    public String index()
    {
        return "workflow/activityinst";
    }


    /**
     * A void handler with no response parameter, so Spring derives a view name from the request
     * path and renders that view.
     */
    @RequestMapping("/activityinst")
    public void activityinst()
    {
    }

    /**
     * 根据流程实例ID查询Activityinst表记录
     * 
     * @param processinstid Long
     * @param response HttpServletResponse
     * @throws IOException 写出响应失败
     */
    @RequestMapping(value = "/queryActivityinsts")
    @ResponseBody
    public void queryActivityinsts(Long processinstid,HttpServletResponse response) throws IOException
    {

        // Rows are written in the order the service returns them; an empty list still yields a
        // well-formed document containing only the root element.
        List<Activityinst> list = activityinstService.queryActivityinst(processinstid);
        
        // 拼写XML
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<node>");
        
        for (int i=0;i<list.size();i++)
        {
            // Each row becomes an element with six escaped attributes and an explicit closing tag.
            // A null field, such as an unset endtime, is written as the text null, and non-string
            // values appear in their toString form.
            sb.append("<node activityinstid=\"" + xmlAttr(list.get(i).getActivityinstid()) + "\" activityinstname=\""
            		+ xmlAttr(list.get(i).getActivityinstname()) + "\" " +
                    "activitytype=\""+ xmlAttr(list.get(i).getActivitytype())+"\" currentstate=\"" +
                    xmlAttr(list.get(i).getCurrentstate()) +"\" starttime=\"" + xmlAttr(list.get(i).getStarttime()) + "\" endtime=\""
                    +xmlAttr(list.get(i).getEndtime()) +"\">\n");
            sb.append("</node>\n");
        }

        sb.append("</node>");
        // The charset must be set before getWriter so the writer's encoding matches the UTF-8
        // declaration.
        response.setContentType("text/xml;charset=UTF-8");
        response.getWriter().write(sb.toString());
    }

    /**
     * 新增Activityinst数据
     * 
     * @param activityinst Activityinst
     * @return ResponseData
     */
    @RequestMapping(value = "/insertActivityinst", method = RequestMethod.POST)
    @ResponseBody
    public ResponseData insertActivityinst(Activityinst activityinst)
    {
        activityinstService.save(activityinst);
        return ResponseData.SUCCESS_NO_DATA;
    }

    /**
     * 修改Activityinst数据
     * 
     * @param activityinst Activityinst
     * @return ResponseData
     */
    @RequestMapping(value = "/updateActivityinst", method = RequestMethod.POST)
    @ResponseBody
    public ResponseData updateActivityinst(Activityinst activityinst)
    {
        activityinstService.update(activityinst);
        return ResponseData.SUCCESS_NO_DATA;
    }

    /**
     * 按id查询Activityinst数据
     * 
     * @param id Long
     * @return Activityinst
     */
    @RequestMapping(value = "/loadActivityinst", method = RequestMethod.POST)
    @ResponseBody
    public Activityinst loadActivityinst(Long id)
    {
        return activityinstService.find(id);
    }

    /**
     * 删除Activityinst数据
     * 
     * @param id Long
     * @return ResponseData
     */
    @RequestMapping(value = "/deleteActivityinst")
    @ResponseBody
    public ResponseData deleteActivityinst(long id)
    {
        // Here id is a primitive long, unlike the Long in loadActivityinst, so a request without
        // id fails during binding and delete is never reached.
        activityinstService.delete(id);
        return ResponseData.SUCCESS_NO_DATA;
    }

	@RequestMapping(value = "/finishActivity")
	@ResponseBody
	public Long finishActivity(long activityinstid) {
		
		IActivityInstService activityInstService = ProcessEnginerHolder
				.getInstance().getActivityInstService();
		activityInstService.finishActivity(activityinstid);

		return 0L;
	}
	
	
	@RequestMapping(value = "/restartActivity")
	@ResponseBody
	public Long restartActivity(long activityinstid,long processInstId) {
		
		IActivityInstService activityInstService = ProcessEnginerHolder
				.getInstance().getActivityInstService();
		// The engine method takes the process instance id first, so the two ids are passed in the
		// reverse of this handler's parameter order.
		activityInstService.restartActivity(processInstId,activityinstid);
		
		return 0L;
	}

	@RequestMapping(value = "/handUpActivity")
	@ResponseBody
	public Long handUpActivity(long activityinstid) {
		
		// Unlike the other actions, this writes state value 2 straight into the row through
		// updateCurrentstate; no engine method runs, so only the stored state changes.
		updateCurrentstate(activityinstid, 2L);
		
		return 0L;
	}

	@RequestMapping(value = "/recoverActivity")
	@ResponseBody
	public Long recoverActivity(long activityinstid,String activityDefId) {
		
		IActivityInstService activityInstService = ProcessEnginerHolder
				.getInstance().getActivityInstService();
		activityInstService.startActivityInst(activityinstid, activityDefId);

		return 0L;
	}
	@RequestMapping(value = "/activeActivity")
	@ResponseBody
	public Long activeActivity(long activityinstid) {
		
		IActivityInstService activityInstService = ProcessEnginerHolder
				.getInstance().getActivityInstService();
		activityInstService.activateActivity(activityinstid);

		return 0L;
	}
	@RequestMapping(value = "/stopActivity")
	@ResponseBody
	public Long stopActivity(long activityinstid) {
		
		IActivityInstService activityInstService = ProcessEnginerHolder
				.getInstance().getActivityInstService();
		activityInstService.terminateActivity(activityinstid);

		return 0L;
	}

	/**
	 * Escapes the five XML-special characters so values fit inside the double-quoted attributes
	 * built by queryActivityinsts; String.valueOf turns null into the text null instead of
	 * failing.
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

	/**
	 * Reads the whole row and writes it back with only currentstate changed, so every other column
	 * keeps the value just loaded; find must return the row for the setter call to work.
	 */
	private void updateCurrentstate(Long activityinstid, Long currentstate) {
		
		Activityinst activityinst = activityinstService
				.find(activityinstid);
		activityinst.setCurrentstate(currentstate);
		activityinstService.update(activityinst);

	}
	
	@RequestMapping(value = "/backActivity")
	@ResponseBody
	public Long backActivity(long activityinstid,String backType) {
		
		IActivityInstService activityInstService = ProcessEnginerHolder
				.getInstance().getActivityInstService();
		// backType 1 calls rollbackToActivityFroOneStep and 2 calls
		// rollbackToActivityFroRecentManual. Any other value does nothing but still returns 0, and
		// a missing backType makes equals throw NullPointerException.
		if (backType.equals("1")) {
			activityInstService.rollbackToActivityFroOneStep(activityinstid);
		} else if (backType.equals("2")) {
			activityInstService
					.rollbackToActivityFroRecentManual(activityinstid);
		}
		return 0L;
	}


}
