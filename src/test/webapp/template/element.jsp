<%@ include file="h.jspf" %>
<template:defaultPublication publicationId="${param.p}"/><template:defaultSection sectionId="${param.s}"/>
<% if (request.getParameter("e") != null) { %><template:element name="${param.e}"><util:parameter key="p" value="x"/></template:element><% } %>|${p}|${elementName}|
<template:hasElement columnName="${param.c}">has</template:hasElement>|<template:hasNoElement columnName="${param.c}">none</template:hasNoElement>
