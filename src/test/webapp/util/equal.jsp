<%@ include file="h.jspf" %><template:defaultPublication publicationId="1"/><template:defaultSection sectionId="3"/><% pageContext.setAttribute("other", "News"); %>
1<util:equal name="section" property="name" value=" News ">Y</util:equal>
2<util:equal name="section" property="name" value="news">Y</util:equal>
3<util:equal name="section" property="name" valueName="other">Y</util:equal>
4<util:equal name="missing" value="">Y</util:equal>
