<%@ include file="head.jspf" %><%-- pairs: a use, then the same tag with empty or negative values, which must act as a new handler --%>
<relation:articles id="r" excludeArticleTypes="story" includeArticleTypes="brief,picture" start="1" max="1">${r.id} </relation:articles>|<relation:articles
id="r" excludeArticleTypes="" includeArticleTypes="" start="-1" max="-1">${r.id} </relation:articles>|<relation:relatedPersons
id="p" start="1" max="1">${p.name} </relation:relatedPersons>|<relation:relatedPersons id="p" start="-1" max="-1">${p.name} </relation:relatedPersons>
