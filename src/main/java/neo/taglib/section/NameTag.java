/*
 * Prints the name of the default section and skips the body; an output failure is logged at debug
 * level and raised again as a JspException.
 */
package neo.taglib.section;

import java.io.IOException;

import javax.servlet.jsp.JspException;

/**
 * Tag handler for the name  tag.
 */
public class NameTag extends SectionTagSupport {
    public int doStartTag() throws JspException {
        try {
            pageContext.getOut().print(getDefaultSection().getName());
        } catch (IOException e) {
            LOGGER.debug(e);
            throw new JspException("An input/output error occured: " + e.getMessage());
        }

        return SKIP_BODY;
    }
}
