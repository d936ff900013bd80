/*
 * Requests one page per util tag under /util and compares its output, its HTTP status, or the
 * mails it caused to be sent. The body helper prefixes /util/ and goes through ok. The mails
 * helper reads the sent-mail list of the PostCardSender found on GlobalBus, so the mail tests
 * compare list sizes before and after a request rather than absolute counts. assertFails expects a
 * 500 whose page contains the given message. Cache pages get a distinct key per test because a
 * stored body outlives the request that built it.
 */
package neo.taglib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import neo.nursery.GlobalBus;
import neo.taglib.JspTestBase;
import neo.xredsys.email.postcard.PostCardSender;

import org.junit.Test;

/**
 * One page per util tag (src/test/webapp/util), with its expected output.
 */
public class UtilTagsTest extends JspTestBase {

    static String body(String path) throws Exception {
        return ok("/util/" + path);
    }

    /**
     * The cast fails if another kind of component is registered at that path. Callers take the
     * size before a request and index from it, since earlier tests may already have sent mail.
     */
    static List<String> mails() {
        return ((PostCardSender) GlobalBus.lookupSafe("/neo/util/PostCardSender")).getSentMails();
    }

    /**
     * The body serves as the assertion message, so a wrong status shows the page that came back.
     * contains only checks that the message appears somewhere in it.
     */
    static void assertFails(String path, String message) throws Exception {
        Page page = get("/util/" + path);
        assertEquals(page.body, 500, page.status);
        assertTrue(page.body, page.body.contains(message));
    }

    @Test
    public void cacheServesTheStoredBodyOnTheNextRequest() throws Exception {
        // The second request passes v=2 yet gets the first body, so the stored output is reused
        // for the same key.
        assertEquals("[1]", body("cache.jsp?key=tags&v=1"));
        assertEquals("[1]", body("cache.jsp?key=tags&v=2"));
    }

    @Test
    public void expiresCacheMakesTheEntryDependOnItsObject() throws Exception {
        // With on=section, a change to article 101 leaves entry es in place. A change to section 3
        // makes the next request rebuild it with v=3.
        assertEquals("[1]", body("expiresCache.jsp?key=es&on=section&v=1"));
        changed("article", 101);
        assertEquals("[1]", body("expiresCache.jsp?key=es&on=section&v=2"));
        changed("section", 3);
        assertEquals("[3]", body("expiresCache.jsp?key=es&on=section&v=3"));
        // an article works as well; a String (the articleID attribute) adds nothing
        assertEquals("[1]", body("expiresCache.jsp?key=ea&on=article&v=1"));
        assertEquals("[1]", body("expiresCache.jsp?key=ex&on=articleID&v=1"));
        // After article 101 changes, entry ea rebuilds and gives 2, while ex, tied to a String,
        // still serves 1.
        changed("article", 101);
        assertEquals("[2]", body("expiresCache.jsp?key=ea&on=article&v=2"));
        assertEquals("[1]", body("expiresCache.jsp?key=ex&on=articleID&v=2"));
    }

    @Test
    public void switchComparesItsValueOrNamedObject() throws Exception {
        assertEquals("1A 2C 3A 4E", body("switch.jsp"));
    }

    @Test
    public void caseMatchesByOperationAndFallsBack() throws Exception {
        // The value serves as the assertion message, so a failure names it. The second bracket
        // pair stays empty for every value, and the empty value picks E.
        String[][] cases = {{"apple", "A"}, {"anrr", "S"}, {"cherry", "C"}, {"kiwi", "K"}, {"", "E"}, {"banana", "D"}};
        for (String[] c : cases) {
            assertEquals(c[0], "[" + c[1] + "] []", body("case.jsp?v=" + c[0]));
        }
    }

    @Test
    public void equalComparesTrimmedValueOrNamedValue() throws Exception {
        assertEquals("1Y 2 3Y 4", body("equal.jsp"));
    }

    @Test
    public void notEqualShowsItsBodyUnlessEqual() throws Exception {
        assertEquals("1 2N 3N", body("notEqual.jsp"));
    }

