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
        // evaluated. A missing view1 leaves nothing, so the id is removed.
        View tView1 = getView1();
        View tResultView = tView1 == null ? null : tView1.exclude(getView2());
        pageContext.setAttribute(getId(), tResultView, PageContext.PAGE_SCOPE);
        return SKIP_BODY;
    }

}
