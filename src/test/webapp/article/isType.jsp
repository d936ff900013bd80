<%@ include file="head.jspf" %><article:use articleId="101">
<article:isType typeName="story">story</article:isType><article:isType typeName="brief">brief</article:isType></article:use>
<article:isType typeName="story">none</article:isType>
