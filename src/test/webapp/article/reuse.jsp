<%@ include file="head.jspf" %><article:use articleId="101"><article:field field="title">none</article:field>|<article:date
date="published">none</article:date>|</article:use><article:field field="title">none</article:field>|<article:date
date="published">none</article:date>|<article:link articleId="101">A</article:link>|<article:link articleId="530">B</article:link>
