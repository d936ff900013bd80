<%@ include file="head.jspf" %><article:use articleId="520">
[<article:field field="tags"/>] [<article:field field="lead" length="10" ellipsis="..."/>]
[<article:field field="lead" length="10"/>] [<article:field field="missing">fallback</article:field>]
<article:field field="flag" id="b" type="boolean"/><%= b %>
<article:field field="list" id="a" type="array"/><%= a.length + a[1] %>
<article:field field="tags" id="t" type="java.lang.String[]"/><%= t[0] %>
<article:field field="tags" id="s"/>${s}</article:use>
