<%@ taglib prefix="captcha" uri="urn:neo:taglib:captcha" %><captcha:recaptchaHTML theme="clean" lang="fr"/>|<captcha:recaptchaHTML theme=" "/>
