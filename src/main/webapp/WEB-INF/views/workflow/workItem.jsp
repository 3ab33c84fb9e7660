<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>工作项</title></head>
<body>
<h1>工作项</h1>
<form action="/hrleave/pageQueryMyLeaves"><input type="hidden" name="start" value="0"> <input type="hidden" name="limit" value="20"> <button>我的待办</button></form>
<form action="/activityinstAdmin/queryActivityinsts">流程实例 <input name="processinstid"> <button>活动</button></form>
<form method="post" action="/activityinstAdmin/finishActivity">活动实例 <input name="activityinstid"> <button>完成</button></form>
</body>
</html>
