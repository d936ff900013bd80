<%@ include file="head.jspf" %><relation:articles id="r">${r.id} </relation:articles>
