<%@ taglib prefix="profile" uri="urn:neo:taglib:profile" %><profile:define id="p" profileTitle="newsletter"/>${p.profileName}<profile:define id="q" profileTitle="none"/>${q}
