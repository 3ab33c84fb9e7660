/*
 * Serves the page-template admin screen: a tree fetched one level per request, whose inner nodes
 * are business types and whose leaves are page templates, an XML list of one type's templates, and
 * save, update, load and delete of single templates. The tree and the XML list both build an
 * equality filter and an ascending order and pass them to a service's findList. The load and
 * delete handlers accept an id that may carry a prefix ending in a dot.
 */
package com.teldelia.usiflow.webframe.web.controller.flow;

import com.teldelia.framework.dao.support.Filter;
import com.teldelia.framework.dao.support.Order;
import com.teldelia.framework.web.common.ResponseData;
import com.teldelia.framework.web.controller.BaseController;
import com.teldelia.usiflow.webframe.web.model.flow.BusinessType;
import com.teldelia.usiflow.webframe.web.model.flow.PageTemplate;
import com.teldelia.usiflow.webframe.web.service.flow.BusinessTypeService;
import com.teldelia.usiflow.webframe.web.service.flow.PageTemplateService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 业务流程页面模板
 * 
 */
@Controller
@RequestMapping("/pageTemplate")
public class PageTemplateController extends BaseController
{
    @Autowired
    private BusinessTypeService businessTypeService;

    @Autowired
    private PageTemplateService pageTemplateService;

    @RequestMapping("/index")
    public String index()
    {
        return "workflow/pageTemplate";
    }

    /**
     * Unless leafNode is Y, returns the business types whose parentId equals node, ordered by
     * orderIndex. With leafNode Y, node is read as a business type id and that type's page
     * templates are returned, ordered by id.
     */
    @RequestMapping(value = "/queryPageTemplates")
    @ResponseBody
    public List queryPageTemplates(Long node, @RequestParam(required = false) String leafNode)
    {
        // A request without node starts at the top level, that is, the types with parentId 0.
        if (node == null)
        {
            node = 0l;
        }
        // Only the exact text Y selects templates; y, N, blank or a missing parameter all fall
        // through to the business-type branch.
        if (StringUtils.hasText(leafNode) && "Y".equals(leafNode))
        {
            List<Filter> filterList = new ArrayList<Filter>();
            Filter filter = new Filter("businessTypeId", Filter.Operator.eq, node);
            filterList.add(filter);
            List<Order> orderList = new ArrayList<Order>();
            Order order = new Order("id", Order.Direction.asc);
            orderList.add(order);
            List<PageTemplate> list = pageTemplateService.findList(null, filterList, orderList);
            return list;
        } else
        {
            List<Filter> filterList = new ArrayList<Filter>();
            Filter filter = new Filter("parentId", Filter.Operator.eq, node);
            filterList.add(filter);
            List<Order> orderList = new ArrayList<Order>();
            Order order = new Order("orderIndex", Order.Direction.asc);
            orderList.add(order);
            List<BusinessType> list = businessTypeService.findList(null, filterList, orderList);
            for (BusinessType bi : list)
            {
                // Every type is flagged as non-leaf, even one whose leafNode is Y, so each stays
                // expandable in the tree; the Y ones only get the leaf icon class.
                bi.setLeaf(false);
                if ("Y".equals(bi.getLeafNode()))
                {
                    bi.setIconCls("leaf");
                }
            }
            return list;
        }

    }

    /**
     * Writes the templates of business type busiId straight to the response as an XML document. A
     * root node element holds one empty node element per template, with id and name attributes,
     * ordered by id.
     */
    @RequestMapping(value = "/queryPageTemplates4Flex")
    @ResponseBody
    public void queryPageTemplates4Flex(Long busiId, HttpServletResponse response) throws IOException
    {
        List<Filter> filterList = new ArrayList<Filter>();
        Filter filter = new Filter("businessTypeId", Filter.Operator.eq, busiId);
        filterList.add(filter);
        List<Order> orderList = new ArrayList<Order>();
        Order order = new Order("id", Order.Direction.asc);
        orderList.add(order);
        List<PageTemplate> list = pageTemplateService.findList(null, filterList, orderList);
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<node>\n");
        for (PageTemplate template : list)
        {
            // Both values pass through xmlAttr, so a name like A&B is written as A&amp;B and
            // cannot end the attribute early.
            sb.append("<node id=\"" + xmlAttr(template.getId()) + "\" name=\"" + xmlAttr(template.getName())
                    + "\" />\n");
        }
        sb.append("</node>");
        // The content type and charset are set before getWriter is called, so the writer encodes
        // in UTF-8 and matches the XML declaration.
        response.setContentType("text/xml;charset=UTF-8");
        response.getWriter().write(sb.toString());
    }

    /**
     * 新增页面模板数据
     * 
     * @param pageTemplate PageTemplate
     * @return ResponseData
     */
    @RequestMapping(value = "/insertPageTemplate", method = RequestMethod.POST)
    @ResponseBody
    public ResponseData insertPageTemplate(PageTemplate pageTemplate)
    {
        pageTemplateService.save(pageTemplate);
        return ResponseData.SUCCESS_NO_DATA;
    }

    /**
     * 修改页面模板数据
     * 
     * @param pageTemplate PageTemplate
     * @return ResponseData
     */
    @RequestMapping(value = "/updatePageTemplate", method = RequestMethod.POST)
    @ResponseBody
    public ResponseData updatePageTemplate(PageTemplate pageTemplate)
    {
        pageTemplateService.update(pageTemplate);
        return ResponseData.SUCCESS_NO_DATA;
    }

    /**
     * 加载对象
     * 
     * @param id String
     * @return PageTemplate
     */
    @RequestMapping(value = "/loadPageTemplate", method = RequestMethod.POST)
    @ResponseBody
    public PageTemplate loadPageTemplate(String id)
    {
        // Strips everything up to the first dot: for "tpl.15", indexOf gives 3 and the substring
        // is "15". Without a dot, indexOf returns -1 and substring(0) keeps the whole text. Text
        // that is still not a number makes Long.valueOf throw NumberFormatException.
        String _id = id.substring(id.indexOf(".") + 1);
        return pageTemplateService.find(Long.valueOf(_id));
    }

    /**
     * 删除页面模板
     * 
     * @param id String
     * @return ResponseData
     */
    @RequestMapping(value = "/deletePageTemplate")
    @ResponseBody
    public ResponseData deletePageTemplate(String id)
    {
        // Same stripping as loadPageTemplate, and only the first dot counts: "a.b.9" leaves "b.9",
        // and Long.valueOf then throws.
        String _id = id.substring(id.indexOf(".") + 1);
        pageTemplateService.delete(Long.valueOf(_id));
        return ResponseData.SUCCESS_NO_DATA;
    }

    /**
     * Escapes &, <, >, " and ' so a value fits inside a double-quoted XML attribute, e.g. a<b
     * becomes a&lt;b. A null value is written as the text "null" by String.valueOf.
     */
    private static String xmlAttr(Object value)
    {
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder(s.length());
        for (char c : s.toCharArray())
        {
            switch (c)
            {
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

}
