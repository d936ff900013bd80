<%@ include file="/template/h.jspf" %><%-- nested section:use, the counter in its request attribute --%>
<template:defaultPublication publicationId="1"/><template:defaultSection sectionId="2"/>
<section:use sectionId="3"><section:name/>${requestScope['neo.xredsys.presentation.Section']}
<section:use uniqueName="sports"><section:name/>${requestScope['neo.xredsys.presentation.Section']}</section:use>
<section:name/>${requestScope['neo.xredsys.presentation.Section']}</section:use>
<section:name/>${requestScope['neo.xredsys.presentation.Section']}|<section:use sectionId="999">x</section:use>
