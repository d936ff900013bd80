<%@ taglib prefix="template" uri="urn:neo:taglib:template" %><%@ taglib prefix="section" uri="urn:neo:taglib:section" %><%@ taglib prefix="view" uri="urn:neo:taglib:view" %>
<template:defaultPublication publicationId="1"/><section:view id="v" sectionId="3"/><section:ancestorView id="a" sectionId="4" includeRoot="true"/>
<view:subtract id="d" view1="${v}" nameView2="a"/><view:iterate id="s" name="d">${s.id} </view:iterate>
