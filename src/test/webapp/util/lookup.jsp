<%@ include file="h.jspf" %>1[<util:lookup id="m" name="/neo/util/PostCardSender"/>${m['class'].simpleName}]
2[<util:lookup id="n" name="/no/such" scope="request"/>${empty n}]
