<%@ include file="h.jspf" %><util:sendMail type="news"><util:sendMailParam name="to" value="bob@example.com"/><util:sendMailParam name="from" value="ed@example.com"/></util:sendMail>
<util:sendMail type="news"><util:sendMailParam name="to" value="cy@example.com"/></util:sendMail>
<util:sendMail><util:sendMailParam name="to" value="nobody@example.com"/></util:sendMail>done
