<%@ include file="h.jspf" %><% pageContext.setAttribute("colors", java.util.Arrays.asList("red", "blue")); for (int k = 0; k < 3; k++) { %><util:toggle id="t" value="odd,even"/><util:toggle id="u" name="colors"/>${t.value}-${u.value} <util:toggleNext name="t"/><util:toggleNext name="u"/><% } %>
<% if (request.getParameter("bad") != null) { %><util:toggle id="v" name="nosuch"/><% } %>
