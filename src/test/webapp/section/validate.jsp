<%@ include file="/template/h.jspf" %><section:validateAgreement url="${param.u}"/>after
