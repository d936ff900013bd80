<%@ include file="/template/h.jspf" %><%-- the publication and section stacks after nested publication:use and section:use --%>
<template:defaultPublication publicationId="1"/><template:defaultSection sectionId="3"/>
<publication:use publicationName="shop">${publication.name}:<section:use uniqueName="checkout"><section:name/>
<publication:use publicationId="1">${publication.name}:<section:name/>:<section:name uniqueName="sports"/></publication:use>
<section:name/>:<section:name uniqueName="terms"/></section:use>:<section:name/></publication:use>
|${publication.name}:<section:name/>:<section:name uniqueName="terms"/>|<publication:use publicationName="nope">x</publication:use>
