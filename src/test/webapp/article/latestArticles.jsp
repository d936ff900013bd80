<%@ include file="head.jspf" %><template:defaultSection sectionId="503"/>
<article:latestArticles id="a" sectionUniqueName="gone,five" max="2"/>${a.stream().map(x->x.id).toList()}
<article:latestArticles id="b" sectionId="501" age="200000" onlyLive="false"/>${b.stream().map(x->x.id).toList()}
<article:latestArticles id="c" sectionId="" homeSectionOnly="true" includeArticleTypes="story"/>${c.stream().map(x->x.id).toList()}
