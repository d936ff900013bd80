<%@ include file="h.jspf" %><template:defaultPublication publicationId="1"/><template:defaultSection sectionId="3"/><% pageContext.setAttribute("a", "attr"); pageContext.setAttribute("e", ""); %>
1[<util:valueOf param="q">none</util:valueOf>]
2[<util:valueOf param="a"/>]
3[<util:valueOf param="section.name"/>]
4[<util:valueOf param="e">empty</util:valueOf>]
5[<util:valueOf param="section.nosuch">bad</util:valueOf>]
