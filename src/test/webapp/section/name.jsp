<%@ include file="/template/h.jspf" %><%-- the section selection order --%>
<template:defaultPublication publicationId="1"/><template:defaultSection sectionId="2"/>
<% pageContext.setAttribute("s", neo.xredsys.api.IOAPI.getAPI().getObjectLoader().getSection(5)); pageContext.setAttribute("t", "text"); %>
<section:name/>|<section:name section="${s}" source="feed" sourceId="sport"/>|<section:name sectionId="3" source="feed" sourceId="sport"/>|
<section:name uniqueName="results" source="feed" sourceId="sport"/>|<section:name name="s" source="feed" sourceId="sport"/>|
<section:name name="s" property="parent"/>|<section:name name="t" source="feed" sourceId="sport"/>|
<section:name sectionId="999"/>|<section:name uniqueName="nope"/>|<section:name source="feed" sourceId="nope"/>
