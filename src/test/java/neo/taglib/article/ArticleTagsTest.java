package neo.taglib.article;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import neo.taglib.JspTestBase;

/**
 * The article tags on the pages in src/test/webapp/article (publication 1, or 500 with ?pub=500).
 */
public class ArticleTagsTest extends JspTestBase {

    private static String page(String path) throws Exception {
        Page page = get("/article/" + path);
        assertEquals(page.body, 200, page.status);
        return squash(page.body);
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
    public void linkWritesTheAnchorWithItsAttributes() throws Exception {
        assertEquals("<a href=\"http://localhost:8080/news/sports/article102.ece\" accesskey=\"1\" onblur=\"2\""
                + " onchange=\"3\" onclick=\"4\" ondblclick=\"5\" onfocus=\"6\" onkeydown=\"7\" onkeypress=\"8\""
                + " onkeyup=\"9\" onmousedown=\"10\" onmousemove=\"11\" onmouseout=\"12\" onmouseover=\"13\""
                + " onmouseup=\"14\" onselect=\"15\" style=\"16\" class=\"17\" id=\"18\" tabindex=\"19\" title=\"20\">"
                + "Match</a> ||homeless", page("link.jsp"));
    }
}
