<%@ taglib prefix="template" uri="urn:neo:taglib:template" %><%@ taglib prefix="section" uri="urn:neo:taglib:section" %><%@ taglib prefix="view" uri="urn:neo:taglib:view" %>
<template:defaultPublication publicationId="1"/><section:recursiveView id="r" sectionId="3"/><section:ancestorView id="a" sectionId="4" includeRoot="true"/>
<view:add id="u" nameView1="a" nameView2="r"/><view:iterate id="s" name="u"><view:relationship id="l" name="s">${s.id}:${l.level} </view:relationship></view:iterate>
