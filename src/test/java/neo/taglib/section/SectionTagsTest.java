/*
 * Checks the section tags by fetching pages under /section and comparing their folded output; most
 * tests go through ok, and those expecting 302, 404 or 500 use get. Query parameters choose the
 * section (s), the agreement state (hasAgreement) and the redirect target (u). The cache test
 * marks sections and a pool changed between requests, and those marks persist for the rest of the
 * JVM's run.
 */
package neo.taglib.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import neo.taglib.JspTestBase;

/**
 * The section tags, over the default section of each page.
 */
public class SectionTagsTest extends JspTestBase {

    /** section, sectionId, uniqueName, name(/property), source+sourceId; else the default. */
    @Test
    public void nameFollowsTheSectionSelectionOrder() throws Exception {
        assertEquals("Front page|Culture|News| Sports results|Culture| Front page|Sports|"
                + " Front page|Front page|Front page", ok("/section/name.jsp"));
    }

    @Test
    public void useNestsAndRestoresTheSection() throws Exception {
        assertEquals("News1 Sports2 News1 Front page|", ok("/section/use.jsp"));
    }

    @Test
    public void linkWritesAnAnchorOnlyForASection() throws Exception {
        assertEquals("[] <a href=\"http://localhost:8080/\">Home</a>|"
                + "<a href=\"http://localhost:8080/news/\" class=\"c\" title=\"t\">News</a>|"
                + "<a href=\"http://localhost:8080/\">Home</a>", ok("/section/link.jsp"));
    }

    @Test
    public void parameterFollowsVia() throws Exception {
        // The same page is fetched for sections 2 and 3, so the difference between the two outputs
        // shows which values come from the chosen section.
        assertEquals("blue|blue|| grey|Demo news| Demo news|fallback", ok("/section/parameter.jsp?s=2"));
        assertEquals("red|red|blue| red|none| Demo news|fallback", ok("/section/parameter.jsp?s=3"));
    }

    @Test
    public void parameterIsInheritedFromTheParent() throws Exception {
        assertEquals("red||red| |none| Demo news|fallback", ok("/section/parameter.jsp?s=4"));
    }

    @Test
    public void viewsOfTheSectionTree() throws Exception {
        assertEquals("2:0 3:1 4:2 7:2 5:1 6:0|2:0 3:1 4:2| 3:1| 2:0 3:1 4:2 7:2 5:1| 3:1 5:1",
                ok("/section/views.jsp"));
    }

    @Test
    public void lastChangedCheckVirtualAndHasAgreement() throws Exception {
        String rest = "|Section Sports results is virtual section!|Section Front page is not virtual section|"
                + " 2024-05-03 18:10|3 May 2024";
        assertEquals(rest, ok("/section/misc.jsp?s=2"));
        assertEquals("agreed" + rest, ok("/section/misc.jsp?s=2&hasAgreement=true"));
        // Without the s parameter the page has no section, and the tag fails the request with 500
        // and the error text checked below.
        Page page = get("/section/misc.jsp");
        assertEquals(500, page.status);
        assertTrue(page.body, page.body.contains("Section is not spesified"));
    }

    @Test
    public void sectionExpiresCacheMakesTheCacheDependOnTheSectionAndItsPool() throws Exception {
        // The output stays 1 across the first two requests even though v differs, so the second
        // one is served from the cache.
        assertEquals("1", ok("/section/cache.jsp?v=1"));
        assertEquals("1", ok("/section/cache.jsp?v=2"));
        // Changing section 401 moves the output to 3 and pool 411 moves it to 4, while section 2
        // leaves it at 4, so of these three changes only the first two make the cached body stale.
        changed("section", 401);
        assertEquals("3", ok("/section/cache.jsp?v=3"));
        changed("pool", 411);
        assertEquals("4", ok("/section/cache.jsp?v=4"));
        changed("section", 2);
        assertEquals("4", ok("/section/cache.jsp?v=5"));
    }

    /** The page goes on with hasAgreement=true; otherwise a redirect to url (else 404) skips it. */
    @Test
    public void validateAgreementLetsOnlyAnAgreedVisitorOn() throws Exception {
        // Repeats the three checks four times, so each outcome must hold on every request and not
        // just the first: the agreed case goes on, the redirect to u answers 302 with an empty
        // body, and without u the answer is 404.
        for (int i = 0; i < 4; i++) {
            assertEquals("after", ok("/section/validate.jsp?u=/agree.jsp&hasAgreement=true"));
            Page page = get("/section/validate.jsp?u=/agree.jsp");
            assertEquals(302, page.status);
            assertEquals("", squash(page.body));
            assertEquals(404, get("/section/validate.jsp").status);
        }
    }

}
