package neo.taglib.util;

import javax.servlet.jsp.JspException;

import neo.taglib.base.IoTagSupport;
import neo.util.servlet.RequestInfo;

/**
 * <p>
 * Put this tag around a part of a page to have its call
 * recorded through {@link RequestInfo}.
 * </p>
 */
public class ProfileTag extends IoTagSupport {

	private String mUri;
	private int mLevel;

	public int doStartTag() throws JspException {
		// The level returned here must be handed back to callStopped to close this same call.
		mLevel = RequestInfo.callStarted(pageContext, mUri);
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		RequestInfo.callStopped(pageContext, mLevel);
		return EVAL_PAGE;
	}

	public void release() {
		super.release();
		mUri = null;
	}

	public void setPath(String pPath) {
		mUri = pPath;
	}

	public void setFragment(String pFragment) {
		// Shares mUri with setPath, so whichever is set last wins.
		mUri = "[" + pFragment + "]";
	}
}
