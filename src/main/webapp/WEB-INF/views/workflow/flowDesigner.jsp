<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程设计</title></head>
<body>
<h1>流程设计</h1>
<form action="querySpringBeannew"><select name="type"><option>IParticipantService</option><option>IActivityTriggerEvent</option><option>IToolAppAction</option><option>IActivateRuleAction</option><option>IApplicationExecptionAction</option></select> <button>扩展</button></form>
<form action="/pageTemplate/queryPageTemplates4Flex">业务类型 <input name="busiId"> <button>页面模板</button></form>
<form method="post" action="/operAdmin/saveFlowModel">名称 <input name="name"> <textarea name="content"></textarea> <button>保存模型</button></form>
<form action="/operAdmin/getFlowModel">ID <input name="id"> <button>模型</button></form>
<form action="publishFlownew">ID <input name="processDefId"> 名称 <input name="processDefName"> <button>发布</button></form>
<form action="deleteFlownew">ID <input name="processDefId"> <button>删除</button></form>
</body>
</html>
