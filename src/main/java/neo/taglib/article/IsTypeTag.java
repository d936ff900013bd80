package neo.taglib.article;

import javax.servlet.jsp.JspException;

import neo.xredsys.presentation.PresentationArticle;

/**
 * This tag can be used to check the type of the default <code>PresentationArticle</code>.
 * This tag implements {@link AbstractArticleTag}.
 */
public class IsTypeTag extends AbstractArticleTag{

	/**
	 * Compared case-sensitively with the article's type name.
	 */
	private String typeName;

	/**
	 * Processes the start tag.
	 */
	public int doStartTag() throws JspException {


		//getting the article either default or from the parent
		PresentationArticle article = getDefaultPresentationArticle();
		// A missing article skips the body rather than throwing.
		if(article == null){
			BROWSER.error("There was not specified any PresentationArticle to use. Will skip the body of this tag.");
			return SKIP_BODY;
		}

		//checking the type
		if(article.getArticleTypeName().equals(typeName))
			return EVAL_BODY_INCLUDE;
			
		return SKIP_BODY;
	}

	/**
	 * Releases all the resources held by this <code>IsTypeTag</code> instance.
	 */
	@Override
	public void release() {
		super.release();
		typeName = null;
	}

	/**
	 * Sets typeName to the new value.
	 */
	public void setTypeName(String newTypeName) {
		// A null typeName never matches, because equals(null) is false, so the body is always
		// skipped.
		typeName = newTypeName;
		if(isLoggingEnabled() && BROWSER.isDebugEnabled())
			BROWSER.debug("sets typeName to " + typeName);
	}
}
