<%@ include file="/template/h.jspf" %>
<classification:use tagId="tag:localhost,2024:topic/sports" var="t">${t.name}</classification:use>|
<classification:use tagId="tag:localhost,2024:topic/shop" var="t">${t.name} ${t.id}</classification:use>|
<classification:use tagId="tag:localhost,2024:topic/nope" var="t">x</classification:use>|<classification:use tagId="not a uri" var="t">x</classification:use>|${t}
