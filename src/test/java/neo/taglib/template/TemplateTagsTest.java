/*
 * Checks the template tags by requesting JSP pages under /template with query parameters, then
 * comparing either the text that ok returns or the HTTP status read through status. For page.jsp
 * the bracketed output is read as six fields in the order the class comment gives, and an empty
 * field means that value was not pushed. Parameters p, s, a, poolId and token pick the
 * publication, section, article, pool and preview token. The other pages read their own
 * parameters, such as e, c, t, g, f, pl and svc.
 */
package neo.taglib.template;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import neo.taglib.JspTestBase;

/**
 * The template tags: the page bootstrap (template/page.jsp prints [publication|section|docRoot|
 * article|pool|nocache]), pool elements, insert, callTemplate and serviceTemplate.
 */
public class TemplateTagsTest extends JspTestBase {

    /**
     * Passes path as the assertion message, so a failure names the request whose status differed.
     */
    private static void status(int expected, String path) throws Exception {
        assertEquals(path, expected, get(path).status);
    }

    @Test
    public void defaultPublicationPushesThePublication() throws Exception {
        // Without p the publication field reads demo, and with p=400 it reads shop. Sections 2 and
        // 401 print their names and leave the docRoot field empty, unlike section 4 below.
        assertEquals("[demo|Front page||||]", ok("/template/page.jsp?s=2"));
        assertEquals("[shop|Shop||||]", ok("/template/page.jsp?p=400&s=401"));
    }

    @Test
    public void defaultSectionPushesTheSectionAndItsDocRoot() throws Exception {
        // Section 4 gives docRoot ../../ in the third field, and adding d=1 leaves it empty. An
        // unknown section id 999 answers 404 instead of rendering.
        assertEquals("[demo|Sports|../../|||]", ok("/template/page.jsp?s=4"));
        assertEquals("[demo|Sports||||]", ok("/template/page.jsp?s=4&d=1"));
        status(404, "/template/page.jsp?s=999");
    }

    @Test
    public void unpublishedSectionIsShownOnlyAsPreview() throws Exception {
        // Section 5 without a pool id is not found. Section 404 renders, with the sixth field
        // true, under pool id 412 given as poolId or poolID, and an empty poolId does not hide
        // poolID. Pool 411 does not open it. In publication 400 the token of article 406 opens it
        // too.
        status(404, "/template/page.jsp?s=5");
        assertEquals("[demo|Archive||||true]", ok("/template/page.jsp?s=404&poolId=412"));
        assertEquals("[demo|Archive||||true]", ok("/template/page.jsp?s=404&poolId=&poolID=412"));
        status(404, "/template/page.jsp?s=404&poolId=411");
        assertEquals("[shop|Archive||406||true]", ok("/template/page.jsp?p=400&s=404&a=406&token=tok406"));
    }

    @Test
    public void sectionRequiringAnAgreementAnswersOrRedirects() throws Exception {
        // Section 402 answers 403 until hasAgreement=true is passed, and then renders with docRoot
        // ../. Section 403 answers with a 302 redirect instead.
        status(403, "/template/page.jsp?s=402");
        assertEquals("[demo|Terms|../|||]", ok("/template/page.jsp?s=402&hasAgreement=true"));
        status(302, "/template/page.jsp?s=403");
    }

    @Test
    public void defaultPresentationArticleNeedsATokenUnlessPublishedInTheSection() throws Exception {
        // Article 101 renders in section 2 without a token. In section 4 it is 404 unless token
        // tok101 is given, which also sets the nocache field to true. Article 104 renders with its
        // token, while 105 without one and the unknown 999 are 404.
        assertEquals("[demo|Front page||101||]", ok("/template/page.jsp?s=2&a=101"));
        status(404, "/template/page.jsp?s=4&a=101");
        assertEquals("[demo|Sports|../../|101||true]", ok("/template/page.jsp?s=4&a=101&token=tok101"));
        assertEquals("[demo|Front page||104||true]", ok("/template/page.jsp?s=2&a=104&token=tok104"));
        status(404, "/template/page.jsp?s=2&a=105");
        status(404, "/template/page.jsp?s=2&a=999");
    }

    @Test
    public void defaultPresentationPoolIsTheActiveOrATokenPreview() throws Exception {
        // A bare pool parameter prints the active pool 301. Pool 302 prints with token tok302 and
        // leaves the nocache field empty. A wrong token or a non-numeric pool id answers 404.
        assertEquals("[demo|Front page|||301|]", ok("/template/page.jsp?s=2&pool"));
        assertEquals("[demo|Front page|||302|]", ok("/template/page.jsp?s=2&pool&poolId=302&token=tok302"));
        status(404, "/template/page.jsp?s=2&pool&poolID=302&token=bad");
        status(404, "/template/page.jsp?s=2&pool&poolId=x");
    }

    /** In an include the 404 is not sent; the included page must still stop, as for an article. */
    @Test
    public void poolNotFoundSkipsTheRestOfThePage() throws Exception {
        // The whole output is end, so nothing from the failing pool or article 999 lookup reaches
        // the response.
        assertEquals("end", ok("/template/inc.jsp?s=2&pool&poolId=x"));
        assertEquals("end", ok("/template/inc.jsp?s=2&a=999"));
    }

