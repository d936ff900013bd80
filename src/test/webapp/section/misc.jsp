<%@ include file="/template/h.jspf" %>
<template:defaultPublication publicationId="1"/><% if (request.getParameter("s") != null) { %><template:defaultSection sectionId="${param.s}"/><% } %>
<section:hasAgreement>agreed</section:hasAgreement>|<section:checkVirtual sectionId="7">!</section:checkVirtual>|<section:checkVirtual/>|
<section:lastChanged format="yyyy-MM-dd HH:mm"/>|<section:lastChanged id="d" format="d MMM yyyy" locale="en"/>${d}
