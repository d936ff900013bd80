package neo.taglib.section;

import javax.servlet.jsp.PageContext;

import com.drasatia.common.util.tree.View;

/**
 * Gets the current section view and sets it to page scope.
 */
public class ViewTag extends SectionTagSupport {

    public int doStartTag() {
        // The view of the specified section, or of the default one, goes into page scope under the
        // tag id, and the body is skipped.
        View view =  this.getSectionTree().getView(this.getDefaultSection());
        this.pageContext.setAttribute(this.getId(), view, PageContext.PAGE_SCOPE);
        return (SKIP_BODY);
    }
}
