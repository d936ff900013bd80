<%@ include file="head.jspf" %><article:use articleId="102">
<article:hasNoRelation type="article">no articles</article:hasNoRelation> <article:hasNoRelation type="image">no images</article:hasNoRelation></article:use>
