<%@ include file="h.jspf" %><util:pluginResources id="r" type="css"/><util:pluginResources id="n" type="css" area="left"/>[${r[0].path} ${r[1].path} ${r.size()}][${n.size()}]
