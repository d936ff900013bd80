/*
 * Builds a latest-articles query from string tag attributes and stores the resulting article list
 * in the page context under the tag's id. The setters turn attribute text into fields: numbers,
 * booleans, comma-separated collections and a signed sort key. doStartTag copies those fields into
 * a LatestArticlesQuery, works out the section ids and the from-date age limits, runs the query
 * through the presentation loader and then clears sectionId. release resets the fields, and the
 * protected getters expose the parsed values to subclasses.
 */
package neo.taglib.article;

import com.drasatia.common.util.tree.View;
import com.drasatia.common.util.tree.Walker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import neo.util.StringUtil;
import neo.xredsys.api.IOAPI;
import neo.xredsys.api.LatestArticlesQuery;
import neo.xredsys.api.NoSuchObjectException;
import neo.xredsys.api.Publication;
import neo.xredsys.api.Section;

/**
 * The ListTag do the following:
 * 
 * <ul>
 * <li>instantiate a latestArticleQuery</li>
 * <li>setup a query object according to the recived values</li>
 * <li>query the database for articles</li>
 * <li>release articleid¡s
 * </ul>
 * 
 * It also provide a registry system where the general Articletag can find the right article object to work upon.
 */
public class ListTag extends AbstractArticleTag {
    /**
     * -1 means unset for both; max is passed to the query unchanged.
     */
    private int publicationId = -1, max = -1;
    private String sectionId = null;
    private String toDate = null;
    private String fromDate = null;
    /**
     * Hours used both as the default age and as the cap when the publication features
     * 'article.list.age.default' or 'article.list.age.max' are empty.
     */
    private static final int defaultFromDateLimit = 720;
    private boolean homeSectionOnly = false;
    /**
     * Stays null unless a non-empty attribute was given, and doStartTag passes only non-empty
     * collections to the query.
     */
    private Collection excludeArticleTypes;
    private Collection includeArticleTypes;
    private boolean onlyLive = true;
    private boolean includeSubSections = false;
    /**
     * Sort key with any leading + or - already removed by setSort; desc holds the direction taken
     * from that sign.
     */
    private String sort = "";
    private View view;
    private boolean desc = true;
    private String expression = null;
    private String field = null;
    /**
     * When true, neither the age cap nor the default age is applied to the from date.
     */
    private boolean all = false;

