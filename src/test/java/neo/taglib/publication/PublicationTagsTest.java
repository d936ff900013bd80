/*
 * Fetches the publication use page of the test webapp and requires status 200 and one exact folded
 * output.
 */
package neo.taglib.publication;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import neo.taglib.JspTestBase;

public class PublicationTagsTest extends JspTestBase {

    /** Publication 400 around section:use around publication 1: each stack is restored after. */
    @Test
    public void useNestsWithSectionUseAndRestoresBothStacks() throws Exception {
        Page page = get("/publication/use.jsp");
        assertEquals(page.body, 200, page.status);
        assertEquals("shop:Checkout demo:Checkout:Sports Checkout:Terms:News |demo:News:News|", squash(page.body));
    }
}
