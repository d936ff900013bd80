/*
 * Includes its body only when the request parameter hasAgreement reads as true through
 * StringUtil.getBoolean. The section is only checked for presence: a missing one is logged and
 * raised as a JspException.
 */
package neo.taglib.section;

import javax.servlet.jsp.JspException;

import neo.util.StringUtil;
import neo.xredsys.api.Section;

/**
 * Tag handler for the hasAgreement tag.<br>
 * <br>
 *
 * Example:<br>
 * <c:hasAgreement section="page-1" >
 *      Text1......
 *      .....
 * </c:hasAgreement>
 *
 */
public class HasAgreementTag extends SectionTagSupport {

    public int doStartTag() throws JspException {
        Section sec = getDefaultSection();
        if (sec == null) {
            BROWSER.error("Section is not spesified");
            throw new JspException("Section is not spesified");
        }

        if (StringUtil.getBoolean(pageContext.getRequest().getParameter("hasAgreement"))) {
            return EVAL_BODY_INCLUDE;
        }

        return SKIP_BODY;
    }
}