    /**
     * Always returns SKIP_BODY, so the tag's only output is the list attribute stored under
     * getId(). The query's publication id is fixed first because the publication whose features
     * set the age limits is loaded from query.getPublicationID().
     */
    public int doStartTag() throws JspException {
        // A negative publicationId, from the -1 default or an empty attribute, falls back to the
        // default publication's id.
        LatestArticlesQuery query = new LatestArticlesQuery(
                this.publicationId < 0 ? getDefaultPublication().getId() : publicationId);

        query.setMax(this.max);
        query.setSectionID(getSectionIds());
        query.setHomeSectionOnly(this.homeSectionOnly);
        // The setters already turn empty text into null, and empty collections are not sent
        // either.
        if (this.excludeArticleTypes != null && this.excludeArticleTypes.size() > 0) {
            query.setExcludeArticleTypes(this.excludeArticleTypes);
        }
        if (this.includeArticleTypes != null && this.includeArticleTypes.size() > 0) {
            query.setIncludeArticleTypes(this.includeArticleTypes);
        }
        query.setOnlyLive(this.onlyLive);

        query.setIncludeSubSections(this.includeSubSections);
        if (this.toDate != null) {
            query.setToDate(toDate);
        }

        // Loaded only to read the age features below, so it has to follow the point where the
        // query's publication id is settled.
        Publication pub = IOAPI.getAPI().getObjectLoader()
                .getPublicationById(query.getPublicationID());

        // -1 marks a from value that is not a whole number of hours.
        int fromDateHours = -1;

        try
        {
            // Integer.parseInt throws NumberFormatException for text and also for null, so a null
            // fromDate reaches the catch too and sets a null from date, which the else branch
            // below may replace.
            fromDateHours = Integer.parseInt(this.fromDate);
        }
        catch (Exception e)
        {
            // We should get a NumberFormatException here.
            // Set the fromDate. Will not be able to check fromDate hours.
            // This is only a problem if "article.list.age.max" is set.
            query.setFromDate(this.fromDate);
        }

        // Example with field empty, article.list.age.max empty and all false: from '1000' parses
        // to 1000, exceeds the 720 cap and is sent as '720'. From '48' is sent as '48'. A
        // non-numeric from keeps fromDateHours at -1 and is sent unchanged.
        if (this.fromDate != null) {

            if (StringUtil.isEmpty(field)) {

                int ageMax = defaultFromDateLimit;
                if (!StringUtil.isEmpty(pub.getFeature("article.list.age.max"))) {
                    // A non-numeric feature value makes parseInt throw NumberFormatException out
                    // of doStartTag.
                    ageMax = Integer.parseInt(pub.getFeature("article.list.age.max"));
                }

                // A cap of 0 or less turns the limit off.
                if (ageMax > 0 && fromDateHours > ageMax && !all) {
                    fromDateHours = ageMax;
                }

            }
            // a numeric from value is passed on as (possibly capped) hours
            query.setFromDate(fromDateHours >= 0 ? String.valueOf(fromDateHours) : this.fromDate);

        } else if (StringUtil.isEmpty(field)) {

            // With no from attribute and no field, the publication's 'article.list.age.default'
            // hours, or 720, become the from date. A value of 0 or less, or all=true, leaves the
            // from date unset.
            int ageDefault = defaultFromDateLimit;

            if (!StringUtil.isEmpty(pub.getFeature("article.list.age.default"))) {
                ageDefault = Integer.parseInt(pub.getFeature("article.list.age.default"));
            }

            if (ageDefault > 0 && !all) {
                query.setFromDate(String.valueOf(ageDefault));
            }
        }

        query.setOrderBy(this.sort);
        query.setDescending(this.desc);
        // Both are passed even when null. A non-empty field has already made the code above skip
        // every age limit.
        query.setField(this.field);
        query.setExpression(this.expression);

        List list = getPresentationLoader().getLatestArticles(query);
        // A null result is replaced by an empty list, so the page attribute is always a List.
        if (list == null) {
            if (isLoggingEnabled()) {
                BROWSER.error("got an empty list from query");
            }
            // This warning goes to LOGGER whatever isLoggingEnabled returns, while the BROWSER
            // message depends on it.
            LOGGER.warn("PresentationLoader.getLatestArticles(query) returned null.");
            list = new ArrayList();
        }
        // The page reads the result from page scope under the tag's id.
        this.pageContext.setAttribute(getId(), list);
        sectionId = null; // Potential bug in Container. JSPs are resued.
        // If the section-ID is set. It won't be null in the next call to
        // list tag.
        return Tag.SKIP_BODY;
    }

    /**
     * Resets every attribute field so that a container-reused instance does not carry values into
     * the next use; sort becomes null here rather than "".
     */
    @Override
    public void release() {
        super.release();
        publicationId = -1;
        max = -1;
        toDate = null;
        fromDate = null;
        sectionId = null;
        homeSectionOnly = false;
        onlyLive = true;
        excludeArticleTypes = null;
        includeArticleTypes = null;
        includeSubSections = false;
        sort = null;
        view = null;
        desc = true;
        expression = null;
        field = null;
        all = false;
    }

