<%@ taglib prefix="collection" uri="urn:neo:taglib:collection" %>
<collection:string id="l" method="split" value="a; b;;c" delimiter=";"/><collection:string id="m" method="split" type="map" value="k:1|j:2" delimiter="|" keyValueDelimiter=":"/><collection:string id="t" method="split" type="java.util.TreeSet" value="b,a"/><collection:string id="n" method="split" name="none"/>
<%= l.size() %> ${l} <%= m.get("j") %> ${m} ${t} ${n}
<collection:string id="ml" method="merge" name="l"/><collection:string id="mm" method="merge" value="<%= m %>"/><collection:string id="mn" method="merge" name="none"/>
<%= ml.length() %>:${ml} ${mm} [${mn}]
