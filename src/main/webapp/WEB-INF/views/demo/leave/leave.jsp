<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>请假</title></head>
<body>
<h1>请假</h1>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<p>当前用户：<c:out value="${loginUser.loginName}"/></p>
<form action="/hrleave/pageQueryLeaves">编号 <input name="leaveCode"> 类型 <select name="leaveType"><option>ALL</option><option>事假</option><option>病假</option><option>年假</option></select> 原因 <input name="leaveReason"> 排序 <input name="sort" value="id"> <input name="dir" value="ASC"> <input type="hidden" name="start" value="0"> <input type="hidden" name="limit" value="20"> <button>查询</button></form>
<form action="/hrleave/pageQueryMyLeaves"><input type="hidden" name="start" value="0"> <input type="hidden" name="limit" value="20"> <button>我的待审</button></form>
<form method="post" action="/hrleave/insertLeave">编号 <input name="leaveCode"> 类型 <input name="leaveType"> 原因 <input name="leaveReason"> 天数 <input name="leaveDays"> <button>新建</button></form>
<form method="post" action="/hrleave/updateLeave">ID <input name="id"> 编号 <input name="leaveCode"> 类型 <input name="leaveType"> 原因 <input name="leaveReason"> 天数 <input name="leaveDays"> <button>修改</button></form>
<form method="post" action="/hrleave/deleteLeave">[{"id":..}] <input name="deleteIds"> <button>删除</button></form>
<form method="post" action="/activityinstAdmin/finishActivity">审批活动 <input name="activityinstid"> <button>审批</button></form>
</body>
</html>
