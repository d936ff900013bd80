<%@ include file="h.jspf" %><template:defaultPublication publicationId="1"/><template:defaultSection sectionId="3"/>
1[<util:rewrite root="publication" file="a.html"/>]
2[<util:rewrite root="template" file="a.css"/>]
3[<util:rewrite root="multimedia" file="p.jpg"/>]
4[<util:rewrite root="section" file="i.html"/>]
5[<util:rewrite root="section" file="i.html" type="file"/>]
6[<util:rewrite root="publication" file="a.html" type="file"/>]
7[<util:rewrite root="nosuch" file="a.html"/>]
8<% for (String f : new String[] {"x.css", "y.css"}) { pageContext.setAttribute("f", f); %>[<util:rewrite root="template" name="f"/>]<% } %>
