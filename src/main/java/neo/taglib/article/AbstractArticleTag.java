package neo.taglib.article;

import neo.taglib.template.TemplateTagSupport;
import neo.xredsys.api.Article;
import neo.xredsys.api.Publication;
import neo.xredsys.content.article.ArticleSourceMap;
import neo.xredsys.presentation.PresentationArticle;
import neo.xredsys.presentation.PresentationLoader;
import neo.xredsys.presentation.PresentationRelationArticle;

/**
 * This abstract class can be used as a baseclass when creating tags that uses
 * objects from the eMediaEngine. It contains methods for setting and getting
 * <code>Article</code> and <code>PresentationArticle</code> objects.
 * <p>
 * In its most common usage it is a wrapper around
 * {@link neo.xredsys.presentation.PresentationLoader#getArticle(int, boolean)}
 * </p>
 */
public abstract class AbstractArticleTag extends TemplateTagSupport
{
  /**
   * Article ad a member variable. It is initialized by
   * <code>setArticle(Object article)</code>.
   */
  private Article article;

  /**
   * PresentationArticle as a member variable. It is initialized by
   * <code>setArticle(Object article)</code>.
   */
  private PresentationArticle presentationArticle;

  /**
   * ArticleID as a member variable. It is -1 when
   * <code>setArticleId(Object id)</code> is not used.
   */
  private int articleId = -1;

  /**
   * source and sourceId select an article only when both are set.
   */
  private String source;

  private String sourceId;

  /**
   * has the default adjustments for this tag
   * 
   * @see javax.servlet.jsp.tagext.Tag#release()
   */
  @Override
  public void release()
  {
    super.release();
    article = null;
    presentationArticle = null;
    articleId = -1;
    source = null;
    sourceId = null;
  }

  /**
   * Sets the <code>Article</code> or <code>PresentationArticle</code>
   * object.
   * 
   * @param pArticle
   *          Either a {@link neo.xredsys.api.Article} or
   *          {@link neo.xredsys.presentation.PresentationArticle}.
   */
  public void setArticle(Object pArticle)
  {
    // A null argument matches neither instanceof check and raises IllegalArgumentException.
    if (pArticle instanceof PresentationArticle)
    {
      setArticleImpl((PresentationArticle) pArticle);
    }
    else if (pArticle instanceof Article)
    {
      setArticleImpl((Article) pArticle);
    }
    else
    {
      throw new IllegalArgumentException(
          "Invalid argument: Argument has to be "
              + "either neo.xredsys.api.Article or "
              + "neo.xredsys.presentation.PresentationArticle.");
    }
  }

  private void setArticleImpl(Article article)
  {
    this.article = article;
    if (isLoggingEnabled() && BROWSER.isDebugEnabled())
    {
      BROWSER.debug("Setting article: " + article);
    }
  }

  private void setArticleImpl(PresentationArticle article)
  {
    presentationArticle = article;
    if (isLoggingEnabled() && BROWSER.isDebugEnabled())
    {
      BROWSER.debug("Setting presentationArticle: " + article);
    }
  }

  /**
   * Sets the article id as an element.
   * 
   * @param id
   *          ArticleID.
   */
  public void setArticleId(Object id)
  {
    articleId = -1;
    if (id != null)
    {
      // A non-numeric String throws NumberFormatException. A type other than String or Number
      // sets the default -1. Either way the debug log still runs.
      if (id instanceof String)
      {
        articleId = Integer.parseInt((String) id);
      }
      else if (id instanceof Number)
      {
        articleId = ((Number) id).intValue();
      }
      if (isLoggingEnabled() && BROWSER.isDebugEnabled())
      {
        BROWSER.debug("Setting article id: " + id);
      }
    }
    else
    {
      // A null id sets articleId to -1, so the id does not take part in the lookup.
      BROWSER.warn("ArticleId was specified"
          + " with an empty article ID:" + id);
    }
  }

  /**
   * Sets the way we look up an article, referenced by Article-source
   * 
   * @param newSource
   *          The source name
   */
  public void setSource(String newSource)
  {
    source = newSource;
    if (isLoggingEnabled() && BROWSER.isDebugEnabled())
    {
      BROWSER.debug("Setting article by source: " + source);
    }
  }

  /**
   * Sets the way we look up an article, referenced by Article-source-id
   * 
   * @param newSourceId
   *          The source identifier
   */
  public void setSourceId(String newSourceId)
  {
    sourceId = newSourceId;
    if (isLoggingEnabled() && BROWSER.isDebugEnabled())
    {
      BROWSER.debug("Setting article by source id: " + sourceId);
    }
  }

