<%@ taglib prefix="collection" uri="urn:neo:taglib:collection" %>
<collection:createList id="l"/><collection:add collection="l" value="a"/><collection:addAll collection="none" addName="l"/>${l}
