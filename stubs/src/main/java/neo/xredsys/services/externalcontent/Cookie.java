package neo.xredsys.services.externalcontent;

import java.net.URL;

/**
 * Stand-in for the content engine: a cookie to send along when fetching external content.
 */
public class Cookie {

    final String name;
    final String value;
    final String comment;
    final String domain;
    final int maxAge;
    final String path;
    final boolean secure;

    public Cookie(String name, String value, String comment, String domain, int maxAge, String path, boolean secure) {
        this.name = name;
        this.value = value;
        this.comment = comment;
        this.domain = domain;
        this.maxAge = maxAge;
        this.path = path;
        this.secure = secure;
    }

    /**
     * @return whether the cookie goes with a request for url: not deleted (max age 0), https
     *         when secure, and a matching domain and path when these are set
     */
    boolean isFor(URL url) {
        String host = url.getHost().toLowerCase();
        String d = domain == null ? null : domain.toLowerCase();
        return maxAge != 0
               && (!secure || "https".equalsIgnoreCase(url.getProtocol()))
               && (d == null || host.equals(d) || host.endsWith(d.startsWith(".") ? d : "." + d))
               && (path == null || url.getPath().startsWith(path));
    }
}
