/*
 * Checks the article tags by fetching pages under /article of the test webapp and comparing their
 * folded output with fixed strings. Most tests go through page(), which requires status 200 and
 * folds white space; tests that expect another status or need a request header call get directly.
 * Some tests change shared state before or between requests, by filling the field presentation
 * cache or marking articles changed. The server and its caches live for the whole JVM, so these
 * changes stay visible to later requests.
 */
package neo.taglib.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import neo.nursery.GlobalBus;
import neo.taglib.JspTestBase;
import neo.util.cache.Cache;

/**
 * The article tags on the pages in src/test/webapp/article (publication 1, or 500 with ?pub=500).
 */
public class ArticleTagsTest extends JspTestBase {

    /**
     * Prefixes the article folder and delegates to ok, so path is relative to /article/ and may
     * carry a query string such as ?pub=500.
     */
    private static String page(String path) throws Exception {
        return ok("/article/" + path);
    }

    @Test
    public void useShowsOnlyPublishedLiveArticlesOfPublishedSections() throws Exception {
        assertEquals("101 Brief: weather |Match report|Brief: weather", page("use.jsp"));
    }

    @Test
    public void defineStoresTheArticleInTheScope() throws Exception {
        assertEquals("102 true", page("define.jsp"));
    }

    @Test
    public void fieldPrintsCutsFallsBackAndExportsByType() throws Exception {
        // The pub parameter selects publication 500; each bracketed or space-separated item is the
        // output of one field tag use on the page.
        assertEquals("[redblue] [hello big...] [hello big ] [fallback] true 2y red redblue", page("field.jsp?pub=500"));
    }

    @Test
    public void fieldTransformsCachedUnlessTheFeatureSaysNoAndAsksTheErrorHandler() throws Exception {
        ((Cache) GlobalBus.lookupSafe("/neo/io/content/cache/ArticleFieldPresentationCache"))
                .addObject("520:em:" + "hello big world again".hashCode(), "cached");
        // Both requests end with the same output, kept in rest, so only the leading field shows
        // the difference between the cached and the transformed case.
        String rest = " <em>One two</em> <body>x<bad/></body>";
        // The entry was added to the cache before this request, so the page prints the cached
        // string rather than transforming the field.
        assertEquals("cached" + rest, page("transform.jsp"));
        // With pub=500 the cache entry is not used, and the field text comes out transformed
        // inside an em element.
        assertEquals("<em>hello big world again</em>" + rest, page("transform.jsp?pub=500"));
    }

    @Test
    public void dateShowsTheSevenDatesFormattedOrTheBody() throws Exception {
        assertEquals("none|2024-02-02 10:00|2024-02-01 09:00|2024-02-03 11:00|2024-02-04 12:00|2024-02-05 13:00"
                + "|2024-02-06 14:00 Donnerstag 1 Februar 4.2.", page("date.jsp"));
    }

    @Test
    public void publishedDate() throws Exception {
        assertEquals("2024-05-02 09:30|2 May 2024 |2024|", page("publishedDate.jsp"));
    }

    @Test
    public void lastChanged() throws Exception {
        assertEquals("10:00|2024-02-02 10:00", page("lastChanged.jsp"));
    }

    @Test
    public void tagsThatNeedAnArticleFailWithoutOne() throws Exception {
        // Each tag is tried on missing.jsp, chosen by the t parameter; each must fail the request
        // with 500 and an error text naming the default article, and the tag name is the assertion
        // message so a failure says which tag it was.
        for (String tag : new String[] {"getType", "homeSection", "sections", "lastChanged", "relatedArticles"}) {
            Page page = get("/article/missing.jsp?t=" + tag);
            assertEquals(tag, 500, page.status);
            assertTrue(tag, page.body.contains("default article"));
        }
    }

    @Test
    public void author() throws Exception {
        assertEquals("Anna Writer|true", page("author.jsp"));
    }

    @Test
    public void authors() throws Exception {
        assertEquals("bob@example.com|0", page("authors.jsp"));
    }

    @Test
    public void getType() throws Exception {
        assertEquals("brief", page("getType.jsp"));
    }

    @Test
    public void isType() throws Exception {
        assertEquals("story", page("isType.jsp"));
    }

    @Test
    public void homeSection() throws Exception {
        assertEquals("Sports", page("homeSection.jsp"));
    }

    @Test
    public void sections() throws Exception {
        assertEquals("[News, Front page]", page("sections.jsp"));
    }

    /** Also a reused handler: a comma list after a single field. */
    @Test
    public void hasValueNeedsContentInEveryField() throws Exception {
        assertEquals("title both default", page("hasValue.jsp"));
    }

    @Test
    public void hasNoValue() throws Exception {
        assertEquals("none", page("hasNoValue.jsp"));
    }

    @Test
    public void hasRelationByKindPlacementAndArticleType() throws Exception {
        assertEquals("a b d e g", page("hasRelation.jsp"));
    }

    @Test
    public void hasNoRelation() throws Exception {
        assertEquals("no articles", page("hasNoRelation.jsp"));
    }

