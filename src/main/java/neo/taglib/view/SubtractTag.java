package neo.taglib.view;

import com.drasatia.common.util.tree.View;

import javax.servlet.jsp.PageContext;

/**
 * SubtractTag
 * <p/>
 * Excludes view2 from view1 and stores the resulting view in page scope under the tag's id.
 */
public class SubtractTag extends ViewTagSupport {
    /**
     * Excludes view2 from view1.
     */
    public int doStartTag() {
        // view1 minus view2 is stored only in page scope under the id, and the body is never
        // evaluated.
        View tResultView = getView1().exclude(getView2());
        pageContext.setAttribute(getId(), tResultView, PageContext.PAGE_SCOPE);
        return SKIP_BODY;
    }

}
