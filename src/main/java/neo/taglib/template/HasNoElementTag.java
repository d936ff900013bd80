package neo.taglib.template;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

import neo.util.StringUtil;
import neo.xredsys.presentation.PresentationPool;

/**
 * Checks if this template has elements from the specified columns, or any of its inherited elements.
 * If many column names are provided (though comma) HasNoElement returns true if AT LEAST ONE of the columns is empty.
 * it includes the lower level template.
 *
 * Example, show info if there are no tail elements:
 * <code>
 * <neo:hasNoElement columnName="tail">
 *   <!-- show info that there were no elements in tail. -->
 * </neo:hasNoElement>
 * </code>
 *
 */
public class HasNoElementTag extends TemplateTagSupport {

    private Collection columnName;

    public HasNoElementTag() {
    }

    /**
     * With no default pool the body is skipped, not treated as empty.
     */
    public int doStartTag() throws JspException  {
        final PresentationPool pp = getDefaultPresentationPool();
        if (pp == null)
            return SKIP_BODY;

        // The body is included as soon as one listed column has no elements.
        for (Iterator i= columnName.iterator(); i.hasNext();)
            if (!pp.hasElements((String) i.next()))
                return EVAL_BODY_INCLUDE;

        return SKIP_BODY;
    }

    public void release() {
        super.release();
        columnName = null;
    }

    public void setColumnName(String s) {
        // Comma-separated, so "tail,main" checks two columns.
        columnName = StringUtil.parseStringCollection(s, ",");
    }

}
