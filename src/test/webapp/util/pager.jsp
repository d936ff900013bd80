<%@ include file="h.jspf" %><% pageContext.setAttribute("list", java.util.Collections.nCopies(23, "x")); %>
1[<util:pager name="list"/>${startIndex} ${displayStartIndex} ${endIndex} ${totalSize}]
2[<util:pager name="list" startIndex="20" length="5"/>${startIndex} ${displayStartIndex} ${endIndex} ${totalSize}]
3[<util:pager name="nosuch"/>${startIndex} ${displayStartIndex} ${endIndex} ${totalSize}]
