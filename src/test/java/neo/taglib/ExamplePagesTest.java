/*
 * Fetches pages of the example webapp folder rather than the test webapp, so JspTestBase starts a
 * separate embedded server for it, and checks that each page answers 200 and contains the expected
 * markup. Each assertion passes the whole body as its message, so a failure shows the page that
 * came back.
 */
package neo.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The example publication (stubs/webapp) as `mvn jetty:run` serves it.
 */
public class ExamplePagesTest extends JspTestBase {

    @Test
    public void sectionPageListsTheSectionsAndLatestArticles() throws Exception {
        Page page = get("stubs/webapp", "/section.jsp?sectionId=2");
        assertEquals(page.body, 200, page.status);
        assertTrue(page.body, page.body.contains("<h1>Front page: Demo news</h1>"));
        assertTrue(page.body, page.body.contains("<a href=\"section.jsp?sectionId=3\">News</a>"));
        assertTrue(page.body, page.body.contains(
                "<a href=\"http://localhost:8080/news/article101.ece\">Welcome to the demo</a>"));
    }

    @Test
    public void articlePageShowsTheArticleAndItsRelations() throws Exception {
        Page page = get("stubs/webapp", "/news/article101.ece");
        assertEquals(page.body, 200, page.status);
        // The article markup is spread over several lines, so squash folds every run of white
        // space to one space before the one-line fragments below are matched.
        String body = squash(page.body);
        assertTrue(body, body.contains("<h1>Welcome to the demo</h1> <p>2 May 2024 09:30, Anna Writer</p>"));
        assertTrue(body, body.contains("<img src=\"http://localhost:8080/multimedia/201/thumb.jpg\" width=\"100\" height=\"75\"/>"));
        assertTrue(body, body.contains("<a href=\"http://localhost:8080/news/sports/article102.ece\">Match report</a>"));
    }
}
