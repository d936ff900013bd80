<%@ taglib prefix="profile" uri="urn:neo:taglib:profile" %><profile:present>P</profile:present><profile:not_present>N</profile:not_present>
