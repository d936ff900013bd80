package com.drasatia.servlet.captcha;

/**
 * Stand-in for the content engine: the reCAPTCHA key pair of a web application.
 */
public class ReCaptchaProvider {

    private final String publicKey;
    private final String privateKey;

    public ReCaptchaProvider(String publicKey, String privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }
}
