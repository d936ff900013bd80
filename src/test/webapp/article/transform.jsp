<%@ include file="head.jspf" %><article:use articleId="520"><article:field field="lead" transform="em"/>
<article:field field="body" transform="em"/></article:use>
<article:field articleId="530" field="body" transform="em"/>
