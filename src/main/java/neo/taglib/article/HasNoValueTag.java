/*
 * Inverts HasValueTag: the body is included exactly when the parent would skip it, and any other
 * parent result skips the body.
 */
package neo.taglib.article;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class HasNoValueTag extends HasValueTag {

	public int doStartTag() throws JspException {
		int result = super.doStartTag();
		if (result == Tag.EVAL_BODY_INCLUDE) {
			return SKIP_BODY;
		} else if (result == Tag.SKIP_BODY) {
			return Tag.EVAL_BODY_INCLUDE;
		} else {
			return Tag.SKIP_BODY;
		}
	}

}