    @Test
    public void elementIncludesItsLayoutFileWithArticleAndParameters() throws Exception {
        // The first slot is the included file's text, here top:<article>:<element>:x, before the
        // separators and the two column slots. An unknown element name e=nope includes nothing.
        assertEquals("top:101:top:x||| |", ok("/template/element.jsp?p=1&s=2&e=top"));
        assertEquals("top:405:offer:x||| |", ok("/template/element.jsp?p=400&s=401&e=offer"));
        assertEquals("||| |", ok("/template/element.jsp?p=1&s=2&e=nope"));
    }

    @Test
    public void elementOfAnUnpublishedHomeSectionOnlyWithAPoolId() throws Exception {
        // Element old of home section 401 is skipped until a poolId is present. The value 1 is
        // enough, and the element then includes article 406.
        assertEquals("||| |", ok("/template/element.jsp?p=400&s=401&e=old"));
        assertEquals("top:406:old:x||| |", ok("/template/element.jsp?p=400&s=401&e=old&poolId=1"));
    }

    @Test
    public void hasElementAndHasNoElementCheckEachColumn() throws Exception {
        // Slot four prints has when a listed column has an element, and slot five prints none when
        // one has none, so tail,main prints both. Section 4 prints neither for main.
        assertEquals("||| has|", ok("/template/element.jsp?p=1&s=2&c=main"));
        assertEquals("||| |none", ok("/template/element.jsp?p=1&s=2&c=tail"));
        assertEquals("||| has|none", ok("/template/element.jsp?p=1&s=2&c=tail,main"));
        assertEquals("||| |none", ok("/template/element.jsp?p=1&s=2&c=nope"));
        assertEquals("||| |", ok("/template/element.jsp?p=1&s=4&c=main"));
    }

    @Test
    public void insertIncludesTheSectionArticleOrGridTemplate() throws Exception {
        // Each t value includes a different template: the section and article ones print the
        // section name, the grid one prints two, and each ends with the v value V.
        assertEquals("sec:Front pageV|", ok("/template/insert.jsp?p=1&s=2&t=sec&v=V"));
        assertEquals("art:Front pageV|", ok("/template/insert.jsp?p=1&s=2&t=art&v=V"));
        assertEquals("grid:twoV|", ok("/template/insert.jsp?p=1&s=2&t=grid&v=V"));
    }

    /** Section 6 has no layout: nothing is included, and the parameters are popped all the same. */
    @Test
    public void insertWithoutLayoutIncludesNothing() throws Exception {
        // Only the separator prints, so neither layout text nor the V value appears.
        assertEquals("|", ok("/template/insert.jsp?p=1&s=6&t=sec&v=V"));
    }

    @Test
    public void insertOfAPoolGroupIncludesEachItemWithItsLayoutAndIndex() throws Exception {
        // Items print as [layout article index], and V reaches only the first item's output. l=1
        // keeps one item, and an unknown group prints nothing.
        assertEquals("[big 101 0V][small 102 1]|", ok("/template/insert.jsp?p=1&s=2&t=group&g=main&v=V"));
        assertEquals("[big 101 0]|", ok("/template/insert.jsp?p=1&s=2&t=group&g=main&l=1"));
        assertEquals("|", ok("/template/insert.jsp?p=1&s=2&t=group&g=nope"));
        // items 2 and 3 (no article, no layout) use up their index
        assertEquals("[big 405 0][small 405 3]|", ok("/template/insert.jsp?p=400&s=401&t=group&g=list"));
        // o=2 skips the first two items and l=2 takes the next two. The empty one uses index 0, so
        // the small item prints with index 1, counted from the offset.
        assertEquals("[small 405 1]|", ok("/template/insert.jsp?p=400&s=401&t=group&g=list&o=2&l=2"));
    }

    @Test
    public void callTemplateIncludesAFileWithItsParameters() throws Exception {
        // The file comes from f, from n, or from pre and suf around what sp=teaser gives in
        // publication 400. An unknown sp name, or no file at all, leaves only the two separators.
        assertEquals("top:::x||", ok("/template/call.jsp?p=1&s=2&f=/template/fp_top.jsp"));
        assertEquals("top:::x||", ok("/template/call.jsp?p=1&s=2&n=/template/fp_top.jsp"));
        assertEquals("top:::x||", ok("/template/call.jsp?p=400&s=401&sp=teaser&pre=/template/fp_&suf=.jsp"));
        assertEquals("||", ok("/template/call.jsp?p=400&s=401&sp=nope&pre=/template/fp_&suf=.jsp"));
        assertEquals("||", ok("/template/call.jsp?p=1&s=2"));
    }

    @Test
    public void callTemplateNeedsItsPluginInstalled() throws Exception {
        // The same file is included with pl=poll but not with the unknown plugin name nope.
        assertEquals("top:::x||", ok("/template/call.jsp?p=1&s=2&f=/template/fp_top.jsp&pl=poll"));
        assertEquals("||", ok("/template/call.jsp?p=1&s=2&f=/template/fp_top.jsp&pl=nope"));
    }

    @Test
    public void serviceTemplateIncludesTheFileNamedByAnAttribute() throws Exception {
        // The output lands after the second separator, in the serviceTemplate slot, and fp_top.jsp
        // prints there without the x it shows through callTemplate.
        assertEquals("|| top:::", ok("/template/call.jsp?p=1&s=2&svc=/template/fp_top.jsp"));
    }
}
