<%@ include file="head.jspf" %><article:define id="p" articleId="102"/><article:define id="w" articleId="101"/><%
pageContext.setAttribute("r", w.getArticles().iterator().next());
pageContext.setAttribute("o", IOAPI.getAPI().getObjectLoader().getArticle(103, 1)); %><article:use articleId="101">
<article:field articleId="103" name="p" field="title"/>|<article:field name="p" source="feed" sourceId="b-1" field="title"/>
|<article:field name="o" field="title"/>|<article:field name="r" field="title"/>
|<article:field source="feed" sourceId="b-1" article="${p}" field="title"/>|<article:field article="${p}" field="title"/>
|<article:field field="title"/>|<article:field name="nothing" article="${p}" field="title"/>
|<article:field articleId="599" field="title"/>|<article:field articleId="510" field="title"/></article:use>
