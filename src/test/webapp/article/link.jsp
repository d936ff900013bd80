<%@ include file="head.jspf" %><article:link articleId="102" accesskey="1" onblur="2" onchange="3" onclick="4"
 ondblclick="5" onfocus="6" onkeydown="7" onkeypress="8" onkeyup="9" onmousedown="10" onmousemove="11" onmouseout="12"
 onmouseover="13" onmouseup="14" onselect="15" style="16" styleClass="17" styleId="18" tabindex="19" title="20">Match</article:link>
|<article:link articleId="599">none</article:link>|<article:link articleId="530">homeless</article:link>
