<%@ include file="h.jspf" %>[<util:switch value="mast"><util:case match="mast">M</util:case><util:case fallback="default">D</util:case></util:switch>]
