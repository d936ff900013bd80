<%@ include file="head.jspf" %><article:use articleId="520">
<article:date date="published">none</article:date>|<article:date date="lastModified"/>|<article:date date="created"/>|<article:date
date="firstPublished"/>|<article:date date="expired"/>|<article:date date="activated"/>|<article:date date="stateChanged"/>
<article:date date="created" format="EEEE d MMMM" locale="de_DE"/>
<article:date date="expired" format="d.M." id="x" toScope="request"/>${requestScope.x}</article:use>
