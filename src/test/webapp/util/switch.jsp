<%@ include file="h.jspf" %><% pageContext.setAttribute("fruit", "cherry"); request.setAttribute("fruit", "apple"); %>
1<util:switch value="apple"><util:case value="apple">A</util:case></util:switch>
2<util:switch name="fruit"><util:case value="cherry">C</util:case></util:switch>
3<util:switch name="fruit" scope="request"><util:case value="apple">A</util:case></util:switch>
4<util:switch name="missing"><util:case fallback="empty">E</util:case></util:switch>
