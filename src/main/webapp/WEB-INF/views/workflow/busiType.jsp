<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>业务类型</title></head>
<body>
<h1>业务类型</h1>
<p><a href="/pageTemplate/queryPageTemplates">业务类型</a></p>
<form action="/pageTemplate/queryPageTemplates">上级 <input name="node"> <button>下级</button></form>
</body>
</html>