    @Test
    public void isEmptyAndIsNotEmpty() throws Exception {
        assertEquals("[enp]", body("isEmpty.jsp"));
        assertEquals("[sx]", body("isNotEmpty.jsp"));
    }

    @Test
    public void valueOfPrintsParameterAttributeOrPropertyElseBody() throws Exception {
        // Without parameters, entries 1 and 2 print their fallbacks. With q=<b> the value prints
        // escaped as &lt;b&gt;, and a=p replaces attr, while entries 3 to 5 do not change.
        assertEquals("1[none] 2[attr] 3[News] 4[empty] 5[bad]", body("valueOf.jsp"));
        assertEquals("1[&lt;b&gt;] 2[p] 3[News] 4[empty] 5[bad]", body("valueOf.jsp?q=%3Cb%3E&a=p"));
    }

    @Test
    public void evaluateStoresItsBodyCutToLength() throws Exception {
        // The first value is cut to abc. The second keeps its surrounding spaces, so the stored
        // body is not trimmed.
        assertEquals("[abc][ whole ]", body("evaluate.jsp"));
    }

    @Test
    public void dateFormatsTextMillisDatesAndLocales() throws Exception {
        // The fr Accept-Language header makes entry 1 French. Entries 2 and 6 still show German
        // text and the dotted day form, so those uses set their own locale.
        Page page = get("src/test/webapp", "/util/date.jsp", "Accept-Language", "fr");
        assertEquals("1[mercredi 7 juillet 2004 15:03] 2[Mittwoch 7 Juli] 3[1971] 4[1971] 5[07/07/2004] 6[7.7.]",
                squash(page.body));
    }

    @Test
    public void loopRunsFromToInclusiveOrHowManyTimes() throws Exception {
        // With f=3, entry 1 runs 2 to 4 inclusive, marking the first F and the last L. Entry 2
        // starts at f, entry 3 runs no times, and entry 4 prints 0 and 1.
        assertEquals("1[2F 3 4L ] 2[3 4 ] 3[] 4[01]", body("loop.jsp?f=3"));
    }

    @Test
    public void parameterHandsValueBeanOrBodyToItsParent() throws Exception {
        // The size taken first lets the test find its own mail at index before.
        int before = mails().size();
        assertEquals("done", body("parameter.jsp"));
        List<String> mails = mails();
        assertEquals(before + 1, mails.size());
        // a bean not found gives null, also when a property of it is asked for
        assertEquals("To: ann@example.com\nSubject: Postcard: tip\n\ngone: null\nnote: Hello <b>you</b>\nsection: News\n"
                + "to: ann@example.com\n", mails.get(before));
    }

    @Test
    public void sendMailSendsEachMailWithItsOwnParameters() throws Exception {
        int before = mails().size();
        assertEquals("done", body("sendMail.jsp"));
        List<String> mails = mails();
        assertEquals(before + 2, mails.size());
        assertEquals("To: bob@example.com\nFrom: ed@example.com\nSubject: Postcard: news\n\n"
                + "from: ed@example.com\nto: bob@example.com\n", mails.get(before));
        // The second mail has no From line and no from parameter, so values from the first send do
        // not carry into the next.
        assertEquals("To: cy@example.com\nSubject: Postcard: news\n\nto: cy@example.com\n", mails.get(before + 1));
    }

    @Test
    public void sendMailParamOutsideSendMailFails() throws Exception {
        assertFails("sendMailParam.jsp", "This tag can only be used within a SendMailTag");
    }

    @Test
    public void clickFillsThePublicationsUrlTemplate() throws Exception {
        // Entries 1 and 3 fill the click URL with the same target and different c values, while
        // entry 2 prints the plain link.
        assertEquals("1[http://localhost/click?u=/a.html&c=news] 2[/a.html] 3[http://localhost/click?u=/a.html&c=sport]",
                body("click.jsp"));
    }

