<%@ include file="/template/h.jspf" %>
<template:defaultPublication publicationId="400"/><template:defaultSection sectionId="401"/>
<util:cache id="c"><section:sectionExpiresCache/>${param.v}</util:cache>
