<%@ include file="h.jspf" %><%-- pairs: a use, then the same tag with empty or invalid values, which must act as a new handler --%><%
pageContext.setAttribute("list", java.util.Collections.nCopies(23, "x")); pageContext.setAttribute("bean", "x"); pageContext.setAttribute("loc", "de_DE"); %>
[<util:pager name="list" length="5"/>${endIndex} ${totalSize}] [<util:pager name="bean" length="ten"/>${endIndex} ${totalSize}]
[<util:date date="2004-07-07" format="MMMM" locale="de_DE"/> <util:date date="2004-07-07" format="MMMM" locale="a_b_c_d"/>]
[<util:date date="2004-07-07" format="MMMM" nameLocale="loc"/> <util:date date="2004-07-07" format="MMMM" nameLocale="none"/>]
[<util:includeExternalContent url="http://127.0.0.1:${pageContext.request.localPort}/util/ext.html" useCaching="false" maxLoop="0"/>]
[<util:includeExternalContent url="http://127.0.0.1:${pageContext.request.localPort}/util/ext.html" useCaching="false" maxLoop=""/>]
