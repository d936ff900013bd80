<%@ include file="h.jspf" %>
<template:defaultPublication publicationId="${param.p}"/><template:defaultSection sectionId="${param.s}"/>
<template:insert typeName="${param.t}" groupName="${param.g}" offset="${param.o}" length="${param.l}"><util:parameter key="p" value="${param.v}"/></template:insert>|${p}
