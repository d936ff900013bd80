<%@ include file="head.jspf" %>
<article:lastChanged articleId="520" format="HH:mm"/>|<article:lastChanged articleId="520" id="c"/>${c}
