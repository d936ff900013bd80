<%@ include file="/template/h.jspf" %>
<template:defaultPublication publicationId="1"/><template:defaultSection sectionId="4"/>
<section:view id="v"/><%= w(pageContext, "v") %>|<section:ancestorView id="a"/><%= w(pageContext, "a") %>|
<section:ancestorView id="a1" height="1" includeRoot="false"/><%= w(pageContext, "a1") %>|
<section:recursiveView id="r" sectionId="2"/><%= w(pageContext, "r") %>|
<section:recursiveView id="r1" sectionId="2" depth="1" includeRoot="false"/><%= w(pageContext, "r1") %>
