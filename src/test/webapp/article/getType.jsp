<%@ include file="head.jspf" %>
<article:getType articleId="103" id="t"/>${t}
