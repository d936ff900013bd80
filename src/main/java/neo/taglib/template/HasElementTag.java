package neo.taglib.template;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

import neo.util.StringUtil;
import neo.xredsys.presentation.PresentationPool;

/**
 * Checks if this template has elements from the specified columns, or any of its inherited elements.
 * If many column names are provided (though comma) HasElement returns true if AT LEAST ONE of the columns has content.
 * it includes the lower level template.
 *
 * Example, include tail elements if there are any:
 * <code>
 * <neo:hasElement columnName="tail">
 *   <div class="elementarea"><neo:include layoutCode="ARTICLELIST" poolName="tail" maxCount="5"/></div>
 * </neo:hasElement>
 * </code>
 *
 */
public class HasElementTag extends TemplateTagSupport {

    private Collection columnName;

    public HasElementTag() {
    }

    /**
     * With no default pool the body is skipped. It is included as soon as one listed column has
     * elements.
     */
    public int doStartTag() throws JspException  {
        final PresentationPool pp = getDefaultPresentationPool();
        if (pp == null)
            return SKIP_BODY;

        // columnName comes from the columnName attribute and is cleared by release.
        for (Iterator i= columnName.iterator(); i.hasNext();)
            if (pp.hasElements((String) i.next()))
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
