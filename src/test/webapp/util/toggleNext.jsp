<%@ include file="h.jspf" %><util:toggle id="t" value="a,b,c" toScope="request"/><util:toggleNext name="t" scope="request"/><util:toggleNext toggle="${t}"/>[${t.value}]
<% if (request.getParameter("bad") != null) { %><util:toggleNext name="nosuch"/><% } %>
