<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="template" uri="urn:neo:taglib:template" %>
<%@ taglib prefix="section" uri="urn:neo:taglib:section" %>
<%@ taglib prefix="article" uri="urn:neo:taglib:article" %>
<%@ taglib prefix="view" uri="urn:neo:taglib:view" %>
<template:defaultPublication publicationId="1"/>
<template:defaultSection sectionId="${empty param.sectionId ? '2' : param.sectionId}" docRoot="false"/>
<html>
<head><title><section:name/></title></head>
<body>
<h1><section:name/>: <section:parameter parameter="title">News</section:parameter></h1>
<section:view id="menu"/>
<ul>
<view:iterate id="s" name="menu"><li><a href="section.jsp?sectionId=${s.id}">${s.name}</a></li>
</view:iterate></ul>
<h2>Latest</h2>
<article:list id="latest" includeSubSections="true" max="5"/>
<ul>
<% for (Object a : (java.util.List) pageContext.getAttribute("latest")) { pageContext.setAttribute("a", a); %>
<li><article:link name="a"><article:field name="a" field="title"/></article:link>
 (<article:date name="a" date="published" format="d MMM yyyy"/>)</li>
<% } %>
</ul>
</body>
</html>
