<%@ include file="h.jspf" %><% pageContext.setAttribute("e", ""); pageContext.setAttribute("s", " "); pageContext.setAttribute("x", "x"); %>
[<util:isNotEmpty name="e">e</util:isNotEmpty><util:isNotEmpty name="s">s</util:isNotEmpty><util:isNotEmpty name="x">x</util:isNotEmpty><util:isNotEmpty name="none">n</util:isNotEmpty><util:isNotEmpty name="none" property="p">p</util:isNotEmpty>]
