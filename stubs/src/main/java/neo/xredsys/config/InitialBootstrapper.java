package neo.xredsys.config;

import neo.xredsys.api.IOAPI;

/**
 * Stand-in for the content engine: tells whether the engine has its content (is bootstrapped).
 * Until then pages answer 503, except to requests with the parameter named by {@link #getToken()}.
 */
public class InitialBootstrapper {

    private static final String TOKEN = "bootstrapToken";

    public InitialBootstrapper() {
    }

    /**
     * @return whether a content file is loaded (loading the one of system property
     *         "neo.content.file" if that is set and nothing is loaded yet)
     */
    public boolean isBootstrapped() {
        return IOAPI.getAPI().isLoaded();
    }

    /**
     * @return the name of the request parameter that lets a request in before bootstrapping
     */
    public String getToken() {
        return TOKEN;
    }

    /**
     * Nothing to open: requests are let in as soon as content is loaded.
     */
    public void allowIncomingRequests() {
    }
}
