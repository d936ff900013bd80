<%@ include file="head.jspf" %><%@ taglib prefix="util" uri="urn:neo:taglib:util" %>
<util:cache id="five"><article:use articleId="520"><article:articleExpiresCache/>${param.v}</article:use></util:cache>
<util:cache id="none"><article:articleExpiresCache/>${param.v}</util:cache>
[<article:articleExpiresCache articleId="520"/>]
