/*
 * Formats the changed date of the default presentation pool through DateFormatterTag. The text is
 * stored as a page attribute named by id if one is set, and printed otherwise; the body is always
 * skipped.
 */
package neo.taglib.section;

import javax.servlet.jsp.JspException;

import neo.taglib.util.DateFormatterTag;
import neo.xredsys.presentation.PresentationPool;

/**
 * Tag handler for the lastChanged tag.
 */
public class LastChangedTag extends DateFormatterTag {
    public int doStartTag() throws JspException {
        PresentationPool presentationPool = getDefaultPresentationPool();
        setDate(presentationPool.getChangedDate());

        if (getId() != null) {
            pageContext.setAttribute(getId(), setDateFormated());
        } else {
            print(setDateFormated());
        }

        return SKIP_BODY;
    }
}