    @Test
    public void rewritePrefixesEachRootAndLooksUpEachNamedFile() throws Exception {
        // Entries 1 to 4 gain the host prefix, entries 5 to 7 keep the path as written, and entry
        // 8 prints one URL per file it names.
        assertEquals("1[http://localhost:8080/a.html] 2[http://localhost:8080/template/a.css] "
                + "3[http://localhost:8080/multimedia/p.jpg] 4[http://localhost:8080/news/i.html] 5[/news/i.html] "
                + "6[/a.html] 7[a.html] 8[http://localhost:8080/template/x.css][http://localhost:8080/template/y.css]",
                body("rewrite.jsp"));
    }

    @Test
    public void imageGivesTheSizeOfEachFile() throws Exception {
        // Sizes print as width x height. Entry 2 names two files, and entry 3 prints nothing.
        assertEquals("1[3x2] 2[3x2][1x4] 3[]", body("image.jsp"));
    }

    @Test
    public void includeExternalContentFetchesABodyElseShowsItsOwn() throws Exception {
        // all=true keeps the whole fetched page instead of its body part. A missing file prints
        // the tag's own body, failed. An X-ece-counter header of 5 makes the tag print nothing.
        assertEquals("[Hello <i>there</i>]", body("includeExternalContent.jsp?f=ext.html"));
        assertEquals("[<html><body>Hello <i>there</i></body></html> ]",
                body("includeExternalContent.jsp?f=ext.html&all=true"));
        assertEquals("[failed]", body("includeExternalContent.jsp?f=nosuch.html"));
        Page looped = get("src/test/webapp", "/util/includeExternalContent.jsp?f=ext.html", "X-ece-counter", "5");
        assertEquals("[]", squash(looped.body));
    }

    @Test
    public void logMessageWritesCommentsOnlyWhenDebugging() throws Exception {
        // With debug=true each entry is wrapped as an HTML or a slash-star comment, and without it
        // all three print empty.
        assertEquals("1[<!-- c1 -->] 2[/* b2 */] 3[<!-- b3 -->]", body("logMessage.jsp?debug=true"));
        assertEquals("1[] 2[] 3[]", body("logMessage.jsp"));
    }

    @Test
    public void lookupStoresTheBusComponent() throws Exception {
        assertEquals("1[PostCardSender] 2[true]", body("lookup.jsp"));
    }

    @Test
    public void pluginResourcesListsMatchesOfAllPlugins() throws Exception {
        // The matches of two plugins are listed with their count 2, and a second use finds 0.
        assertEquals("[/plugins/poll/poll.css /plugins/quiz/quiz.css 2][0]", body("pluginResources.jsp"));
    }

    @Test
    public void getCatalogsByTypeOrObjectType() throws Exception {
        assertEquals("[Books Music][801 802][0]", body("getCatalogs.jsp"));
        // With bad=1 the 500 page must carry the message that type or objecttype must be set.
        assertFails("getCatalogs.jsp?bad=1", "type or objecttype must be set");
    }

    @Test
    public void profileShowsItsBody() throws Exception {
        assertEquals("[abc]", body("profile.jsp"));
    }

    @Test
    public void pagerSetsTheIndexesOfThePage() throws Exception {
        // start=10 moves page 1 from 0 to 10, leaves entry 2 unchanged, and gives entry 3 the
        // values 10 10 while its last two numbers stay 0.
        assertEquals("1[0 1 10 23] 2[20 21 23 23] 3[0 0 0 0]", body("pager.jsp"));
        assertEquals("1[10 11 20 23] 2[20 21 23 23] 3[10 10 0 0]", body("pager.jsp?start=10"));
    }

    @Test
    public void toggleIsMadeOncePerId() throws Exception {
        // Values alternate odd-red, even-blue and back. Naming the unknown nosuch fails with a
        // not-found message.
        assertEquals("odd-red even-blue odd-red", body("toggle.jsp"));
        assertFails("toggle.jsp?bad=1", "nosuch&apos; could not be found in any scope.");
    }

    @Test
    public void toggleNextAdvancesByNameOrToggle() throws Exception {
        // Advancing prints c, and the unknown toggle id nosuch gives a 500 naming it.
        assertEquals("[c]", body("toggleNext.jsp"));
        assertFails("toggleNext.jsp?bad=1", "could not find toggle tag with id=nosuch.");
    }
}
