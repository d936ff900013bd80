package neo.taglib.relation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

import neo.taglib.article.AbstractArticleTag;
import neo.util.StringUtil;
import neo.xredsys.presentation.PresentationArticle;
import neo.xredsys.presentation.PresentationRelationArticle;

/**
 * <p>Iterates over the live related articles of the default article. The current relation
 * is stored in <code>PageContext.PAGE_SCOPE</code> under the attribute <code>&lt;current-object-id&gt;</code>.</p>
 *
 * <strong>Attributes:</strong>
 *
 * <b>max</b>   the maximum number of articles to return
 * <b>start</b> how many matching articles to skip
 */
public class RelatedArticlesTag extends AbstractArticleTag {
    /**
     * The default value of max is used if no value has been set
     * in the tag.
     */
    private static int DEFAULT_MAX_VALUE = 1073741823;
    private int max = DEFAULT_MAX_VALUE; // i.e. will show all related articles
    private int start = 0;
    private Collection includeArticleTypes;
    private Collection excludeArticleTypes;

    private Collection articleFields;
    private PresentationArticle article;
    private ArrayList relatedArticles;
    private Iterator iterator;

    private PresentationRelationArticle currentArticle;

    public int doStartTag() {

		if (isLoggingEnabled()) {
			BROWSER.debug("doStartTag()");
		}

        article = getDefaultPresentationArticle();
		getRelatedArticles();

		iterator = relatedArticles.iterator();

		int result = next();

		// The first pass writes the body straight to the output; later passes return
		// EVAL_BODY_BUFFERED from doAfterBody, which has the same value as EVAL_BODY_AGAIN and
		// repeats the body.
		if (result == BodyTagSupport.EVAL_BODY_BUFFERED) {
			return BodyTagSupport.EVAL_BODY_INCLUDE;
		}

		return result;
    }

    public int doAfterBody() {
		return next();
    }

    /**
     * Iterator and result list are not reset here; doStartTag rebuilds them.
     */
    public void release() {
        super.release();
        start = 0;
        max = DEFAULT_MAX_VALUE;
        includeArticleTypes = null;
		excludeArticleTypes = null;

        articleFields = null;
    }

    public void setStart(String startValue) {
        int parsed = StringUtil.parseInt(startValue);

        start = parsed >= 0 ? parsed : 0;
    }

    public void setField(String articleFieldString) {
        articleFields = articleFieldString == null ? null
                : StringUtil.parseStringCollection(articleFieldString.toUpperCase(), ",");
    }

    public void setMax(String maxNumberOfArticles) {
        int parsed = StringUtil.parseInt(maxNumberOfArticles, DEFAULT_MAX_VALUE);

        // A negative value sets the default.
        max = parsed >= 0 ? parsed : DEFAULT_MAX_VALUE;
    }

	/**
	 * @param iat
	 * Comma-separated list of ArticleTypePresentationStrings that should be included when querying for related articles.
     * If both includeArticleTypes and excludeArticleTypes are specified, includeArticleTypes takes precedence.
     *  if articleTypes is null or empty String no filtering on articleTypes will be performed
	 */
	public void setIncludeArticleTypes(String iat){
        // Whatever the setter order, include overrides exclude at query time.
        if(excludeArticleTypes !=null  && isLoggingEnabled()){
            BROWSER.warn("excludeArticleTypes is already set. IncludeArticleTypes will override it and therefore excludeArticleTypes will not be used!");
        }
		// Null or empty sets no include list.
		includeArticleTypes = null;
		if(iat != null && !iat.equals("")){
			includeArticleTypes = StringUtil.parseStringCollection(iat, ",");
		}else if(isLoggingEnabled()){
			BROWSER.warn("the value of parameter includeArticleTypes was either null or an empty String. Will not filter on articleTypes!");
		}
	}

	/**
	 * @param eat
	 * Comma-separated list of ArticleTypePresentationStrings that should be excluded when querying for related articles.
     * if articleTypes is null or empty String no filtering on articleTypes will be performed.
	 */
	public void setExcludeArticleTypes(String eat){
		// Exclude is stored even when an include list exists, which overrides it at query time.
		if(includeArticleTypes != null && isLoggingEnabled()){
			BROWSER.warn("includeArticleTypes is already set and excludeArticleTypes will threrefore not be used!");
		}
		excludeArticleTypes = null;
		if(eat !=null && !eat.equals("")){
			excludeArticleTypes = StringUtil.parseStringCollection(eat, ",");
		}
		else if(isLoggingEnabled()){
			BROWSER.warn("the value of parameter excludeArticleTypes was either null or an empty String. " +
				" Will not filter on articleTypes!");
		}
    }

    private int next() {
        // No null check: every entry passed pra.isLive() while filtering, so none is null.
        if (iterator.hasNext()) {
			currentArticle = (PresentationRelationArticle) iterator.next();
            pageContext.setAttribute(getId(), currentArticle, PageContext.PAGE_SCOPE);

			return BodyTagSupport.EVAL_BODY_BUFFERED;
		}

		return BodyTagSupport.SKIP_BODY;
    }

    private void getRelatedArticles() {
		if (isLoggingEnabled()) {
			BROWSER.debug("getRelatedArticles()");
		}
        relatedArticles = new ArrayList();
        Collection allArticles = article.getArticles();
        Iterator articleIterator = allArticles.iterator();
        PresentationRelationArticle pra = null;
        int count=0;

		if (isLoggingEnabled()) {
			BROWSER.debug("Number of total related articles: " + allArticles.size());
		}

		// Include takes precedence over exclude; all three loops apply the same liveness,
		// placement and window rules.
		if (includeArticleTypes != null || excludeArticleTypes != null) {

			if (includeArticleTypes != null) {
				while (articleIterator.hasNext()) {

					pra = (PresentationRelationArticle) articleIterator.next();

					// Type names are matched exactly as given, unlike fields, which are
					// upper-cased.
					if (pra.isLive() && includeArticleTypes.contains(pra.getArticleTypeName()) && hasValidPlacement(pra)) {
	                    count++;
	                    // count is the 1-based index among matches; start 2, max 3 keeps matches 3
	                    // to 5. The whole list is still walked after the window is full.
	                    if (count > start && count <= start+max) {
							relatedArticles.add(pra);
	                    }
					}
				}
			} else {
				while (articleIterator.hasNext()) {

					pra = (PresentationRelationArticle) articleIterator.next();

					if (pra.isLive() && !excludeArticleTypes.contains(pra.getArticleTypeName()) && hasValidPlacement(pra)) {
	                    count++;
	                    if (count > start && count <= start+max) {
	                       relatedArticles.add(pra);
	                    }
					}
				}
			}
		} else {
	        while (articleIterator.hasNext()) {

				pra = (PresentationRelationArticle) articleIterator.next();

				if (pra.isLive() && hasValidPlacement(pra)) {
	                count++;
	                if (count > start && count <= start+max) {
						relatedArticles.add(pra);
	                }
	            }
	        }
	    }

		if (isLoggingEnabled()) {
			BROWSER.debug("Articles to display: " + relatedArticles.size());
		}
    }

    /**
     * An empty or unset field list accepts every placement; otherwise the placement must equal one
     * upper-cased name.
     */
    boolean hasValidPlacement(PresentationRelationArticle relation) {
        // If no field is set include everything
        return articleFields == null
                || articleFields.size() == 0
                || articleFields.contains(relation.getPlacement());
    }

}
