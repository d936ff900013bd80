<%@ include file="h.jspf" %>1[<util:image id="img" file="px3x2.png">${img.width}x${img.height}</util:image>]
2<% for (String f : new String[] {"px3x2.png", "px1x4.png"}) { pageContext.setAttribute("f", f); %>[<util:image id="im" name="f">${im.width}x${im.height}</util:image>]<% } %>
3[<util:image id="no" file="nosuch.png">shown</util:image>]
