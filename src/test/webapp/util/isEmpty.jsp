<%@ include file="h.jspf" %><% pageContext.setAttribute("e", ""); pageContext.setAttribute("s", " "); pageContext.setAttribute("x", "x"); %>
[<util:isEmpty name="e">e</util:isEmpty><util:isEmpty name="s">s</util:isEmpty><util:isEmpty name="x">x</util:isEmpty><util:isEmpty name="none">n</util:isEmpty><util:isEmpty name="none" property="p">p</util:isEmpty>]
