<%@ taglib prefix="template" uri="urn:neo:taglib:template" %><%@ taglib prefix="section" uri="urn:neo:taglib:section" %><%@ taglib prefix="view" uri="urn:neo:taglib:view" %>
<template:defaultPublication publicationId="1"/><section:view id="v" sectionId="3"/><view:add id="u" view1="${v}" nameView2="none"/><view:subtract id="d" view1="${v}" nameView2="none"/>
<view:iterate id="s" name="u">${s.id}</view:iterate>|<view:iterate id="s" name="d">${s.id}</view:iterate>
