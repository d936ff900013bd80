<%@ taglib prefix="collection" uri="urn:neo:taglib:collection" %>
<collection:string id="l" method="split" value="0"/><collection:string id="m" method="split" type="map" value="0=zero"/>
<collection:get collection="l" key="0"/>,<collection:get collection="m" key="0"/>,<collection:get collection="none" key="0"/>,<collection:get collection="<%= m %>" key="0"/>
<collection:contains collection="l" value="0">l</collection:contains>,<collection:contains collection="none" value="0">none</collection:contains>
<collection:remove collection="l" value="0"/><collection:remove collection="m" value="0"/>${l} ${m}
