<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>页面模板</title></head>
<body>
<h1>页面模板</h1>
<p><a href="/pageTemplate/queryPageTemplates">业务类型</a></p>
<form action="/pageTemplate/queryPageTemplates">业务类型 <input name="node"> <input type="hidden" name="leafNode" value="Y"> <button>页面模板</button></form>
<form action="/pageTemplate/queryPageTemplates4Flex">业务类型 <input name="busiId"> <button>XML</button></form>
<form method="post" action="/pageTemplate/insertPageTemplate">名称 <input name="name"> 地址 <input name="action"> 业务类型 <input name="businessTypeId"> <button>新增</button></form>
<form method="post" action="/pageTemplate/updatePageTemplate">ID <input name="id"> 名称 <input name="name"> 地址 <input name="action"> 业务类型 <input name="businessTypeId"> <button>修改</button></form>
<form method="post" action="/pageTemplate/loadPageTemplate">ID <input name="id"> <button>加载</button></form>
<form method="post" action="/pageTemplate/deletePageTemplate">ID <input name="id"> <button>删除</button></form>
<h2>/formAdmin</h2>
<form action="/formAdmin/queryPageTemplatenew">levels <input name="levels"> <input type="hidden" name="start" value="0"> <input type="hidden" name="limit" value="20"> <button>查询</button></form>
<form action="/formAdmin/queryPageTemplatenew1">ID <input name="id"> levels <input name="memo"> <button>XML</button></form>
<form method="post" action="/formAdmin/savePageTemplatenew">名称 <input name="name"> 地址 <input name="action"> 业务类型 <input name="businessTypeId"> <button>保存</button></form>
<form method="post" action="/formAdmin/updatePageTemplatenew">ID <input name="id"> 名称 <input name="name"> 地址 <input name="action"> 业务类型 <input name="businessTypeId"> <button>更新</button></form>
<form method="post" action="/formAdmin/delPageTemplatenew">ID,ID <input name="name"> <button>删除</button></form>
<form method="post" action="/formAdmin/saveFlowMenu">ID <input name="id"> 业务类型 <input name="businessTypeId"> <button>移动</button></form>
<p><a href="/formAdmin/busiType">业务类型</a> <a href="/formAdmin/flowDesigner">流程设计</a> <a href="/formAdmin/viewFlow">流程审核</a> <a href="/formAdmin/workItem">工作项</a></p>
</body>
</html>
