<%@ taglib prefix="template" uri="urn:neo:taglib:template" %><%@ taglib prefix="section" uri="urn:neo:taglib:section" %><%@ taglib prefix="view" uri="urn:neo:taglib:view" %>
<template:defaultPublication publicationId="1"/><section:view id="v" sectionId="4"/>
<view:iterate id="s" name="v">${s.id}</view:iterate>|<view:iterate id="s" view="${v}">${s.name},</view:iterate>|<view:iterate id="s" name="none">x</view:iterate>.
