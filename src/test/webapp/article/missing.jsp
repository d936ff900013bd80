<%@ include file="head.jspf" %><% String t = request.getParameter("t"); %>
<% if ("getType".equals(t)) { %><article:getType id="x"/><% } %>
<% if ("homeSection".equals(t)) { %><article:homeSection id="x"/><% } %>
<% if ("sections".equals(t)) { %><article:sections id="x"/><% } %>
<% if ("lastChanged".equals(t)) { %><article:lastChanged/><% } %>
<% if ("relatedArticles".equals(t)) { %><article:relatedArticles id="x"/><% } %>
