<%@ taglib prefix="template" uri="urn:neo:taglib:template" %><%@ taglib prefix="section" uri="urn:neo:taglib:section" %><%@ taglib prefix="view" uri="urn:neo:taglib:view" %>
<template:defaultPublication publicationId="1"/><section:view id="v" sectionId="4"/>
<view:iterate id="s" name="v" depth="2">${s.id}</view:iterate>|<view:iterate id="s" name="v" depth="2" offset="1" length="2">${s.id}</view:iterate>|<view:iterate id="s" name="v" depth="2" offset="3">${s.id}</view:iterate>|<view:iterate id="s" name="v" depth='<%= "2" %>' offset='<%= "3" %>'>${s.id}</view:iterate>
