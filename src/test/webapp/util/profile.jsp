<%@ include file="h.jspf" %>[<util:profile path="/util/profile.jsp">a<util:profile fragment="inner">b</util:profile>c</util:profile>]
