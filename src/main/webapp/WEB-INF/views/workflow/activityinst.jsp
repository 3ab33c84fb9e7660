<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>活动实例</title></head>
<body>
<h1>活动实例</h1>
<form action="/activityinstAdmin/queryActivityinsts">流程实例 <input name="processinstid"> <button>查询</button></form>
<form method="post" action="/activityinstAdmin/loadActivityinst">ID <input name="id"> <button>加载</button></form>
<form method="post" action="/activityinstAdmin/insertActivityinst">名称 <input name="activityinstname"> 活动 <input name="activitydefid"> 流程实例 <input name="processinstid"> 状态 <input name="currentstate"> <button>新增</button></form>
<form method="post" action="/activityinstAdmin/updateActivityinst">ID <input name="activityinstid"> 名称 <input name="activityinstname"> 活动 <input name="activitydefid"> 流程实例 <input name="processinstid"> 状态 <input name="currentstate"> <button>修改</button></form>
<form method="post" action="/activityinstAdmin/deleteActivityinst">ID <input name="id"> <button>删除</button></form>
<form method="post" action="/activityinstAdmin/finishActivity">ID <input name="activityinstid"> <button>完成</button></form>
<form method="post" action="/activityinstAdmin/handUpActivity">ID <input name="activityinstid"> <button>挂起</button></form>
<form method="post" action="/activityinstAdmin/activeActivity">ID <input name="activityinstid"> <button>激活</button></form>
<form method="post" action="/activityinstAdmin/stopActivity">ID <input name="activityinstid"> <button>终止</button></form>
<form method="post" action="/activityinstAdmin/restartActivity">ID <input name="activityinstid"> 流程实例 <input name="processInstId"> <button>重启</button></form>
<form method="post" action="/activityinstAdmin/recoverActivity">ID <input name="activityinstid"> 活动 <input name="activityDefId"> <button>恢复</button></form>
<form method="post" action="/activityinstAdmin/backActivity">ID <input name="activityinstid"> <select name="backType"><option value="1">上一步</option><option value="2">最近人工活动</option></select> <button>回退</button></form>
</body>
</html>
