<%@ include file="head.jspf" %><template:defaultSection sectionId="503"/>
<article:fieldDistribution id="d" sectionId="501" groupBy="fo,r"/>${d.F} ${d.O} ${d.R} ${d.fo} ${d['f-o']} ${d.r}
<article:fieldDistribution id="e" sectionId="x"/>${e.R} ${e.S}
