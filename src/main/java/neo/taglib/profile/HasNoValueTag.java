/*
 * Inverts the profile value check: the body is shown only when the parent would skip it, and
 * skipped otherwise.
 */
package neo.taglib.profile;

import javax.servlet.jsp.JspException;

public class HasNoValueTag extends HasValueTag {

    public int doStartTag() throws JspException {
        int result = super.doStartTag();
        if (result==EVAL_BODY_INCLUDE) {
            return SKIP_BODY;
        } else if (result==SKIP_BODY) {
            return EVAL_BODY_INCLUDE;
        } else {
            return SKIP_BODY;
        }
    }
}
