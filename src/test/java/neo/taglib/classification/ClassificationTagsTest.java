package neo.taglib.classification;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import neo.taglib.JspTestBase;

public class ClassificationTagsTest extends JspTestBase {

    /** Two tags, an unknown one and a tagId that is no URI; var is gone after the tag. */
    @Test
    public void useExposesTheTagUnderVarForItsBody() throws Exception {
        Page page = get("/classification/use.jsp");
        assertEquals(page.body, 200, page.status);
        assertEquals("Sports| Shopping tag:localhost,2024:topic/shop| ||", squash(page.body));
    }
}
