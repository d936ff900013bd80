package neo.taglib.view;

import com.drasatia.common.util.tree.View;
import com.drasatia.common.util.tree.Walker;

import java.io.IOException;

import javax.servlet.jsp.JspException;

import neo.taglib.base.IoBodyTagSupport;
import neo.util.StringUtil;

/**
 * The IteratorTag has the purpose to run through a <code>View</code>. The iterator
 * will walk through all visible items in this view. Every round a new item is defined
 * and can be used within the included content.
 *
 * @see com.drasatia.common.util.tree.View
 * @see com.drasatia.common.util.tree.Walker
 */
public class IterateTag extends IoBodyTagSupport {


    public void setView(View pView) {
        view = pView;
    }

    public void setOffset(String pOffset) {
        // A fallback of 0 is passed, so the default is no skipping.
        offset = StringUtil.parseInt(pOffset, 0);
    }

    public void setOffset(int pOffset) {
        offset = pOffset;
    }

    public void setDepth(String pDepth) {
        // A fallback of Integer.MAX_VALUE is passed, so the default is no depth limit.
        depth = StringUtil.parseInt(pDepth, Integer.MAX_VALUE);
    }

    public void setDepth(int pDepth) {
        depth = pDepth;
    }

    public void setLength(String pLength) {
        length = StringUtil.parseInt(pLength, Integer.MAX_VALUE);
    }

    public void setLength(int pLength) {
        length = pLength;
    }

    public void setType(String pType) {
        type = pType;
    }

    public int getLevel() {
        return level;
    }

    public Object getCurrent() {
        return current;
    }

    /**
     * Extended from <code>BodyTagSupport</code>.
     *
     * @see javax.servlet.jsp.tagext.BodyTagSupport
     */
    public int doStartTag() {
        // The counters are reset on every start, and a new walker is taken, so a reused instance
        // starts from the first item.
        index = 0;
        count = 0;
        View tView = getView();
        if (tView == null) {
            // nothing to iterate.
            return SKIP_BODY;
        }
        walker = tView.walker();
        return next();
    }

    public int doAfterBody() {
        return next();
    }

    public int doEndTag() throws JspException {
        try {
            if (bodyContent != null) {
                // doAfterBody never flushes, so every round's output is written to the enclosing
                // writer here, all at once.
                bodyContent.writeOut(bodyContent.getEnclosingWriter());
                bodyContent.clearBody();
            }
            return EVAL_PAGE;
        }
        catch (IOException ioException) {
            throw new JspException("IO error: " + ioException.getMessage());
        }
    }

    public void release() {
        super.release();
        view = null;
        type = "java.lang.Object";
        offset = 0;
        depth = Integer.MAX_VALUE;
        length = Integer.MAX_VALUE;
    }

    /**
     * Checks, if there are elements left to process.
     *
     * @return <code>EVAL_BODY_AGAIN</code> if there are elements left, otherwise <code>SKIP_BODY</code>;
     */
    protected int next() {
        // The first offset items above depth are consumed without being exposed. Deeper items are
        // passed without counting toward offset. Once index reaches offset, this block is not
        // entered again.
        if (index < offset) {
            while (index < offset && walker.hasNext()) {
                current = walker.next();
                level = walker.getLevel();
                if (level < depth) {
                    ++index;
                }
            }
        }
        // count caps the exposed items at length. The loop reads past items at depth or deeper. If
        // the walker ends on such an item, nothing is exposed and iteration stops.
        if (walker.hasNext() && count < length) {
            do {
                current = walker.next();
                level = walker.getLevel();
            }
            while (level >= depth && walker.hasNext());

            if (level < depth) {
                ++count;
                // The current item is put in page scope under the id for the body to use.
                pageContext.setAttribute(getId(), current);
                return EVAL_BODY_AGAIN;
            }
        }
        return SKIP_BODY;
    }

    /**
     * Returns the view that should be used for iteration.
     */
    public View getView() {
        // A directly set view wins over a name lookup.
        if (view != null) {
            // Method A: property view defined.
            return view;
        } else if (!StringUtil.isEmpty(getName())) {
            // Method B: property name and property property defined.
            return (View) getSpecifiedObject();
        } else {
            // Method C: Nothing specified.
            BROWSER.warn("View not specified, will return null.");
            return null;
        }
    }

    // Internal member variables.

    private View view;
    private String type = "java.lang.Object";
    private int level;
    private Object current;
    private Walker walker;
    private int count = 0;
    private int offset = 0;
    private int depth = Integer.MAX_VALUE;
    private int length = Integer.MAX_VALUE;
    private int index = 0;
}
