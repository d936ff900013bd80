<%@ include file="head.jspf" %><article:use articleId="101">
<article:relatedArticles id="a"/>${a.stream().map(x->x.id).toList()}
<article:relatedArticles id="b" start="1" max="1"/>${b.stream().map(x->x.id).toList()}
<article:relatedArticles id="c" includeArticleTypes="story"/>${c.stream().map(x->x.id).toList()}
<article:relatedArticles id="d" excludeArticleTypes="story"/>${d.stream().map(x->x.id).toList()}</article:use>
