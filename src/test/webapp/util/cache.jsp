<%@ include file="h.jspf" %><template:defaultPublication publicationId="1"/><template:defaultSection sectionId="${empty param.s ? 2 : param.s}"/>
[<util:cache id="${param.key}" expireTime="${param.t}" includeSection="${param.inc}" blocking="${param.b}" blockingTimeout="${param.bt}">${param.v}<% if (request.getParameter("sleep") != null) Thread.sleep(1500); %></util:cache>]
