<%@ include file="head.jspf" %><% if (request.getParameter("sec") != null) { %><template:defaultSection sectionId="${param.sec}"/><% }
ObjectLoader o = IOAPI.getAPI().getObjectLoader(); pageContext.setAttribute("s", o.getSection(503)); pageContext.setAttribute("n", "sub");
pageContext.setAttribute("v", new neo.xredsys.api.util.SectionTree(o.getPublication(500)).getRecursiveView(o.getSection(501), -1, true)); %>
<article:list id="l" sectionId="503" name="v" all="true"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" sectionUniqueName="sub,nosuch" all="true"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" name="s" view="${v}" all="true"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" name="n" all="true"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" view="${v}" all="true"/>${l.stream().map(a->a.id).toList()}
<article:list id="l" all="true"/>${l.stream().map(a->a.id).toList()}
