<%@ taglib prefix="template" uri="urn:neo:taglib:template" %><%@ taglib prefix="section" uri="urn:neo:taglib:section" %><%@ taglib prefix="view" uri="urn:neo:taglib:view" %>
<template:defaultPublication publicationId="700"/><section:view id="v" sectionId="703"/>
<view:iterate id="s" name="v"><view:relationship id="r" name="s"><view:first><ul></view:first><li>${s.id}</li><view:last></ul></view:last></view:relationship></view:iterate>
