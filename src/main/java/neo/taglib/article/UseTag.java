package neo.taglib.article;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import neo.util.servlet.RequestScopeStack;
import neo.xredsys.api.Type;
import neo.xredsys.presentation.PresentationArticle;

/**
 * The UseTag do the following: 1) gathers article and adds it to stack. 2)
 * remove article from stack
 */
public class UseTag extends AbstractArticleTag {

	/**
	 * Set only when doStartTag pushed an article, so doEndTag pops only what was pushed. It is
	 * reset on every start so a value from an earlier use cannot cause a pop without a push.
	 */
	private boolean inUse;

	public int doStartTag() {

		this.inUse = false;
		PresentationArticle pa = getTheNewPresentationArticle();

		if (checkIfValid(pa)) {
			RequestScopeStack.instance.push(pageContext.getRequest(),
					"article", pa);
			this.inUse = true;
			if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
				BROWSER.debug("now pushing PresentationArticle(" + pa.getId()
						+ ") onto the stack.");
			}
			return Tag.EVAL_BODY_INCLUDE;
		}
		return Tag.SKIP_BODY;
	}

	/**
	 * Check if the article should be included depending on the contents: it
	 * must be published and live, and its home section must be published.
	 */
	private boolean checkIfValid(PresentationArticle pa) {
		if (pa == null) {
			if (isLoggingEnabled() && BROWSER.isInfoEnabled()) {
				BROWSER.info("No article was specified. Will skip body");
			}
			return false;
		}

		try {
			if (!pa.getStateName().equals("published") || !pa.isLive()) {
				if (isLoggingEnabled() && BROWSER.isInfoEnabled()) {
					BROWSER.info("State of article (" + pa.getId()
							+ ") was not 'published' or it is not live. Will skip body");
				}
				return false;
			}
		} catch (NoSuchMethodError e) {
			// When the article class lacks these methods, the state and live check is skipped with
			// a log entry, but the home section check below still applies.
			LOGGER
					.info("Current version of the 'io' component are not able to check the article state. Please update to new version(4.0-4).");
		}

		// The home section's state must equal the id of the "published" section state type.
		Type sectionStateType = getAPI().getTypeManager().getType(
				Type.SectionStateType, "published");
		if (pa.getHomeSection().getState() != sectionStateType.getId()) {
			return false;
		}

		return true;
	}

	/**
	 * Pops the article pushed in doStartTag from the stack.
	 */
	@Override
	public int doEndTag() throws JspException {
		if (this.inUse) {
			if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
				// The peek serves only the debug message; the pop below removes the entry.
				BROWSER
						.debug("now poping PresentationArticle("
								+ ((PresentationArticle) RequestScopeStack.instance
										.peek(pageContext.getRequest(),
												"article")).getId()
								+ ") from the stack.");
			}
			RequestScopeStack.instance.pop(pageContext.getRequest(), "article");
		}
		return Tag.EVAL_PAGE;
	}
}
