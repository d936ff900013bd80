<%@ include file="head.jspf" %><% pageContext.setAttribute("f", "yyyy"); %>
<article:publishedDate articleId="101"/>|<article:publishedDate articleId="101" format="d MMM yyyy" locale="en_GB"/>
|<article:publishedDate articleId="101" nameFormat="f"/>|<article:publishedDate articleId="599"/>
