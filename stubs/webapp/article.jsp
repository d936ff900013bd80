<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="template" uri="urn:neo:taglib:template" %>
<%@ taglib prefix="section" uri="urn:neo:taglib:section" %>
<%@ taglib prefix="article" uri="urn:neo:taglib:article" %>
<%@ taglib prefix="relation" uri="urn:neo:taglib:relation" %>
<template:defaultPublication publicationId="1"/>
<template:defaultSection sectionId="${requestScope.sectionId}"/>
<template:defaultPresentationArticle/>
<html>
<head><title><article:field field="title"/></title></head>
<body>
<p><a href="${docRoot}section.jsp?sectionId=${requestScope.sectionId}"><section:name/></a></p>
<h1><article:field field="title"/></h1>
<p><article:date date="published" format="d MMM yyyy HH:mm"/>,
<article:authors id="authors"/>${authors[0].name}</p>
<relation:relatedImage id="image" version="thumbnail" fallbackToDefault="true">
<img src="${image.url}" width="${image.width}" height="${image.height}"/>
</relation:relatedImage>
<article:field field="body"/>
<h2>Related</h2>
<ul>
<relation:articles id="rel"><li><article:link name="rel"><article:field name="rel" field="title"/></article:link></li>
</relation:articles></ul>
</body>
</html>
