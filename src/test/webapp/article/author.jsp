<%@ include file="head.jspf" %>
<article:author articleId="101" id="a"/>${a.name}|<article:author articleId="103" id="n"/>${empty n}
