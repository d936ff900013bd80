package neo.taglib.section;

import javax.servlet.jsp.PageContext;

import com.drasatia.common.util.tree.View;

import neo.util.StringUtil;

/**
 * <p>Fetches the ancestor view of the section, limited by height, and puts it in page scope.</p>
 */
public class AncestorViewTag extends SectionTagSupport {
    
    /* includeRoot */
    private boolean includeRoot = true;
    
    /* height */
    private int height = -1;
    
    /**
     * Sets an object in the page scope.
     */
    public int doStartTag() {
        
        // getDefaultSection falls back to the superclass section when none is specified on this
        // tag.
        View view =  this.getSectionTree()
                .getAncestorView(this.getDefaultSection(), this.height, this.includeRoot);

        // The view is stored in page scope under the tag id, and the body is always skipped.
        this.pageContext.setAttribute(this.getId(), view, PageContext.PAGE_SCOPE);     
        return (SKIP_BODY);
    }
    
    /**
     * Sets the height attribute.
     * @param pHeight
     */
    public void setHeight(String pHeight) {
        // -1 is also the value release() restores, so an unset or unparsable height reaches
        // getAncestorView the same way.
        this.height = StringUtil.parseInt(pHeight, -1);
    }

    /**
     * Sets the includeRoot attribute.
     * @param pIncludeRoot
     */
    public void setIncludeRoot(String pIncludeRoot) {
        this.includeRoot = StringUtil.getBoolean(pIncludeRoot, true);
    }

    public void release() {
        super.release();
        this.includeRoot = true;
        this.height = -1;
    }
}
