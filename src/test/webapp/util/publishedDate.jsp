<%@ include file="h.jspf" %><%@ taglib prefix="article" uri="urn:neo:taglib:article" %><template:defaultPublication publicationId="1"/><template:defaultSection sectionId="3"/>
<% request.setAttribute("articleID", "101"); %><template:defaultPresentationArticle/>[<article:publishedDate format="EEEE"/>]
