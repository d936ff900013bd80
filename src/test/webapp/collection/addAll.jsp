<%@ taglib prefix="collection" uri="urn:neo:taglib:collection" %>
<collection:createList id="l"/><collection:createList id="l2"/><collection:createMap id="m" type="java.util.TreeMap"/><collection:createSet id="s"/>
<collection:add collection="l" value="a"/><collection:add collection="l" value="b"/><collection:add collection="m" key="k" value="1"/>
<collection:addAll collection="l2" addName="l"/><collection:addAll collection="l2" add="<%= l %>"/><collection:addAll collection="s" addName="l2"/><collection:addAll collection="m" add="<%= m.clone() %>"/><collection:addAll collection="l2" addName="none"/>
${l2} ${s} ${m}
