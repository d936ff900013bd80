package neo.taglib.article;

import neo.xredsys.api.util.DependentCache;

public class ArticleExpiresCacheTag extends AbstractArticleTag
{
  /**
   * Does nothing unless some scope holds a DependentCache under this attribute name. When one
   * exists, the current article's hash key is added to it.
   */
  public int doStartTag()
  {
    DependentCache element = null;

    element = (DependentCache) pageContext
        .findAttribute("neo.taglib.util.CacheTag");
    if (element != null)
    {
      if (LOGGER.isDebugEnabled())
      {
        LOGGER.debug("Will expire jsp-cache on article: "
            + this.getDefaultPresentationArticle().getId());
      }
      element.addObject(this.getDefaultPresentationArticle()
          .getHashKey());
    }
    return SKIP_BODY;
  }

}
