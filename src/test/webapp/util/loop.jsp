<%@ include file="h.jspf" %>1[<util:loop id="i" from="2" to="4">${i}${isFirst ? 'F' : ''}${isLast ? 'L' : ''} </util:loop>]
2[<util:loop id="i" from="${param.f}" howMany="2">${i} </util:loop>]
3[<util:loop id="i" from="5" to="4">x</util:loop>]
4[<util:loop id="j" to="<%= 1 %>">${j}</util:loop>]
