<%@ include file="h.jspf" %><template:defaultPublication publicationId="800"/><util:getCatalogs id="a" type="shop"/><util:getCatalogs id="b" objectType="7"/><util:getCatalogs id="c" type="none"/>
[${a[0].name} ${a[1].name}][${b[0].id} ${b[1].id}][${c.size()}]<% if (request.getParameter("bad") != null) { %><util:getCatalogs id="d"/><% } %>
