<%@ include file="head.jspf" %>
<article:list id="l" sectionId="501" all="true"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" sectionId="501" all="true" homeSectionOnly="true"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" sectionId="501" all="true" includeSubSections="true"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" sectionId="501" all="true" onlyLive="false"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" sectionId="501" all="true" includeArticleTypes="brief"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" sectionId="501" all="true" excludeArticleTypes="story"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" sectionId="501" all="true" max="2"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" sectionId="501" all="true" sort="+title"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" sectionId="501" from="2001-01-01" to="2050-01-01"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" sectionId="501" field="title" expression="f*"/>${l.stream().map(a->a.id).toList()}
