<%@ taglib prefix="collection" uri="urn:neo:taglib:collection" %>
<collection:createList id="l"/><collection:createMap id="m" type="java.util.TreeMap"/><collection:createSet id="s"/>
<% pageContext.setAttribute("v", "b"); %>
<collection:add collection="m" key="k" value="1"/><collection:add collection="m" keyName="v" value="2"/><collection:add collection="m" value="3"/><collection:add collection="l" value="a"/><collection:add collection="l" valueName="v"/><collection:add collection="<%= l %>" valueName="m" valueProperty="k"/><collection:add collection="s" value="a"/><collection:add collection="s" value="a"/><collection:add collection="none" value="x"/>
${l} ${s} ${m}
