<%@ include file="h.jspf" %><template:defaultPublication publicationId="1"/><template:defaultSection sectionId="${param.s}"/>
<% if (request.getParameter("token") != null) { request.setAttribute("articleID", "105"); %><template:defaultPresentationArticle/><% } %>
[<util:cache id="preview">${param.v}</util:cache>]
