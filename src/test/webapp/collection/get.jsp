<%@ taglib prefix="collection" uri="urn:neo:taglib:collection" %>
<collection:string id="l" method="split" value="a,b,c"/><collection:string id="m" method="split" type="map" value="k=v"/>
<% pageContext.setAttribute("i", new Integer(2)); %>
<collection:get collection="l" key="1"/> <collection:get collection="l" name="i"/> <collection:get collection="m" key="k"/> <collection:get collection="<%= m %>" key="k" id="g"/>${g} <collection:get collection="l" key="0" id="o" type="java.lang.Object"/>${o} <collection:get collection="l" key="x"/><collection:get collection="m" key="y"/><collection:get collection="l" key="3"/><collection:get collection="l" name="none"/>.
