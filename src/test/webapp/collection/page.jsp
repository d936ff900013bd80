<%@ taglib prefix="collection" uri="urn:neo:taglib:collection" %>
<collection:string id="l" method="split" value="1,2,3,4,5,6,7,8,9,10,11"/>
<collection:page_by_page name="l" pageNumber="${param.p}" pageSize="2" navSize="2"/><collection:page_by_page name="none" pageNumber="1" pageSize="2"/>
<% neo.taglib.collection.PagesList n = (neo.taglib.collection.PagesList) pageContext.getAttribute("nav"); %>
${page} <%= n.getPrevious() %>:<%= n.getPreviousPage() %> <%= n.getCurrentPage() %>/<%= n.getNumberOfPages() %> <%= n.getNext() %>:<%= n.getNextPage() %><% for (Object o : n) { neo.taglib.collection.Page g = (neo.taglib.collection.Page) o; %> <%= g.getNumber() %><%= g.getType() %><% } %>
