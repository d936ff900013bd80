package neo.taglib.util;

import static org.junit.Assert.assertEquals;

import neo.taglib.JspTestBase;

import org.junit.Test;

/**
 * The rules the util tags rest on: when util:cache serves its stored body, how case and date take
 * their match and format, and that a reused handler acts only on each use's own attributes and
 * formats each request in that request's locale.
 */
public class UtilRulesTest extends JspTestBase {

    private static String body(String path) throws Exception {
        return UtilTagsTest.body(path);
    }

    @Test
    public void cacheRebuildsOnceItsExpireTimeHasPassed() throws Exception {
        assertEquals("[1]", body("cache.jsp?key=exp&t=2s&v=1"));
        assertEquals("[1]", body("cache.jsp?key=exp&t=2s&v=2"));
        Thread.sleep(2100);
        assertEquals("[3]", body("cache.jsp?key=exp&t=2s&v=3"));
        assertEquals("[3]", body("cache.jsp?key=exp&t=2s&v=4"));
    }

    @Test
    public void cacheKeysBySectionWhenIncludeSection() throws Exception {
        assertEquals("[1]", body("cache.jsp?key=sec&inc=true&s=2&v=1"));
        assertEquals("[2]", body("cache.jsp?key=sec&inc=true&s=3&v=2"));
        assertEquals("[1]", body("cache.jsp?key=sec&inc=true&s=2&v=3"));
        assertEquals("[3]", body("cache.jsp?key=sec&s=3&v=3"));
    }

    @Test
    public void cacheIsBuiltUnderALockThatOthersSkipOrWaitFor() throws Exception {
        body("cache.jsp?key=warm&v=0");
        final String[] built = new String[1];
        Thread builder = new Thread() {
            public void run() {
                try {
                    built[0] = body("cache.jsp?key=lock&v=1&sleep=1");
                } catch (Exception e) {
                    built[0] = e.toString();
                }
            }
        };
        builder.start();
        Thread.sleep(500);
        // not blocking, or blocking past the timeout: no entry and no lock renders nothing
        assertEquals("[]", body("cache.jsp?key=lock&v=2&b=false"));
        assertEquals("[]", body("cache.jsp?key=lock&v=3&bt=100"));
        assertEquals("[1]", body("cache.jsp?key=lock&v=4"));
        builder.join();
        assertEquals("[1]", built[0]);
    }

    @Test
    public void cacheIsOffWhenStaleDataIsNotAllowed() throws Exception {
        assertEquals("[2]", body("cache.jsp?key=stale&com.drasatia.stale=false&v=2"));
        assertEquals("[1]", body("cache.jsp?key=stale&v=1"));
        assertEquals("[3]", body("cache.jsp?key=stale&com.drasatia.stale=false&v=3"));
        assertEquals("[1]", body("cache.jsp?key=stale&v=4"));
    }

    @Test
    public void cacheIsOffOnPreviewPages() throws Exception {
        // a draft article shown with its token, and a preview pool of an unpublished section
        assertEquals("[1]", body("preview.jsp?s=3&token=tok105&v=1"));
        assertEquals("[2]", body("preview.jsp?s=3&token=tok105&v=2"));
        assertEquals("[3]", body("preview.jsp?s=5&poolId=302&v=3"));
        assertEquals("[4]", body("preview.jsp?s=5&poolId=302&v=4"));
    }

    @Test
    public void datesUseTheLocaleOfEachRequest() throws Exception {
        String[][] expected = {{"fr", "1[mercredi 7 juillet 2004 15:03]", "[jeudi]"},
            {"de", "1[Mittwoch 7 Juli 2004 15:03]", "[Donnerstag]"}};
        for (String[] e : expected) {
            Page date = get("src/test/webapp", "/util/date.jsp", "Accept-Language", e[0]);
            assertEquals(e[1], squash(date.body).substring(0, e[1].length()));
            Page published = get("src/test/webapp", "/util/publishedDate.jsp", "Accept-Language", e[0]);
            assertEquals(e[2], squash(published.body));
        }
    }

    /** Each second use of a pair, with empty or invalid values, gives what a new handler gives. */
    @Test
    public void reusedHandlersTakeTheDefaultForEmptyOrInvalidValues() throws Exception {
        Page page = get("src/test/webapp", "/util/reuse.jsp", "Accept-Language", "en");
        assertEquals("[5 23] [0 0] [Juli July] [Juli July] [] [Hello <i>there</i>]", squash(page.body));
    }

    @Test
    public void caseComparesItsMatchAttribute() throws Exception {
        assertEquals("[M]", body("caseMatch.jsp"));
    }

    @Test
    public void dateReadsItsFormatFromAPropertyOfTheNamedObject() throws Exception {
        assertEquals("[2004]", body("dateFormatProperty.jsp"));
    }
}
