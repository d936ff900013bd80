package neo.taglib.article;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

import neo.util.StringUtil;
import neo.xredsys.api.Article;
import neo.xredsys.presentation.PresentationArticle;
import neo.xredsys.presentation.PresentationRelation;
import neo.xredsys.presentation.PresentationRelationArticle;
import neo.xredsys.presentation.PresentationRelationImage;
import neo.xredsys.presentation.PresentationRelationImageHelper;

/**
 * This tag can be used to check if the article has relations of any or a certain type.
 * This tag implements {@link AbstractArticleTag}.
 */

public class HasRelationTag extends AbstractArticleTag {

    /**
     * Null means all three kinds are checked. Values are compared exactly as written in the
     * comma-separated type attribute.
     */
    private Collection types; //this can be either image,article or person
    private Collection includeArticleTypes;
    private Collection excludeArticleTypes;
    /**
     * Upper-cased placement names from setField. Null or empty means any placement matches.
     */
    private Collection mRelationTypes;

    /**
     * Processes the start tag.
     */
    public int doStartTag() throws JspException {

        //getting the article either default or from the parent
        PresentationArticle article = getDefaultPresentationArticle();
        if (article == null) {
            BROWSER.error("There is not specified any default article. Will skip body of this tag.");
            return SKIP_BODY;
        }

        // The checks run in the order article, image, person, and the first match includes the
        // body. The image check loads the full article, so it only runs when no article relation
        // matched.
        if (types == null || types.contains("article")) {
            if (hasArticleRelation(article))
                return EVAL_BODY_INCLUDE;
        }

        if (types == null || types.contains("image")) {
            //getting all the related images to this article
            Collection<PresentationRelationImage> relatedImages = getRelatedObjects(article);

            // The size check is needed because isPlacementInRelationType returns true for an empty
            // collection when no relation types are set.
            if (relatedImages.size() > 0 && isPlacementInRelationType(relatedImages)) {
                return EVAL_BODY_INCLUDE;
            }
        }

        // Persons are counted only. Neither the placement filter nor the article-type filters
        // apply to them.
        if (types == null || types.contains("person")) {
            //checking if the article has any related persons
            if (article.getPersonsCount() > 0) {
                return EVAL_BODY_INCLUDE;
            }
        }

        return SKIP_BODY;
    }

    /**
     * Ends the processing of the body.
     */
    public int doAfterBody() throws JspException {
        return EVAL_PAGE;
    }

    /**
     * Releases all the resources held by this <code>HasRelationTag</code> instance.
     */
    @Override
    public void release() {
        super.release();
        // Clearing the filters keeps a reused tag instance from carrying them into the next use.
        types = null;
        includeArticleTypes = null;
        excludeArticleTypes = null;
        mRelationTypes = null;
    }


    /**
     * Sets types to the new value.
     */
    public void setType(String newType) {
        // An empty value sets the default null, so every kind is checked.
        types = StringUtil.isEmpty(newType) ? null : StringUtil.parseStringCollection(newType, ",");
        if (BROWSER.isDebugEnabled() && isLoggingEnabled()) {
            BROWSER.debug("sets type to " + newType);
        }
    }


    /**
     * Restrict query to articles of one of the given types.
     *
     * @param iat Filters on include article types. Use comma separated values.
     *            null or empty string will not restrict query on article types.
     */
    public void setIncludeArticleTypes(String iat) {
        // Include wins over exclude in either order, because hasArticleRelation checks include
        // first.
        if (excludeArticleTypes != null && isLoggingEnabled()) {
            BROWSER.warn("excludeArticleTypes is already set. IncludeArticleTypes will override it" +
                    " and therefore excludeArticleTypes will not be used!");
        }

        includeArticleTypes = null;
        if (iat != null && !iat.equals("")) {
            includeArticleTypes = StringUtil.parseStringCollection(iat, ",");
        } else if (isLoggingEnabled()) {
            BROWSER.warn("the value of parameter includeArticleTypes was either null or an empty String." +
                    " Will not filter on articleTypes!");
        }

    }

