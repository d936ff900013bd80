<%@ taglib prefix="collection" uri="urn:neo:taglib:collection" %>
<collection:string id="l" method="split" value="a,b,c"/><collection:string id="m" method="split" type="map" value="k=v,j=w"/>
<collection:remove collection="l" value="b"/><collection:remove collection="m" value="k"/><% pageContext.setAttribute("x", "c"); %><collection:remove collection="l" name="x"/><collection:remove collection="l" value="z"/><collection:remove collection="none" value="a"/>
${l} ${m}
