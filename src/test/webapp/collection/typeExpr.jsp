<%@ taglib prefix="collection" uri="urn:neo:taglib:collection" %>
<collection:createMap id="m" type="${'java.util.TreeMap'}"/>
