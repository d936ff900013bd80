<%@ taglib prefix="template" uri="urn:neo:taglib:template" %><%@ taglib prefix="section" uri="urn:neo:taglib:section" %><%@ taglib prefix="view" uri="urn:neo:taglib:view" %>
<template:defaultPublication publicationId="1"/><section:view id="v" sectionId="4"/>
<view:iterate id="s" name="v"><view:forEachLevel>-</view:forEachLevel>${s.id} </view:iterate>|<view:iterate id="s" name="v"><view:forEachLevel startAt="1">-</view:forEachLevel>${s.id} </view:iterate>
