<%@ include file="head.jspf" %>
<article:homeSection articleId="102" id="h"/>${h.name}
