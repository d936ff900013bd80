<%@ include file="/template/h.jspf" %>
[<section:link sectionId="999">no default section</section:link>]
<template:defaultPublication publicationId="1"/><template:defaultSection sectionId="2"/>
<section:link>Home</section:link>|<section:link sectionId="3" styleClass="c" title="t">News</section:link>|<section:link sectionId="999">Home</section:link>
