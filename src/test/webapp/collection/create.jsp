<%@ taglib prefix="collection" uri="urn:neo:taglib:collection" %>
<collection:createList id="a"/><collection:createList id="b" type="java.util.LinkedList" toScope="request"/><collection:createList id="c" type="java.util.AbstractList"/><collection:createMap id="m"/><collection:createMap id="t" type="java.util.TreeMap" toScope="request"/><collection:createMap id="n" type="java.util.AbstractMap"/><collection:createSet id="s"/><collection:createSet id="u" type="java.util.TreeSet" toScope="request"/><collection:createSet id="w" type="java.util.Set"/>
<%= a.getClass().getName() %> <%= request.getAttribute("b").getClass().getName() %> <%= c.getClass().getName() %>
<%= m.getClass().getName() %> <%= request.getAttribute("t").getClass().getName() %> <%= n.getClass().getName() %>
<%= s.getClass().getName() %> <%= request.getAttribute("u").getClass().getName() %> <%= w.getClass().getName() %>
