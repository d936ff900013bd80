<%@ include file="h.jspf" %><template:defaultPublication publicationId="1"/><template:defaultSection sectionId="3"/>
<util:sendMail type="tip"><util:parameter key="to" value="ann@example.com"/><util:parameter key="section" name="section" property="name"/><util:parameter key="gone" name="nosuch" property="name"/><util:parameter key="note">Hello <b>you</b></util:parameter></util:sendMail>
<util:parameter key="lost" value="x"/>done
