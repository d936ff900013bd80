<%@ include file="head.jspf" %><article:use articleId="520">
<article:hasValue field="title">title</article:hasValue> <article:hasValue field="none">none</article:hasValue>
<article:hasValue field="tags,lead">both</article:hasValue> <article:hasValue field="title,missing">all</article:hasValue>
<article:hasValue field="missing">missing</article:hasValue></article:use>
<article:use articleId="101"><article:hasValue field="subtitle">default</article:hasValue></article:use>
