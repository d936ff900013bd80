<%@ include file="head.jspf" %><article:use articleId="101">
<article:hasRelation>a</article:hasRelation> <article:hasRelation type="article" field="sidebar">b</article:hasRelation>
<article:hasRelation type="article" field="main">c</article:hasRelation> <article:hasRelation type="image" field="main">d</article:hasRelation>
<article:hasRelation type="person">e</article:hasRelation>
<article:hasRelation type="article" includeArticleTypes="brief" field="related">f</article:hasRelation>
<article:hasRelation type="article" includeArticleTypes="brief">g</article:hasRelation>
<article:hasRelation type="article" excludeArticleTypes="story,brief">h</article:hasRelation></article:use>
<article:use articleId="103"><article:hasRelation>i</article:hasRelation></article:use>
