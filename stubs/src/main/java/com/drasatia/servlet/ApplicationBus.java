package com.drasatia.servlet;

import javax.servlet.ServletContext;

import com.drasatia.servlet.captcha.ReCaptchaProvider;

import neo.nursery.Bus;

/**
 * Stand-in for the content engine: the bus of one web application, kept in a context attribute.
 * It holds at "/com/drasatia/captcha/ReCaptchaProvider" a {@link ReCaptchaProvider} with the keys
 * of the context init parameters "com.drasatia.captcha.publicKey" and
 * "com.drasatia.captcha.privateKey".
 */
public final class ApplicationBus {

    private static final String ATTRIBUTE = ApplicationBus.class.getName();

    private ApplicationBus() {
    }

    /**
     * @return the bus of the web application, made on first use
     */
    public static Bus getApplicationBus(ServletContext context) {
        synchronized (ApplicationBus.class) {
            Bus bus = (Bus) context.getAttribute(ATTRIBUTE);
            if (bus == null) {
                bus = new Bus();
                bus.register("/com/drasatia/captcha/ReCaptchaProvider", new ReCaptchaProvider(
                        context.getInitParameter("com.drasatia.captcha.publicKey"),
                        context.getInitParameter("com.drasatia.captcha.privateKey")));
                context.setAttribute(ATTRIBUTE, bus);
            }
            return bus;
        }
    }
}
