<%@ include file="h.jspf" %><% pageContext.setAttribute("f", java.util.Collections.singletonMap("pattern", "yyyy")); %>
[<util:date date="2004-07-07" nameFormat="f" propertyFormat="pattern"/>]
