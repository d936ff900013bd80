<%@ include file="head.jspf" %>
<article:use articleId="101">101</article:use><article:use articleId="105">105</article:use>
<article:use articleId="104">104</article:use><article:use articleId="599">599</article:use>
<article:use source="feed" sourceId="b-1"><article:field field="title"/>
<article:use articleId="102">|<article:field field="title"/>|</article:use><article:field field="title"/></article:use>
