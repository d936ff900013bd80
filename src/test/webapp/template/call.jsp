<%@ include file="h.jspf" %>
<template:defaultPublication publicationId="${param.p}"/><template:defaultSection sectionId="${param.s}"/>
<% pageContext.setAttribute("f", request.getParameter("n")); request.setAttribute("svc", request.getParameter("svc")); %>
<template:callTemplate file="${param.f}" fileName="f" sectionParameter="${param.sp}" prefix="${param.pre}" suffix="${param.suf}" pluginName="${param.pl}"><util:parameter key="p" value="x"/></template:callTemplate>|${p}|
<template:serviceTemplate name="svc"/>
