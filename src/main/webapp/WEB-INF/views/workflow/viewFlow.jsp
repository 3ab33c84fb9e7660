<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程审核</title></head>
<body>
<h1>流程审核</h1>
<form action="queryTransctrlsnew">流程实例 <input name="id"> <button>流程状态</button></form>
</body>
</html>
