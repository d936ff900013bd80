/*
 * Renders each JSP under /view through body, which requires status 200 and trims the output. It
 * then compares the result with what the views of the section trees described in the class comment
 * should give. Ids print in tree order, with dashes, digits or letters showing level, first, last
 * and nesting.
 */
package neo.taglib.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import neo.taglib.JspTestBase;

/**
 * The view tags on the pages in src/test/webapp/view, over the section views of publication 1
 * (2 > 3 > 4 and 7, 2 > 5, 6) and of publication 700 (701 > 702 > 703 and 704, 705 > 706).
 */
public class ViewTagsTest extends JspTestBase {

    private static String body(String path) throws Exception {
        Page page = get(path);
        assertEquals(page.body, 200, page.status);
        return page.body.trim();
    }

    @Test
    public void iterateWalksTheViewByNameOrView() throws Exception {
        // The first walk prints ids 2, 3, 4, 7, 5 and 6 in tree order, the second prints their
        // names, and the dot follows both.
        assertEquals("234756|Front page,News,Sports,Sports results,Culture,All articles,|.", body("/view/iterate.jsp"));
    }

    @Test
    public void forEachLevelRepeatsItsBodyForTheLevelsAboveStartAt() throws Exception {
        // Each dash is one level. The second walk has 4 and 7 at level 1 and 2, 3, 5 and 6 with no
        // dash.
        assertEquals("2 -3 --4 --7 -5 6 |2 3 -4 -7 5 6", body("/view/levels.jsp"));
    }

    @Test
    public void relationshipFirstAndLastTellHowTheItemStands() throws Exception {
        // 704 is the only item marked L twice, and 705 is last at level 0.
        assertEquals("701:0F 702:1F 703:2F 704:2LL 705:0L |.", body("/view/relationship.jsp"));
    }

    @Test
    public void addJoinsTwoViewsWithTheLevelsOfTheFirst() throws Exception {
        // Items keep the first view's levels: 2 at 0, 3 at 1, and 4 and 7 at 2.
        assertEquals("2:0 3:1 4:2 7:2", body("/view/add.jsp"));
    }

    /** A view1 or view2 that is not found (getView1/getView2 answer null) counts as an empty view. */
    @Test
    public void addAndSubtractTakeAMissingViewAsEmpty() throws Exception {
        assertEquals("234756|234756|234756|.", body("/view/missing.jsp"));
    }

    @Test
    public void subtractLeavesTheItemsOfTheFirstViewNotInTheSecond() throws Exception {
        // Taking the second view away leaves 7, 5 and 6, in tree order.
        assertEquals("7 5 6", body("/view/subtract.jsp"));
    }

    @Test
    public void iterateShowsItemsAboveDepthAndSkipsOffsetOfThemWhateverTheSetter() throws Exception {
        assertEquals("2356|35|6|6", body("/view/depth.jsp"));
    }

    @Test
    public void firstAndLastWriteANestedListThatClosesEachLevel() throws Exception {
        assertEquals("<ul><li>701</li><ul><li>702</li><ul><li>703</li><li>704</li></ul></ul><li>705</li></ul>",
                body("/view/list.jsp"));
    }
}
