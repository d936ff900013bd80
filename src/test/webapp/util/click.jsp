<%@ include file="h.jspf" %><template:defaultPublication publicationId="800"/><% pageContext.setAttribute("u", "/a.html"); %>
1[<util:click urlName="u" systemName="tracker" categoryName="news"/>]
2[<util:click urlName="u" systemName="nosuch" categoryName="news"/>]
3[<util:click urlName="u" systemName="tracker" categoryName="sport" id="c"/>${c}]
