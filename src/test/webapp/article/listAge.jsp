<%@ include file="head.jspf" %>
<article:list id="l" publicationId="500" sectionId="501"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" publicationId="500" sectionId="501" from="900000"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" publicationId="500" sectionId="501" from="900000" all="true"/>${l.stream().map(a->a.id).toList()}
