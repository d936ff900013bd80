<%@ taglib prefix="collection" uri="urn:neo:taglib:collection" %>
<collection:createList id="e"/><collection:createMap id="f"/><collection:string id="l" method="split" value="a"/>
<collection:is_empty name="e">1</collection:is_empty><collection:is_empty name="f">2</collection:is_empty><collection:is_empty name="l">3</collection:is_empty><collection:is_empty name="none">4</collection:is_empty>
<collection:is_not_empty name="e">5</collection:is_not_empty><collection:is_not_empty name="l">6</collection:is_not_empty><collection:is_not_empty name="none">7</collection:is_not_empty>.
