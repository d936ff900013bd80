package neo.taglib.article;

import neo.xredsys.api.util.DependentCache;

public class ArticleExpiresCacheTag extends AbstractArticleTag
{
  /**
   * Does nothing unless some scope holds a DependentCache under this attribute name and there is a
   * current article. Then the current article's hash key is added to it.
   */
  public int doStartTag()
  {
    DependentCache cache = null;

    cache = (DependentCache) pageContext
        .findAttribute("neo.taglib.util.CacheTag");
    if (cache != null && this.getDefaultPresentationArticle() != null)
    {
      if (LOGGER.isDebugEnabled())
      {
        LOGGER.debug("Will expire jsp-cache on article: "
            + this.getDefaultPresentationArticle().getId());
      }
      cache.addObject(this.getDefaultPresentationArticle()
          .getHashKey());
    }
    return SKIP_BODY;
  }

}
