package neo.taglib.article;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * Evaluates its body exactly when HasRelationTag would skip its own.
 */
public class HasNoRelationTag extends HasRelationTag {
	/**
	 * Just an overide of its parent.
	 * 
	 * @return <code>EVAL_BODY_INCLUDE</code> if the parent skips its body
	 * (not any target for the actual relationship), otherwise
	 * <code>SKIP_BODY</code>.
	 * 
	 */
	public int doStartTag() throws JspException {
		int value = super.doStartTag();
		if (value == Tag.SKIP_BODY) {
			return Tag.EVAL_BODY_INCLUDE;
		} else {
			return Tag.SKIP_BODY;
		}
	}

}