    @Test
    public void linkWritesTheAnchorWithItsAttributes() throws Exception {
        assertEquals("<a href=\"http://localhost:8080/news/sports/article102.ece\" accesskey=\"1\" onblur=\"2\""
                + " onchange=\"3\" onclick=\"4\" ondblclick=\"5\" onfocus=\"6\" onkeydown=\"7\" onkeypress=\"8\""
                + " onkeyup=\"9\" onmousedown=\"10\" onmousemove=\"11\" onmouseout=\"12\" onmouseover=\"13\""
                + " onmouseup=\"14\" onselect=\"15\" style=\"16\" class=\"17\" id=\"18\" tabindex=\"19\" title=\"20\">"
                + "Match</a> ||homeless", page("link.jsp"));
    }

    @Test
    public void reusedFieldDateAndLinkForgetTheirLastUse() throws Exception {
        assertEquals("Welcome to the demo|2024-05-02 09:30|none|none"
                + "|<a href=\"http://localhost:8080/news/article101.ece\">A</a>|B", page("reuse.jsp"));
    }

    /** Each second use of a pair, with empty or invalid values, gives what a new handler gives. */
    @Test
    public void reusedHandlersTakeTheDefaultForEmptyOrInvalidValues() throws Exception {
        // Calls get directly to send an Accept-Language header, which page() cannot do; the body
        // is folded here because ok is bypassed.
        Page page = get("src/test/webapp", "/article/reuseAttributes.jsp?pub=500", "Accept-Language", "en");
        assertEquals("[513] [510, 512, 511, 520] [] [510, 512, 511, 520] [] [102, 103, 105] Mai May"
                + " Mai 2024-05-02 09:30 Mai 2024-05-02 11:00 Mai May Mai May Match report Welcome to the demo Y",
                squash(page.body));
    }

    @Test
    public void listTakesEveryQueryInput() throws Exception {
        assertEquals("[510, 512, 511, 520] [510, 511, 520] [510, 512, 513, 511, 520] [510, 512, 514, 511, 520] [512]"
                + " [512, 520] [510, 512] [520, 510, 511, 512] [512] [510, 520]", page("list.jsp?pub=500"));
    }

    /** From publication 1: the features of publication 500, no age default (720 hours), maximum 200000. */
    @Test
    public void listAgeDefaultsAndIsCappedUnlessAll() throws Exception {
        assertEquals("[510] [510, 512] [510, 512, 511]", page("listAge.jsp"));
    }

    /** sectionId, name, view, the default section, else ece_all. */
    @Test
    public void listChoosesItsSections() throws Exception {
        // The first five list uses give the same output for both requests and are kept in first;
        // only the last use depends on sec, listing the all section without it and section 503's
        // articles with sec=503.
        String first = "[512, 513] [512, 513] [512, 513] [512, 513] [510, 512, 513, 511, 520] ";
        assertEquals(first + "[510, 512, 513, 511, 520, 530]", page("listSections.jsp?pub=500"));
        assertEquals(first + "[512, 513]", page("listSections.jsp?pub=500&sec=503"));
    }

    /** A name holding neither a number nor a known unique name falls through to "ece_all". */
    @Test
    public void listByAnUnknownNameFallsThroughToTheAllSection() throws Exception {
        assertEquals("[510, 512, 513, 511, 520, 530]", page("listUnknown.jsp?pub=500"));
    }

    /** An unknown unique name ("gone") is skipped. */
    @Test
    public void latestArticles() throws Exception {
        assertEquals("[510, 512] [510, 512, 514] [513]", page("latestArticles.jsp?pub=500"));
    }

    @Test
    public void relatedArticles() throws Exception {
        assertEquals("[102, 103, 105] [103] [102, 105] [103]", page("relatedArticles.jsp"));
    }

    @Test
    public void fieldDistributionCountsAndGroups() throws Exception {
        assertEquals("2 1 1 3 3 1 1 1", page("fieldDistribution.jsp?pub=500"));
    }

    /** Without an article it adds nothing (second cache). */
    @Test
    public void articleExpiresCacheMakesTheCachedBodyGoStaleWithTheArticle() throws Exception {
        // Each request carries a different v value so it is fetched afresh.
        String path = "articleExpiresCache.jsp?pub=500&v=";
        assertEquals("1 1 []", page(path + 1));
        assertEquals("1 1 []", page(path + 2));
        // Marking article 510 changed leaves the output at 1, so the cached body does not depend
        // on that article.
        changed("article", 510);
        assertEquals("1 1 []", page(path + 3));
        // Only after article 520 is marked changed does the first number move from 1 to 4, showing
        // the cached body went stale with that article.
        changed("article", 520);
        assertEquals("4 1 []", page(path + 4));
    }

    /** articleId, name (Article, PresentationArticle, relation), source, article, default; other publication. */
    @Test
    public void articleSelectionOrder() throws Exception {
        // Each "|"-separated item is one way of selecting an article, in the order the comment
        // above lists them.
        assertEquals("Brief: weather|Match report |Brief: weather|Match report |Brief: weather|Match report"
                + " |Welcome to the demo|Welcome to the demo |Welcome to the demo|Future", page("select.jsp"));
    }
}
