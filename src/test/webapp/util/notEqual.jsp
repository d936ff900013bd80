<%@ include file="h.jspf" %><template:defaultPublication publicationId="1"/><template:defaultSection sectionId="3"/>
1<util:notEqual name="section" property="name" value=" News ">N</util:notEqual>
2<util:notEqual name="section" property="name" value="Sports">N</util:notEqual>
3<util:notEqual name="missing" value="News">N</util:notEqual>
