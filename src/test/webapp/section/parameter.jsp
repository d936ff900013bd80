<%@ include file="/template/h.jspf" %>
<template:defaultPublication publicationId="1"/><template:defaultSection sectionId="${param.s}"/>
<section:parameter parameter="color"/>|<section:parameter parameter="color" via="current"/>|<section:parameter parameter="color" via="parent"/>|
<section:parameter parameter="color" via="shadow current"/>|<section:parameter parameter="title" via="current">none</section:parameter>|
<section:parameter parameter="title" id="v"/>${v}|<section:parameter parameter="x" id="w">fallback</section:parameter>${w}
