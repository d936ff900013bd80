/*
 * Writes a sentence into the page saying whether the tag's default section is a VirtualSection,
 * then includes the tag body.
 */
package neo.taglib.section;

import javax.servlet.jsp.JspException;

import neo.xredsys.api.Section;
import neo.xredsys.api.VirtualSection;

/**
 * Tag handler for the check virtual-tag.
 */
public class CheckVirtualTag extends SectionTagSupport {
    public int doStartTag() throws JspException {
        try {
            Section s = getDefaultSection();
            // With no section, nothing is written and the body is skipped.
            if (s == null) return SKIP_BODY;

            if (s instanceof VirtualSection) {
                pageContext.getOut().write("Section " + s.getName() + " is virtual section");
            } else {
                pageContext.getOut().write("Section " + s.getName() + " is  not virtual section");
            }
            return EVAL_BODY_INCLUDE;
        } catch (Exception e) {
            // Any failure, including one while writing, is logged at debug level and raised again
            // as a JspException.
            LOGGER.debug(e);
            throw new JspException("An error occured: " + e.getMessage());
        }
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }
}
