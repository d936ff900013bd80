package neo.taglib.section;

import javax.servlet.jsp.PageContext;

import com.drasatia.common.util.tree.View;

/**
 * <p>Fetches all the childsections from the current to the depth defined and puts the view in page scope.</p>
 */
public class RecursiveViewTag extends SectionTagSupport {
    
    /**
     * The defaults -1 and true are restored by release(), so a reused handler starts from the same
     * state.
     */
    private int depth = -1;

    private boolean includeRoot = true;

    
    /**
     * Sets an object in the page scope.
     */
    public int doStartTag() {
        
        // The view goes into page scope under the tag id, and the body is never evaluated.
        View view =  this.getSectionTree()
                .getRecursiveView(this.getDefaultSection(), this.depth, this.includeRoot);

        this.pageContext.setAttribute(this.getId(), view, PageContext.PAGE_SCOPE);     
        return (SKIP_BODY);
    }
    
    /**
     * @param pDepth The depth to set.
     */
    public void setDepth(int pDepth) {
        // Unlike AncestorViewTag, depth is taken as an int, so the JSP container converts the
        // attribute value.
        this.depth = pDepth;
    }
    
    /**
     * @param pIncludeRoot The includeRoot to set.
     */
    public void setIncludeRoot(boolean pIncludeRoot) {
        this.includeRoot = pIncludeRoot;
    }

    public void release() {
        super.release();
        this.depth = -1;
        this.includeRoot = true;
    }
}
