<%@ include file="h.jspf" %><template:defaultPublication publicationId="1"/><template:defaultSection sectionId="3"/>
<% request.setAttribute("articleID", "101"); %><template:defaultPresentationArticle/>
[<util:cache id="${param.key}"><util:expiresCache object="${requestScope[param.on]}"/>${param.v}</util:cache>]
