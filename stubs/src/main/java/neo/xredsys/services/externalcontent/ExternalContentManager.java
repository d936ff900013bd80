package neo.xredsys.services.externalcontent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the content engine: fetches content from external URLs (with java.net), caching
 * it by URL on request.
 */
public final class ExternalContentManager {

    private static final ExternalContentManager INSTANCE = new ExternalContentManager();

    private final Map<String, String> cache = new ConcurrentHashMap<String, String>();

    private ExternalContentManager() {
    }

    public static ExternalContentManager getExternalContentManager() {
        return INSTANCE;
    }

    /**
     * Fetches url.
     *
     * @param useCaching serve and keep the page in the cache by url
     * @param includeAll false to get only what is between &lt;body ...&gt; and &lt;/body&gt;, when the
     *            page has both
     * @param timeoutMs connect and read timeout; -1 (or 0) for none
     * @param cookies sent along where they apply; may be null
     * @throws IOException when the page cannot be fetched
     */
    public String get(String url, boolean useCaching, boolean includeAll, int timeoutMs, Cookie[] cookies)
            throws IOException {
        String page = useCaching ? cache.get(url) : null;
        if (page == null) {
            page = fetch(new URL(url), timeoutMs, cookies);
            if (useCaching) {
                cache.put(url, page);
            }
        }
        return includeAll ? page : body(page);
    }

    private String fetch(URL url, int timeoutMs, Cookie[] cookies) throws IOException {
        URLConnection connection = url.openConnection();
        if (timeoutMs > 0) {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
        }
        StringBuilder header = new StringBuilder();
        for (int i = 0; cookies != null && i < cookies.length; i++) {
            if (cookies[i].isFor(url)) {
                header.append(header.length() == 0 ? "" : "; ").append(cookies[i].name).append('=').append(cookies[i].value);
            }
        }
        if (header.length() > 0) {
            connection.setRequestProperty("Cookie", header.toString());
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString(charset(connection.getContentType()));
        } finally {
            in.close();
        }
    }

    /** The charset named in a Content-Type header, else UTF-8. */
    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.ENGLISH).startsWith("charset=")) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    /** What is between the body tags, or the whole page without them. */
    private static String body(String page) {
        String lower = page.toLowerCase(Locale.ENGLISH);
        int open = lower.indexOf("<body");
        int start = open < 0 ? -1 : lower.indexOf('>', open);
        int end = lower.lastIndexOf("</body>");
        if (start < 0 || end < start) {
            return page;
        }
        return page.substring(start + 1, end);
    }
}
