<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程操作</title></head>
<body>
<h1>流程操作</h1>
<form action="/operAdmin/queryPageTemplatenew">levels <input name="levels"> <input type="hidden" name="start" value="0"> <input type="hidden" name="limit" value="20"> <button>查询</button></form>
<form action="/operAdmin/queryPageTemplatenew1">ID <input name="id"> levels <input name="memo"> <button>XML</button></form>
<form method="post" action="/operAdmin/savePageTemplatenew">名称 <input name="name"> 编码 <input name="code"> 显示名 <input name="displayName"> 地址 <input name="action"> 业务类型 <input name="businessTypeId"> <button>保存</button></form>
<form method="post" action="/operAdmin/updatePageTemplatenew">ID <input name="id"> 名称 <input name="name"> 编码 <input name="code"> 显示名 <input name="displayName"> 业务类型 <input name="businessTypeId"> <button>更新</button></form>
<form method="post" action="/operAdmin/delPageTemplatenew">ID,ID <input name="name"> <button>删除</button></form>
<form method="post" action="/operAdmin/saveFlowMenu">ID <input name="id"> 业务类型 <input name="businessTypeId"> <button>移动</button></form>
<p><a href="/operAdmin/busiType">业务类型</a> <a href="/operAdmin/flowDesigner">流程设计</a> <a href="/operAdmin/viewFlow">流程审核</a> <a href="/operAdmin/workItem">工作项</a></p>
</body>
</html>
