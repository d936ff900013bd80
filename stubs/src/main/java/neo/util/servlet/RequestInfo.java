package neo.util.servlet;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.log4j.Logger;

/**
 * Stand-in for the content engine: profiling of calls (page parts) within a request. Each request
 * keeps its open calls in a request attribute; a call's level is its nesting depth, and its
 * duration is logged when it stops.
 */
public final class RequestInfo {

    private static final Logger LOGGER = Logger.getLogger(RequestInfo.class);

    private static final String CALLS = RequestInfo.class.getName() + ".calls";

    private RequestInfo() {
    }

    /**
     * Records the start of a call.
     *
     * @return the level of the call (0 for an outermost call), to be handed to callStopped
     */
    public static int callStarted(PageContext pageContext, String uri) {
        List<Call> calls = getCalls(pageContext.getRequest());
        calls.add(new Call(uri, System.nanoTime()));
        return calls.size() - 1;
    }

    /**
     * Closes the call opened at level, and any call opened inside it and left open, logging the
     * duration of each.
     */
    public static void callStopped(PageContext pageContext, int level) {
        List<Call> calls = getCalls(pageContext.getRequest());
        long now = System.nanoTime();
        while (calls.size() > level && level >= 0) {
            int at = calls.size() - 1;
            Call call = calls.remove(at);
            long ms = (now - call.start) / 1000000L;
            LOGGER.info(indent(at) + call.uri + " took " + ms + " ms" + (at > level ? " (not stopped)" : ""));
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Call> getCalls(ServletRequest request) {
        List<Call> calls = (List<Call>) request.getAttribute(CALLS);
        if (calls == null) {
            calls = new ArrayList<Call>();
            request.setAttribute(CALLS, calls);
        }
        return calls;
    }

    private static String indent(int level) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < level; i++) {
            sb.append("  ");
        }
        return sb.toString();
    }

    /** An open call: what was called and when (System.nanoTime). */
    private static final class Call {
        final String uri;
        final long start;

        Call(String uri, long start) {
            this.uri = uri;
            this.start = start;
        }
    }
}
