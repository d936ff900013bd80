<%@ include file="h.jspf" %><util:evaluate id="e1" length="3">abc<%= "def" %></util:evaluate><util:evaluate id="e2" length="x"> whole </util:evaluate>[${e1}][${e2}]
