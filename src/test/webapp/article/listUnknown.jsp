<%@ include file="head.jspf" %><template:defaultSection sectionId="503"/><% pageContext.setAttribute("u", "nosuch"); %>
<article:list id="l" name="u" all="true"/>${l.stream().map(a->a.id).toList()}
