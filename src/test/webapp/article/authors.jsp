<%@ include file="head.jspf" %>
<article:authors articleId="101" id="a"/>${a[1].email}|<article:authors articleId="103" id="n"/>${n.size()}
