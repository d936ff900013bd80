<%@ include file="h.jspf" %><util:sendMailParam name="to" value="bob@example.com"/>
