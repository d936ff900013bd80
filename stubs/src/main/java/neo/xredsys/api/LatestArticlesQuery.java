package neo.xredsys.api;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

import neo.util.article.FieldUtils;

/**
 * Stand-in for the content engine: the filters of a latest-articles query (sections, home section
 * only, sub-sections, article types, live only, published-date range, field filter), its order and
 * its maximum size. PresentationLoader.getLatestArticles runs it.
 */
public class LatestArticlesQuery {

    private final int publicationId;
    private int max = -1;
    private int[] sectionIds;
    private boolean homeSectionOnly;
    private boolean includeSubSections;
    private Collection excludeArticleTypes;
    private Collection includeArticleTypes;
    private boolean onlyLive = true;
    private boolean descending = true;
    private Date fromDate;
    private String fromText;
    private String toText;
    private String orderBy;
    private String field;
    private String expression;

    public LatestArticlesQuery(int publicationId) {
        this.publicationId = publicationId;
    }

    public int getPublicationID() {
        return publicationId;
    }

    /**
     * @param max the largest number of articles, -1 for no limit
     */
    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void setSectionID(int[] ids) {
        sectionIds = ids;
    }

    /**
     * @return the section ids, or null when none were set (then any section)
     */
    public int[] getSectionIDs() {
        return sectionIds;
    }

    public void setHomeSectionOnly(boolean homeSectionOnly) {
        this.homeSectionOnly = homeSectionOnly;
    }

    public boolean isHomeSectionOnly() {
        return homeSectionOnly;
    }

    public void setIncludeSubSections(boolean includeSubSections) {
        this.includeSubSections = includeSubSections;
    }

    public boolean isIncludeSubSections() {
        return includeSubSections;
    }

    public void setExcludeArticleTypes(Collection typeNames) {
        excludeArticleTypes = typeNames;
    }

    public Collection getExcludeArticleTypes() {
        return excludeArticleTypes;
    }

    public void setIncludeArticleTypes(Collection typeNames) {
        includeArticleTypes = typeNames;
    }

    public Collection getIncludeArticleTypes() {
        return includeArticleTypes;
    }

    public void setOnlyLive(boolean onlyLive) {
        this.onlyLive = onlyLive;
    }

    public boolean isOnlyLive() {
        return onlyLive;
    }

    public void setDescending(boolean descending) {
        this.descending = descending;
    }

    public boolean isDescending() {
        return descending;
    }

    public void setFromDate(Timestamp from) {
        fromDate = from;
        fromText = null;
    }

    /**
     * @param from a number of hours of age ("720"), a date text ("2024-05-01 12:00"), or null
     */
    public void setFromDate(String from) {
        fromText = from;
        fromDate = null;
    }

    /**
     * @return the earliest published date, worked out now from an age in hours; null for none
     */
    public Date getFromDate() {
        if (fromDate != null || fromText == null) {
            return fromDate;
        }
        try {
            return new Date(System.currentTimeMillis() - Integer.parseInt(fromText.trim()) * 3600000L);
        } catch (NumberFormatException e) {
            return FieldUtils.getDateFromString(fromText);
        }
    }

    /**
     * @param to a date text ("2024-05-01 12:00")
     */
    public void setToDate(String to) {
        toText = to;
    }

    /**
     * @return the latest published date, or null for none
     */
    public Date getToDate() {
        return FieldUtils.getDateFromString(toText);
    }

    /**
     * @param orderBy a date name (published, lastModified, ...) or a field name; null or "" for
     *            the published date
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getOrderBy() {
        return orderBy;
    }

    /**
     * @param field the field the expression filters on, null for no field filter
     */
    public void setField(String field) {
        this.field = field;
    }

    public String getField() {
        return field;
    }

    /**
     * @param expression a pattern for the field's text, "*" or "%" for any characters and "?" for
     *            one (case-insensitive); null to ask only that the field has content
     */
    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getExpression() {
        return expression;
    }
}