    /**
     * An empty value sets the default -1, and non-numeric text throws NumberFormatException.
     */
    public void setPublicationId(String newPublicationId) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets the publicationId to " + newPublicationId + " in list tag");
        }
        this.publicationId = StringUtil.isEmpty(newPublicationId) ? -1 : Integer.parseInt(newPublicationId);
    }

    protected int getPublicationIdAsInt() {
        return this.publicationId;
    }

    /**
     * Same rules as setPublicationId: an empty value sets the default -1, and non-numeric text
     * throws.
     */
    public void setMax(String maxNumberOfArticles) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets max to " + maxNumberOfArticles + " in list tag");
        }
        this.max = StringUtil.isEmpty(maxNumberOfArticles) ? -1 : Integer.parseInt(maxNumberOfArticles);
    }

    protected int getMaxAsInt() {
        return this.max;
    }

    /**
     * Takes comma-separated numeric ids as text; they are not parsed until getSectionIds runs in
     * doStartTag.
     */
    public void setSectionId(String newValue) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets the sectionid to " + newValue + " in list tag");
        }
        this.sectionId = newValue;
    }

    /**
     * Resolves each comma-separated unique name in the default publication to its section id and
     * stores the joined ids through setSectionId. Names that are not found are logged and skipped.
     * Example: "news,sport" with ids 12 and 34 gives "12,34". An empty value leaves sectionId
     * untouched.
     */
    public void setSectionUniqueName(String newValue) {
        Collection sectionName = new ArrayList();
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets the sectionname to " + newValue + " in list tag");
        }
        if (!StringUtil.isEmpty(newValue)) {
            StringBuffer buffer = new StringBuffer();
            sectionName = StringUtil.parseStringCollection(newValue, ",");
            Iterator i = sectionName.iterator();
            while (i.hasNext()) {
                String s = (String) i.next();
                try {
                    Section sec = IOAPI.getAPI().getObjectLoader().getSectionByUniqueName(getDefaultPublication().getId(),
                            s);
                    // The comma goes before every id but the first, so skipped names leave no
                    // empty entries.
                    if (buffer.length() > 0) {
                        buffer.append(',');
                    }
                    buffer.append(sec.getId());
                } catch (NoSuchObjectException e) {
                    BROWSER.error("Could not find section with unique name:" + s, e);
                }
            }
            setSectionId(buffer.toString());
        }
    }

    /**
     * An empty value sets no to date.
     */
    public void setTo(String to) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets to: " + to + " in the list tag");
        }
        this.toDate = StringUtil.isEmpty(to) ? null : to;
    }

    /**
     * An empty value sets no from date.
     */
    public void setFrom(String from) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets from: " + from + " in list tag");
        }
        this.fromDate = StringUtil.isEmpty(from) ? null : from;
    }

    public void setHomeSectionOnly(String newState) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets homeSectinOnly to " + newState + " in list tag");
        }
        this.homeSectionOnly = StringUtil.getBoolean(newState, false);
    }

    protected boolean getHomeSectionOnlyAsBoolean() {
        return this.homeSectionOnly;
    }

    public void setExcludeArticleTypes(String exludedArticleTypes) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets exludedArticleTypes to " + exludedArticleTypes + " in list tag");
        }
        this.excludeArticleTypes = StringUtil.isEmpty(exludedArticleTypes) ? null
                : StringUtil.parseStringCollection(exludedArticleTypes, ",");
    }

    protected Collection getExcludeArticleTypesAsCollection() {
        return this.excludeArticleTypes;
    }

    public void setIncludeArticleTypes(String inludedArticleTypes) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets includeArticleTypes to " + inludedArticleTypes + " in list tag");
        }
        this.includeArticleTypes = StringUtil.isEmpty(inludedArticleTypes) ? null
                : StringUtil.parseStringCollection(inludedArticleTypes, ",");
    }

    protected Collection getIncludedArticleTypesAsCollection() {
        return this.includeArticleTypes;
    }

    public void setOnlyLive(String onlyLiveArticles) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets onlyLive to " + onlyLiveArticles + " in list tag");
        }
        this.onlyLive = StringUtil.getBoolean(onlyLiveArticles, true);
    }

    protected boolean getOnlyLiveAsBoolean() {
        return this.onlyLive;
    }

    public void setIncludeSubSections(String pIncludeSubSections) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets includeSubSections to " + pIncludeSubSections + " in list tag");
        }
        this.includeSubSections = StringUtil.getBoolean(pIncludeSubSections, false);
    }

    public boolean getIncludeSubSectionsAsBoolean() {
        return this.includeSubSections;
    }

    /**
     * Used by getSectionIds only when both sectionId and name are null.
     */
    public void setView(View newView) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets view to " + newView + " in list tag");
        }
        this.view = newView;
    }

    protected View getView() {
        return this.view;
    }

    /**
     * A leading "+" selects ascending order, while "-" or no prefix selects descending, and the
     * sign is stripped. Example: "+publishDate" gives sort "publishDate" with desc false, and
     * "title" gives desc true. null sets no sort, descending.
     */
    public void setSort(String newSort) {

        if (newSort == null) {

            newSort = "";

        }
        if (newSort.startsWith("+") || newSort.startsWith("-")) {

            if (newSort.substring(0, 1).equals("+")) {
                this.desc = false;
            }
            else {
                this.desc = true;
            }

            newSort = newSort.substring(1);

        } else {

            this.desc = true;

        }

        this.sort = newSort;

        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets sort to " + this.sort + " and descending to " + this.desc);
        }
    }

    public void setAll(String pAll) {
        this.all = StringUtil.getBoolean(pAll);
    }

    protected String getSortAsString() {
        return this.sort;
    }

    /**
     * @return Returns the desc.
     */
    protected boolean getDescAsBoolean() {
        return this.desc;
    }

    public void setExpression(String newExpression) {
        this.expression = newExpression;
    }

    protected String getExpression() {
        return this.expression;
    }

    public void setField(String newField) {
        this.field = newField;
    }

    protected String getField() {
        return this.field;
    }

    /**
     * Takes the section ids from the first source that applies: an explicit sectionId list, then
     * the object named by name (a Section, a numeric or unique-name String, or an Integer), then
     * the sections walked from view, then the default section, and otherwise the 'ece_all' section
     * of the default publication.
     */
    protected int[] getSectionIds() {
        int[] sectionIdArray;
        if (this.sectionId != null) {
            // Example: sectionId "12,34" yields {12, 34}.
            return StringUtil.parseIntArray(this.sectionId, ",");
        } else if (getName() != null) {
            // If the named object is none of the handled types, or is a String that names no
            // section, control falls through to the 'ece_all' lookup at the end, skipping view and
            // the default section.
            Object o = getSpecifiedObject();
            if (o instanceof Section) {
                if (BROWSER.isDebugEnabled()) {
                    BROWSER.debug("Specified object is an instance of Section");
                }
                return new int[] { ((Section) o).getId() };
            } else if (o instanceof String) {
                if (BROWSER.isDebugEnabled()) {
                    BROWSER.debug("Specified object is an instance of String");
                }
                try {
                    // A numeric string is taken as a section id, and anything else is looked up as
                    // a unique name.
                    int id = Integer.parseInt((String) o);
                    return new int[] { id };
                } catch (NumberFormatException e) {
                    try {
                        Section sec = IOAPI
                                .getAPI()
                                .getObjectLoader()
                                .getSectionByUniqueName(getDefaultPublication().getId(), (String) o);
                        if (sec != null)
                            return new int[] { sec.getId() };
                    } catch (NoSuchObjectException nsoe) {
                        BROWSER.error("Could not find section with unique name:" + o, nsoe);
                    }
                }
            } else if (o instanceof Integer) {
                if (BROWSER.isDebugEnabled()) {
                    BROWSER.debug("Specified object is an instance of Integer");
                }
                return new int[] { ((Integer) o).intValue() };
            }
        } else if (this.view != null) {

            Walker walker = this.view.walker();
            // The sections are collected first so the array can be sized to the number the walker
            // returned.
            ArrayList list = new ArrayList();
            while (walker.hasNext()) {
                // Every walked node is cast to Section, so any other node type throws
                // ClassCastException.
                list.add((Section) walker.next());
            }
            sectionIdArray = new int[list.size()];
            int i = 0;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                sectionIdArray[i] = ((Section) iterator.next()).getId();
                i++;
            }
            return sectionIdArray;

        } else if (getDefaultSection() != null) {
            return new int[] { getDefaultSection().getId() };
        }
        // else if we cannot find a section then let query show all section.

        if (BROWSER.isInfoEnabled())
            BROWSER.info("There is not defined a default section. Will use the all section instead of current section.");

        // Unlike the unique-name lookups above, this one catches no exception.
        Section sec = IOAPI.getAPI().getObjectLoader()
                .getSectionByUniqueName(getDefaultPublication().getId(), "ece_all");

        return new int[] { sec.getId() };
    }

    protected String getFrom() {

        return this.fromDate;

    }

    protected String getTo() {

        return this.toDate;

    }
}
