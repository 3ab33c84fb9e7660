<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程统计</title></head>
<body>
<h1>流程统计</h1>
<p><a href="/flowScale/queryScaleStatics">按流程</a></p>
<form action="/flowScale/querySecScaleStatics">流程 <input name="flowid" value="flow.791"> <button>按版本</button></form>
<form action="/flowScale/queryThreeScaleStatics">流程定义 <input name="flowid"> <button>按月</button></form>
</body>
</html>