  /**
   * Falls back to the superclass default when no article was specified.
   * 
   * @return PresentationArticle the default <code>PresentationArticle</code>
   */
  @Override
  public PresentationArticle getDefaultPresentationArticle()
  {
    PresentationArticle pArt = getTheNewPresentationArticle();
    if (pArt == null)
    {
      pArt = super.getDefaultPresentationArticle();
    }
    return pArt;
  }

  /**
   * @return The current <code>PresentationArticle</code> object
   */
  public PresentationArticle getTheNewPresentationArticle()
  {
    if (presentationArticle == null && article == null
        && articleId == -1 && getName() == null && source == null
        && sourceId == null)
    {
      if (isLoggingEnabled() && BROWSER.isDebugEnabled())
      {
        BROWSER.debug("No article was specified.");
      }
      return null;
    }
    else if (articleId != -1)
    {
      return getPresentationArticleById(articleId,
                                        getDefaultPublication());
    }
    else if (getName() != null)
    {
      // A name that resolves to null yields null. Later sources such as source or article are not
      // tried.
      Object art = getSpecifiedObject();
      if (art == null)
      {
        return null;
      }
      else if (art instanceof Article)
      {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
        {
          BROWSER.debug("Now using Article from the pageContext: "
              + ((Article) art).getId());
        }
        return getPresentationArticleById(
            ((Article) art).getId(), getDefaultPublication());
      }
      else if (art instanceof PresentationArticle)
      {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
        {
          BROWSER.debug("Now using PresentationArticle "
              + ((PresentationArticle) art).getArticleId());
        }
        return getPresentationArticleById(
            ((PresentationArticle) art).getId(),
            getDefaultPublication());
      }
      else if (art instanceof PresentationRelationArticle)
      {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
        {
          BROWSER.debug("Now using PresentationRelationArticle "
              + ((PresentationRelationArticle) art).getArticleId());
        }
        return getPresentationArticleById(
            ((PresentationRelationArticle) art).getId(),
            getDefaultPublication());
      }
      else
      {
        throw new RuntimeException(
            "name must be an Article or "
                + "PresentationArticle object. "
                + "It is an instance of " + art.getClass());
      }
    }
    else if (source != null && sourceId != null)
    {
      // The publication is the default one. For example, source "feed" and sourceId "42" map to
      // whatever article id is stored for that pair in that publication.
      int artId = ArticleSourceMap.getInstance().getArticleID(
          getDefaultPublication().getId(), source, sourceId);
      if (isLoggingEnabled() && BROWSER.isDebugEnabled())
      {
        BROWSER.debug("Now using source & sourceId " + source + " "
            + sourceId);
      }
      return getPresentationArticleById(artId,
                                        getDefaultPublication());
    }
    else if (article != null)
    {
      return getPresentationArticleById(article.getId(),
                                        getDefaultPublication());
    }
    else if (presentationArticle != null)
    {
      // Reloaded so the result reflects the current publication and stale setting, not the passed
      // instance.
      return getPresentationArticleById(presentationArticle.getId(),
                                        getDefaultPublication());
    }
    else
    {
      return null;
    }
  }

  /**
   * Function loads an PresentationArticle based on id and publication.
   * 
   * @param articleId
   *          the article id
   * @param publicationId
   *          the publication id
   * @return The article
   */
  private PresentationArticle getPresentationArticleById(
      int articleId, int publicationId)
  {
    // Tries the publication-specific lookup first. It falls back to an id-only lookup when that
    // returns null.
    PresentationLoader loader = getPresentationLoader();
    PresentationArticle a = loader.getArticle(articleId,
                                              publicationId,
                                              allowStale());
    if (a == null)
    { // fall back to a lookup without the publication
      a = loader.getArticle(articleId, allowStale());
    }
    return a;
  }

  /**
   * Function loads an PresentationArticle based on id and publication.
   * 
   * @param articleId
   *          the article id
   * @param p
   *          the publication
   * @return The article
   */
  private PresentationArticle getPresentationArticleById(
      int articleId, Publication p)
  {
    if (isLoggingEnabled() && BROWSER.isDebugEnabled())
    {
      BROWSER.debug("Getting article with id:" + articleId
          + " and publication:" + p);
    }
    // The publication must be non-null, since its id is read here.
    return getPresentationArticleById(articleId, p.getId());
  }

  /**
   * Returns the articleId that has been set in this Tag. If no ID has been
   * set, -1 is returned.
   * 
   * @return articleID
   */
  int getArticleId()
  {
    return articleId;
  }

}
