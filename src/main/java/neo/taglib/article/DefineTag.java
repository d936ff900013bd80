package neo.taglib.article;

import javax.servlet.jsp.PageContext;

import neo.xredsys.presentation.PresentationArticle;

/**
 * Sets the loaded article as an attribute in the given scope (page scope by default).
 * Can be used for storing articles in deeper loops and groups.
 *
 */
public class DefineTag extends AbstractArticleTag
{

  private String scope;

  /**
   * The body is skipped in every case. The tag only stores the article.
   */
  public int doStartTag()
  {
    PresentationArticle a = getDefaultPresentationArticle();
    int inScope = PageContext.PAGE_SCOPE;
    // Matched case-sensitively. Any other value, including "Request", stores in page scope.
    if ("request".equals(scope))
      inScope = PageContext.REQUEST_SCOPE;
    else if ("session".equals(scope))
      inScope = PageContext.SESSION_SCOPE;
    else if ("application".equals(scope))
      inScope = PageContext.APPLICATION_SCOPE;

    if (a != null)
    {
      // Sets nothing when no article resolves, so an earlier value under the same id stays.
      pageContext.setAttribute(getId(), a, inScope);
      if (isLoggingEnabled() && BROWSER.isDebugEnabled())
      {
        BROWSER.debug("now setting the scripting variable(" + getId() + ") to PresentationArticle(" + a.getId()
                                  + ").");
      }
    }
    else
    {
      if (isLoggingEnabled() && BROWSER.isInfoEnabled())
      {
        BROWSER.info("No article was specified, skipping body");
      }
      return SKIP_BODY;
    }
    return SKIP_BODY;
  }

  @Override
  public void release()
  {
    super.release();
    scope = null;
  }

  @Override
  public void setToScope(String newScope)
  {
    this.scope = newScope;
  }
}
