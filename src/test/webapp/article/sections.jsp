<%@ include file="head.jspf" %>
<article:sections articleId="101" id="s"/>${s.stream().map(x->x.name).toList()}
