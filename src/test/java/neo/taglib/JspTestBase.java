/*
 * Serves JSP pages from a webapp folder over HTTP with embedded Jetty and returns each answer's
 * status and body for assertions. The get overloads all narrow to the four-argument one, which
 * connects to the port that port() finds or creates for the folder. port() starts a server on
 * first use and keeps its port in a static map, so every later request for that folder in the JVM
 * reuses the same server and its state. ok adds a 200 check and white-space folding, and changed
 * tells the content caches that an object changed, so a test can make cached output stale between
 * two requests.
 */
package neo.taglib;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import neo.nursery.GlobalBus;
import neo.xredsys.api.IOHashKey;
import neo.xredsys.api.util.DependentCacheManager;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Runs JSP pages as the container does: a webapp folder (the test webapp, src/test/webapp, unless
 * named) with the library's TLDs, served by embedded Jetty on a free loopback port, started once
 * per folder and JVM.
 */
public abstract class JspTestBase {

    /**
     * Maps a webapp folder to the port of its started server; it is read and written only inside
     * the synchronized port(), and the servers are never stopped, so they last as long as the JVM.
     */
    private static final Map<String, Integer> PORTS = new HashMap<String, Integer>();

    /** A page's answer. */
    protected static final class Page {
        public final int status;
        public final String body;

        Page(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    protected static Page get(String path) throws Exception {
        return get("src/test/webapp", path);
    }

    protected static Page get(String webapp, String path) throws Exception {
        return get(webapp, path, null, null);
    }

    /** Asks with one request header (none when header is null). */
    protected static Page get(String webapp, String path, String header, String value) throws Exception {
        // Connects over loopback to the folder's server; path must begin with "/" and may carry a
        // query string.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port(webapp) + path).openConnection();
        if (header != null) {
            c.setRequestProperty(header, value);
        }
        // Redirects are not followed, so a test sees the 302 itself rather than the page it points
        // to.
        c.setInstanceFollowRedirects(false);
        int status = c.getResponseCode();
        // HttpURLConnection throws from getInputStream for a status of 400 or more, so error pages
        // are read from the error stream instead; that stream can be null when there is no body,
        // and then the body is empty.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            // Copies 4096-byte chunks until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        // The body is always decoded as UTF-8, whatever charset the response declares.
        return new Page(status, out.toString("UTF-8"));
    }

    private static synchronized int port(String webapp) throws Exception {
        Integer port = PORTS.get(webapp);
        if (port == null) {
            Server server = new Server();
            ServerConnector connector = new ServerConnector(server);
            // Binds to loopback only; no port is set, so Jetty picks a free one, which
            // getLocalPort reads once the server has started.
            connector.setHost("127.0.0.1");
            server.addConnector(connector);
            WebAppContext context = new WebAppContext();
            context.setContextPath("/");
            // Lays the webapp folder over src/main/resources, so the pages of the folder and the
            // library resources under main are served from one context root.
            context.setBaseResource(new ResourceCollection(new String[] {webapp, "src/main/resources"}));
            // Parent loader priority makes classes on the test classpath, the tag library among
            // them, load from the JVM's loader rather than the webapp's.
            context.setParentLoaderPriority(true);
            // This step and the next two set up Jasper as a container initializer, with an
            // instance manager and a starter bean that runs the initializers when the context
            // starts, so the context can compile and run JSPs.
            context.setAttribute("org.eclipse.jetty.containerInitializers",
                    Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
            context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
            context.addBean(new ServletContainerInitializersStarter(context), true);
            server.setHandler(context);
            server.start();
            port = connector.getLocalPort();
            PORTS.put(webapp, port);
        }
        return port;
    }

    /** The body of a page that must answer 200, white space folded. */
    protected static String ok(String path) throws Exception {
        // Always fetches from the test webapp; the body is the assertion message, so a failed
        // status shows the error page.
        Page page = get(path);
        assertEquals(page.body, 200, page.status);
        return squash(page.body);
    }

    /** Tells the caches that the object of that kind and id changed, as the engine does. */
    protected static void changed(String type, int id) {
        ((DependentCacheManager) GlobalBus.lookupSafe("/neo/io/content/DependentCacheManager"))
                .objectChanged(new IOHashKey(type, id));
    }

    /**
     * Folds every run of white space, newlines included, to one space and trims the ends, so " a
     * \n  b " becomes "a b".
     */
    protected static String squash(String s) {
        return s.replaceAll("\\s+", " ").trim();
    }
}
