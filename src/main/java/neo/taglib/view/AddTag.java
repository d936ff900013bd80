package neo.taglib.view;

import com.drasatia.common.util.tree.View;

import javax.servlet.jsp.PageContext;

/**
 * AddTag
 * <p/>
 * Includes view2 into view1 and stores the resulting view in page scope under the tag's id.
 */
public class AddTag extends ViewTagSupport {
    /**
     * Includes view2 into view1.
     */
    public int doStartTag() {
        // The result is stored only in page scope under the tag's id, and the body is never
        // evaluated. With view1 missing the result is view2 itself.
        View tView1 = getView1();
        View tResultView = tView1 == null ? getView2() : tView1.include(getView2());
        pageContext.setAttribute(getId(), tResultView, PageContext.PAGE_SCOPE);
        return SKIP_BODY;
    }


}
