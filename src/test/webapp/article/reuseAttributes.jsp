<%@ include file="head.jspf" %><%-- pairs: a use, then the same tag with empty or invalid values, which must act as a new handler --%><template:defaultSection sectionId="501"/><% pageContext.setAttribute("fmt", "MMMM"); pageContext.setAttribute("loc", "de_DE");
pageContext.setAttribute("v", new neo.xredsys.api.util.SectionTree(IOAPI.getAPI().getObjectLoader().getPublication(500)).getRecursiveView(IOAPI.getAPI().getObjectLoader().getSection(503), -1, true)); %>
<article:list id="l" all="true" publicationId="500" max="1" from="2001-01-01" to="2050-01-01" view="${v}" excludeArticleTypes="brief" includeArticleTypes="story"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" all="true" publicationId="${none}" max="${none}" from="${none}" to="${none}" view="${none}" excludeArticleTypes="${none}" includeArticleTypes="${none}"/>${l.stream().map(a->a.id).toList()}
<article:latestArticles id="a" publicationId="500" max="1" sectionId="503" age="1" homeSectionOnly="true" onlyLive="false" excludeArticleTypes="story" includeArticleTypes="brief"/>${a.stream().map(x->x.id).toList()}
<article:latestArticles id="a" publicationId="" max="" sectionId="${none}" age="" homeSectionOnly="" onlyLive="" excludeArticleTypes="" includeArticleTypes=""/>${a.stream().map(x->x.id).toList()}
<template:defaultPublication publicationId="1"/><article:use articleId="101">
<article:relatedArticles id="r" excludeArticleTypes="story" includeArticleTypes="brief" start="1" max="0"/>${r.stream().map(x->x.id).toList()}
<article:relatedArticles id="r" excludeArticleTypes="" includeArticleTypes="" start="-1" max="-1"/>${r.stream().map(x->x.id).toList()}
<article:publishedDate format="MMMM" locale="de_DE"/> <article:publishedDate format="MMMM" locale="fr"/>
<article:publishedDate nameFormat="fmt" nameLocale="loc"/> <article:publishedDate nameFormat="none" nameLocale="none"/>
<article:lastChanged nameFormat="fmt" nameLocale="loc"/> <article:lastChanged nameFormat="none" nameLocale="none"/>
<article:lastChanged format="MMMM" locale="de_DE"/> <article:lastChanged format="MMMM" locale="fr"/>
<article:date date="published" format="MMMM" locale="de_DE"/> <article:date date="published" format="MMMM" locale="fr"/>
<article:field articleId="102" field="title"/> <article:field articleId="${none}" field="title"/></article:use>
<article:use articleId="102"><article:hasRelation type="article">X</article:hasRelation><article:hasRelation type="${none}">Y</article:hasRelation></article:use>
