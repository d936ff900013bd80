<%@ include file="head.jspf" %><relation:relatedPersons id="p">${p.name} </relation:relatedPersons>
