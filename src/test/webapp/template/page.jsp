<%@ include file="h.jspf" %><%-- the page bootstrap tags; a = articleID, pool = use defaultPresentationPool, d = no docRoot --%>
<template:defaultPublication publicationId="${empty param.p ? 1 : param.p}"/>
<% String a = request.getParameter("a"); if (a != null) request.setAttribute("articleID", a); %>
<template:defaultSection sectionId="${param.s}" docRoot="${empty param.d}"/>
<% if (a != null) { %><template:defaultPresentationArticle/><% } %>
<% if (request.getParameter("pool") != null) { %><template:defaultPresentationPool/><% } %>
[${publication.name}|${section.name}|${docRoot}|${article.id}|${pool.id}|${requestScope['com.drasatia.nocache']}]
