/*
 * Checks the collection tags by fetching pages under /collection and comparing their output line
 * by line. lines() requires status 200 and splits the trimmed body at each newline, along with the
 * white space around it, so each element is one output line without indentation, and several tests
 * read one line each from the same page. Other tests compare a page with itself under other
 * parameters, such as debug=true or a missing page number, to show that the change leaves the
 * output as it was.
 */
package neo.taglib.collection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import neo.taglib.JspTestBase;

/**
 * The collection tags on the pages in src/test/webapp/collection: each line of a page's output.
 */
public class CollectionTagsTest extends JspTestBase {

    /**
     * The split eats the white space around each newline, blank lines included, so "a\n\n  b"
     * gives ["a", "b"].
     */
    private static String[] lines(String path) throws Exception {
        Page page = get(path);
        assertEquals(page.body, 200, page.status);
        return page.body.trim().split("\\s*\n\\s*");
    }

    @Test
    public void createListStoresTheTypeOrAnArrayListInToScope() throws Exception {
        assertEquals("java.util.ArrayList java.util.LinkedList java.util.ArrayList", lines("/collection/create.jsp")[0]);
    }

    @Test
    public void createMapStoresTheTypeOrAHashMapInToScope() throws Exception {
        assertEquals("java.util.HashMap java.util.TreeMap java.util.HashMap", lines("/collection/create.jsp")[1]);
    }

    @Test
    public void createSetStoresTheTypeOrAHashSetInToScope() throws Exception {
        assertEquals("java.util.HashSet java.util.TreeSet java.util.HashSet", lines("/collection/create.jsp")[2]);
    }

    @Test
    public void addAddsValuesByValueOrNameAndPutsMapEntriesByKey() throws Exception {
        assertArrayEquals(new String[] {"[a, b, 1] [a] {=3, b=2, k=1}"}, lines("/collection/add.jsp"));
    }

    @Test
    public void addAllAddsACollectionOrMap() throws Exception {
        assertArrayEquals(new String[] {"[a, b, a, b] [a, b] {k=1}"}, lines("/collection/addAll.jsp"));
    }

    @Test
    public void addAllToAMissingCollectionAddsNothing() throws Exception {
        assertArrayEquals(new String[] {"[a]"}, lines("/collection/addAllMissing.jsp"));
    }

    @Test
    public void getPrintsOrStoresByIndexOrKey() throws Exception {
        assertArrayEquals(new String[] {"b c v v a ."}, lines("/collection/get.jsp"));
    }

    /** debug=true switches the tags' logging on; a missing collection or index key is still skipped. */
    @Test
    public void aMissingCollectionOrKeyIsSkippedWithLoggingOn() throws Exception {
        // Each page is fetched without and with debug=true; "&" or "?" is chosen by whether the
        // path already has a query, so "page.jsp?p=1" becomes "page.jsp?p=1&debug=true".
        for (String path : new String[] {"add.jsp", "contains.jsp", "remove.jsp", "reuse.jsp", "get.jsp", "page.jsp?p=1"}) {
            assertArrayEquals(lines("/collection/" + path), lines("/collection/" + path + (path.contains("?") ? "&" : "?") + "debug=true"));
        }
    }

    @Test
    public void containsIncludesItsBodyForAnElementOrMapKey() throws Exception {
        assertArrayEquals(new String[] {"135."}, lines("/collection/contains.jsp"));
    }

    @Test
    public void removeRemovesAnElementOrMapKey() throws Exception {
        assertArrayEquals(new String[] {"[a] {j=w}"}, lines("/collection/remove.jsp"));
    }

    @Test
    public void isEmptyIncludesItsBodyForAnEmptyCollectionOrMap() throws Exception {
        assertEquals("12", lines("/collection/empty.jsp")[0]);
    }

    @Test
    public void isNotEmptyIncludesItsBodyForAFilledCollection() throws Exception {
        assertEquals("6.", lines("/collection/empty.jsp")[1]);
    }

    @Test
    public void stringSplitsIntoACollectionOrMapAndMergesBack() throws Exception {
        assertArrayEquals(new String[] {"3 [a, b, c] 2 {j=2, k=1} [a, b] []", "5:a,b,c j=2,k=1 []"},
                lines("/collection/string.jsp"));
    }

    @Test
    public void pageByPageSetsTheFirstPageAndItsNavigationAlsoForAMissingOrZeroPage() throws Exception {
        // With p=1 the page is 1 of 6: the items are [1, 2], there is no previous page (false:0),
        // the next page is 2, and the navigation shows pages 1 to 3 with page 1 current.
        assertArrayEquals(new String[] {"[1, 2] false:0 1/6 true:2 1isCurrent 2isNormal 3isNormal"},
                lines("/collection/page.jsp?p=1"));
        // A missing p and p=0 must give exactly the output of p=1.
        assertArrayEquals(lines("/collection/page.jsp?p=1"), lines("/collection/page.jsp"));
        assertArrayEquals(lines("/collection/page.jsp?p=1"), lines("/collection/page.jsp?p=0"));
    }

    @Test
    public void pageByPageWindowIsNavSizePagesAroundTheCurrentUpToTheLastPage() throws Exception {
        // At p=5 the navigation runs from page 3 to 6, and at p=6, the last page, from 4 to 6 with
        // no next page (false:7), so it stops at the last page instead of going past it.
        assertArrayEquals(new String[] {"[9, 10] true:4 5/6 true:6 3isNormal 4isNormal 5isCurrent 6isNormal"},
                lines("/collection/page.jsp?p=5"));
        assertArrayEquals(new String[] {"[11] true:5 6/6 false:7 4isNormal 5isNormal 6isCurrent"},
                lines("/collection/page.jsp?p=6"));
    }

    @Test
    public void aReusedHandlerActsOnlyOnTheCollectionOfItsOwnUse() throws Exception {
        assertArrayEquals(new String[] {"0,zero,,zero", "l,", "[] {}"}, lines("/collection/reuse.jsp"));
    }

    @Test
    public void typeIsReadAtTranslationSoAnExpressionIsRefused() throws Exception {
        // type is read when the page is translated, so an expression there fails the page with 500
        // and the container's message rather than rendering it.
        Page page = get("/collection/typeExpr.jsp");
        assertEquals(500, page.status);
        assertTrue(page.body, page.body.contains("attribute [type] does not accept any expressions"));
    }
}
