<%@ include file="head.jspf" %><article:use articleId="520">
<article:hasNoValue field="none">none</article:hasNoValue> <article:hasNoValue field="title">title</article:hasNoValue></article:use>