    /**
     * Filter on exclude article types. To let any article type be excluded from the query.
     *
     * @param eat Comma separated values.
     *            null or empty string will not restrict query on article types.
     */
    public void setExcludeArticleTypes(String eat) {
        if (includeArticleTypes != null) {
            if (isLoggingEnabled()) {
                BROWSER.warn("includeArticleTypes is already set and excludeArticleTypes will threrefore not be used!");
            }
        }
        excludeArticleTypes = null;
        if (eat != null && !eat.equals("")) {
            excludeArticleTypes = StringUtil.parseStringCollection(eat, ",");
        } else if (isLoggingEnabled()) {
            BROWSER.warn("the value of parameter excludeArticleTypes was either null or an empty String." +
                    "  Will not filter on articleTypes!");
        }
    }


    /**
     * Sets the field type.
     */
    public void setField(String articleFieldString) {

        // Only the attribute side is upper-cased, so placements must be upper case to match. A
        // null argument throws NullPointerException.
        mRelationTypes = StringUtil.parseStringCollection(articleFieldString.toUpperCase(), ",");
    }

    /**
     * This method is not allowed.
     */
    public void setExtension(String pExtension) {
        // This tag has no use for an extension, so any attempt to set one fails.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns true if this article has any "article-relations" that either matches the list of includeArticleTypes or
     * does not match the list of excludeArticleTypes. Returns false otherwise.
     *
     * @param pArticle The article to check for relations
     * @return true when there is one or more matching relations
     */
    private boolean hasArticleRelation(PresentationArticle pArticle) {
        if (pArticle.getArticlesCount() > 0) {
            // With no type filter, any related article whose placement matches is enough.
            if (includeArticleTypes == null && excludeArticleTypes == null) {
                return isPlacementInRelationType(pArticle.getArticles());
            }
            Collection articles = pArticle.getArticles();
            Iterator iterator = articles.iterator();
            PresentationRelationArticle pra = null;

            if (includeArticleTypes != null) {
                while (iterator.hasNext()) {
                    pra = (PresentationRelationArticle) iterator.next();

                    // Type and placement must both match on the same relation. Different relations
                    // satisfying one each do not count.
                    if (includeArticleTypes.contains(pra.getArticleTypeName()) && isPlacementInRelationType(pra)) {
                        return true;
                    }
                }
            } else {
                while (iterator.hasNext()) {
                    pra = (PresentationRelationArticle) iterator.next();

                    if (!excludeArticleTypes.contains(pra.getArticleTypeName()) && isPlacementInRelationType(pra)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Will return an unmodifiable collection containing all image objects related to this article.
     */
    private Collection<PresentationRelationImage> getRelatedObjects(PresentationArticle presentationArticle) {
        // The article is loaded for the default publication, so images are resolved against that
        // publication's id.
        Article article = getAPI().getObjectLoader().getArticle(presentationArticle.getArticleId(), getDefaultPublication().getId());
        PresentationRelationImageHelper helper = new PresentationRelationImageHelper();
        return Collections.unmodifiableCollection(helper.getImagesFromArticle(article, getPresentationLoader(), getDefaultPublication().getId()));
    }

    /**
     * Returns true if the placement of any of the related objects is in the relation types
     * set on this tag, or if no relation types are set.
     *
     * @param pRelatedObjects a collection of PresentationRelation objects
     * @return true if any placement matches or no relation types are set
     */
    private boolean isPlacementInRelationType(Collection pRelatedObjects) {
        // An empty set is treated like an unset one, so every placement matches.
        if (mRelationTypes != null && mRelationTypes.size() > 0) {
            Iterator iterator = pRelatedObjects.iterator();

            while (iterator.hasNext()) {
                PresentationRelation pr = (PresentationRelation) iterator.next();

                if (mRelationTypes.contains(pr.getPlacement())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true if the placement of pArticle is in the relation types
     * set on this tag, or if no relation types are set.
     *
     * @param pArticle the relation to check the placement of
     */
    private boolean isPlacementInRelationType(PresentationRelationArticle pArticle) {
        if (mRelationTypes != null && mRelationTypes.size() > 0) {
            return mRelationTypes.contains(pArticle.getPlacement());
        } else {
            return true;
        }
    }
}
