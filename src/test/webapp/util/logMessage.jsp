<%@ include file="h.jspf" %>1[<util:logMessage message="m1" comment="c1"/>]
2[<util:logMessage message="m2" level="warn" category="t" commentStyle="css">b2</util:logMessage>]
3[<util:logMessage commentStyle="bogus">b3</util:logMessage>]
