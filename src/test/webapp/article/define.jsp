<%@ include file="head.jspf" %>
<article:define id="d" articleId="102" toScope="request"/>${requestScope.d.articleId}
<article:define id="e" articleId="599"/>${empty e}
