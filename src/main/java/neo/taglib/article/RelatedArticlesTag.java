package neo.taglib.article;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

import neo.util.StringUtil;
import neo.xredsys.presentation.PresentationArticle;
import neo.xredsys.presentation.PresentationRelationArticle;

/**
 * Deprecated. Stores the related articles in the page attribute named by id and prints nothing.
 */
public class RelatedArticlesTag extends AbstractArticleTag {
    /**
     * The default means no limit. Since index - start is at least 1 when compared, the comparison
     * cannot overflow.
     */
    private int max = Integer.MAX_VALUE;
    private int start = 0;

    private Collection includeArticleTypes;
    private Collection excludeArticleTypes;

    /**
     * Stores a new List containing the related articles for the current article in the page
     * attribute named by the id.
     */
    public int doStartTag() throws JspException {
        BROWSER.warn("This tag is deprecated. Use <relation:articles> instead."); //$NON-NLS-1$
        
        PresentationArticle article = getDefaultPresentationArticle();
        // Unlike PublishedDateTag, a missing article is an error here.
        if (article != null) {
        } else {
            if (isLoggingEnabled()) {
                BROWSER.error("default article not set"); //$NON-NLS-1$
            }
            throw new JspException("default article is not set"); //$NON-NLS-1$
        }
        pageContext.setAttribute(getId(), getRelatedArticles(article));
        return SKIP_BODY;
    }

    /**
     * Release all allocated resources.
     */
    @Override
    public void release() {
        // Restores the defaults: no limit, start at the first article, no type filter.
        max = Integer.MAX_VALUE;
        start = 0;

        includeArticleTypes = null;
        excludeArticleTypes = null;
    }

    /**
     * Sets the number of the related article to start with.
     */
    public void setStart(String startValue) {
        // A non-numeric value throws NumberFormatException. A negative value sets the default 0.
        int value = Integer.parseInt(startValue);
        start = value >= 0 ? value : 0;
    }

    /**
     * Sets the max number of related articles.
     */
    public void setMax(String maxNumberOfArticles) {
        int value = Integer.parseInt(maxNumberOfArticles);
        max = value >= 0 ? value : Integer.MAX_VALUE;
    }

    /**
     * Sets the ArticleTypes to include.
     */
    public void setIncludeArticleTypes(String includeValue) {
        // The include list takes precedence whatever the setter order, because getRelatedArticles
        // checks it first.
        if (excludeArticleTypes != null && isLoggingEnabled()) {
            BROWSER.warn(
                "excludeArticleTypes is already set. IncludeArticleTypes will override it and therefore excludeArticleTypes will not be used!"); //$NON-NLS-1$
        }
        if (includeValue != null && !includeValue.equals("")) { //$NON-NLS-1$
            includeArticleTypes = StringUtil.parseStringCollection(includeValue, ","); //$NON-NLS-1$
        } else {
            includeArticleTypes = null;
            if (isLoggingEnabled()) {
                BROWSER.warn(
                    "the value of parameter includeArticleTypes was either null or an empty String. Will not filter on articleTypes!"); //$NON-NLS-1$
            }
        }
    }

    /**
     * Sets the ArticleTypes to exclude.
     */
    public void setExcludeArticleTypes(String excludeValue) {
        // The exclude list is kept even when an include list exists, which getRelatedArticles
        // checks first.
        if (includeArticleTypes != null) {
            if (isLoggingEnabled()) {
                BROWSER.warn(
                    "includeArticleTypes is already set and excludeArticleTypes will threrefore not be used!"); //$NON-NLS-1$
            }
        }
        if (excludeValue != null && !excludeValue.equals("")) { //$NON-NLS-1$
            excludeArticleTypes = StringUtil.parseStringCollection(excludeValue, ","); //$NON-NLS-1$
        } else {
            excludeArticleTypes = null;
            if (isLoggingEnabled()) {
                BROWSER.warn(
                    "the value of parameter excludeArticleTypes was either null or an empty String.  Will not filter on articleTypes!"); //$NON-NLS-1$
            }
        }
    }

    /**
     * This method returns a List containing the related articles as PresentationRelationArticle for
     * this article. Will start at the 'start' index and return 'max' number of articles.
     * 
     * @param article the article whose related articles are returned
     * @return a List
     */
    private List getRelatedArticles(PresentationArticle article) {
        ArrayList returnValue = new ArrayList();
        Collection articles = article.getArticles();
        PresentationRelationArticle pra;
        int index = 0;
        int count = 0;

        Iterator iterator = articles.iterator();

        // no restrictions
        if (includeArticleTypes == null && excludeArticleTypes == null) {
            Object object;
            while (iterator.hasNext()) {
                object = iterator.next();
                index++;
                // index is 1-based and counts only articles that pass the filter. With start 2 and
                // max 3, the 3rd to 5th articles are kept.
                if (index > start && index - start <= max) {
                    returnValue.add(object);
                }
            }
        }
        // include articleTypes
        else if (includeArticleTypes != null) {
            while (iterator.hasNext()) {
                // Filtering needs each element to be a PresentationRelationArticle whose related
                // object is a PresentationArticle; anything else fails the cast. Types are matched
                // by exact article type name.
                pra = (PresentationRelationArticle) iterator.next();
                if (includeArticleTypes
                    .contains(((PresentationArticle) pra.getRelatedObject()).getArticleTypeName())) {
                    index++;
                    if (index > start && index - start <= max) {
                        returnValue.add(pra);
                    }
                }
            }
        }
        // exclude articleTypes
        else {
            while (iterator.hasNext()) {
                pra = (PresentationRelationArticle) iterator.next();
                if (!excludeArticleTypes
                    .contains(((PresentationArticle) pra.getRelatedObject()).getArticleTypeName())) {
                    index++;
                    if (index > start && index - start <= max) {
                        returnValue.add(pra);
                    }
                }
            }
        }
        return returnValue;
    }
    
}
