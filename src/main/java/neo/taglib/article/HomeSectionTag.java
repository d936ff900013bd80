package neo.taglib.article;

import javax.servlet.jsp.JspException;

import neo.xredsys.presentation.PresentationArticle;

/**
 * Returns the homesection of the default PresentationArticle.
 * This tag implements {@link AbstractArticleTag}. 
 **/
public class HomeSectionTag extends AbstractArticleTag {

	/**
	 * Processes the start tag.
	 */
	public int doStartTag() throws JspException {
		PresentationArticle pa = getDefaultPresentationArticle();
		if(pa == null){
			if(isLoggingEnabled())
				BROWSER.error("default article not set");
			// Throws instead of skipping the body, so a missing default article stops the page.
			throw new JspException("default article is not set");
		}
		// The home section is stored in page scope under the tag id and nothing is printed.
		pageContext.setAttribute(getId(),pa.getHomeSection());
		return SKIP_BODY;
	}

}
