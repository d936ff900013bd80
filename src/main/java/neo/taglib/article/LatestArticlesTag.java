package neo.taglib.article;

import com.drasatia.common.util.tree.View;
import com.drasatia.common.util.tree.Walker;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;
import neo.xredsys.api.IOAPI;
import neo.xredsys.api.LatestArticlesQuery;
import neo.xredsys.api.NoSuchObjectException;
import neo.xredsys.api.Section;
import neo.xredsys.content.SectionManager;

/**
 * This tag will retrieve the latest articles that was changed and/or checked in
 * and have the status live, draft or both.
 *
 * <ul>
 * <li> <b>PublicationId</b>: Default set to the id of the default publication.
 * <li> <b>Max</b>: Default set to -1 this will be registred as no limit.</li>
 * <li> <b>SectionId</b>: a comma-separated list of sectionId to filter the articles</li>
 * <li> <b>SectionName</b>: a comma-separated list of sectionname to filter the articles</li>
 * <li> <b>HomeSectionOnly</b>: Default set to false this will be registred as no limit.</li>
 * <li> <b>Age</b>: Default set to -1 this will be registred as no time limit  i.e
 * all the articles</li>
 * <li> <b>ExcludeArticleTypes</b>: Comma-separated list of articleTypes to exclude</li>
 * <li> <b>IncludeArticleTypes</b>: Comma-separated list of articleTypes to include</li>
 * <li> <b>OnlyLive</b>: Default set to true in other words the draft and deleted articles
 * will not be included</li>
 * <li> <b>View</b>: Default null in other words no limit. If you set it to any values the
 * contents of the attribute SectionId will not be used.</li>
 * </ul>
 *
 * @see LatestArticlesQuery
 */
public class LatestArticlesTag extends TemplateTagSupport {

    /**
     * Any negative value means the default publication's id is used.
     */
    private int publicationId = -1; //publicationId
    private int max = -1; //max number of articles to be loaded (-1 will be ignored)
    /**
     * Null means the default section. setSectionId, setSectionUniqueName and setView all overwrite
     * this field, so the last one called wins. It is cleared after each use.
     */
    private int[] sectionId = null; // the section Id to query for.
    /**
     * Held in milliseconds, converted from hours in setAge.
     */
    private long age = -1; // -1 will be ignored
    private boolean homeSectionOnly = false; //false will be ignored
    private Collection excludeArticleTypes; // the exclude article types
    private Collection includeArticleTypes; // the include article types
    private boolean onlyLive = true; // default only live
    private SectionManager sectionManager = SectionManager.getSectionManager();

    /**
     * Processes the start tag.
     */
    public int doStartTag() throws JspException {

        LatestArticlesQuery query = new LatestArticlesQuery(
                publicationId < 0 ? getDefaultPublication().getId() : publicationId);
        query.setMax(max);
        // The default section is wrapped as a one-element array.
        query.setSectionID(sectionId == null ? new int[]{getDefaultSection().getId()} : sectionId);

        query.setHomeSectionOnly(homeSectionOnly);
        // Empty collections are not passed, so they do not filter.
        if (excludeArticleTypes != null && excludeArticleTypes.size() > 0)
            query.setExcludeArticleTypes(excludeArticleTypes);

        if (includeArticleTypes != null && includeArticleTypes.size() > 0)
            query.setIncludeArticleTypes(includeArticleTypes);

        query.setOnlyLive(onlyLive);


        // An age of zero or less sets no lower date bound. An age of 24 hours gives a from date
        // 86,400,000 ms before now.
        if (age > 0) {
            query.setFromDate(new Timestamp(System.currentTimeMillis() - age));
        }

        // Newest articles come first.
        query.setDescending(true);

        List list = getPresentationLoader().getLatestArticles(query);
        // A null result becomes an empty list, so page code can always iterate.
        if (list == null) {
            if (isLoggingEnabled())
                BROWSER.error("got an empty list from query");

            LOGGER.warn("PresentationLoader.getInstance().getLatestArticles(query) is returning null.");

            // Reutnering an empty list instead of null.
            list = new ArrayList();
        }
        // Registreing the list to the variable of the page
        pageContext.setAttribute(getId(), list);
        sectionId = null; // a reused handler starts from the default section
        return SKIP_BODY;
    }

    /**
     * Releases all the resources held by this <code>LatestArticlesTag</code> instance.
     */
    @Override
    public void release() {
        super.release();
        // These resets match the field initializers. sectionManager is kept.
        publicationId = -1;
        max = -1;
        age = -1;
        sectionId = null;
        homeSectionOnly = false;
        onlyLive = true;
        excludeArticleTypes = null;
        includeArticleTypes = null;

    }


    /**
     * Sets the publication to retrieve the articles from.
     *
     * @param newPublicationId the wanted publicationId
     */
    public void setPublicationId(String newPublicationId) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
            BROWSER.debug("sets the publicationId to " + newPublicationId +
                    " in LatestArticlesTag");
        // An empty string sets the default -1. Non-numeric text throws NumberFormatException, and
        // null throws NullPointerException.
        publicationId = newPublicationId.equals("") ? -1 : Integer.parseInt(newPublicationId);
    }

    /**
     * Sets if the list should contain any more than that max number of articles.
     * Default is -1 which is classified as no limit.
     *
     * @param maxNumberOfArticles the maxNumberOfArticles if a value not equals -1 it will be used.
     */
    public void setMax(String maxNumberOfArticles) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
            BROWSER.debug("sets max to " + maxNumberOfArticles + " in LatestArticlesTag");
        // -1, also set by an empty string, means no limit.
        max = maxNumberOfArticles.equals("") ? -1 : Integer.parseInt(maxNumberOfArticles);
    }

    /**
     * Sets the sectionIds if only a specific section should be included.
     * An empty String will be ignored.
     * The sectionId is a comma separated String e.g. 8001,8002 etc...
     * <p/>
     * The default section will be the default section of the page.
     *
     * @param newValue the sectionId i.e 8000
     */
    public void setSectionId(String newValue) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
            BROWSER.debug("sets the sectionid to " + newValue + " in LatestArticlesTag");
        // For example, "8001,8002" gives {8001, 8002}.
        if (!newValue.equals(""))
            sectionId = StringUtil.parseIntArray(newValue, ",");
    }

    /**
     * Sets the sectionname if only a specific section should be included.
     * An empty String will be ignored.
     * The sectionnames is a comma separated String e.g. sports,sport etc...
     * <p/>
     * All the section names are converted to section ids and sent to setSectionId.
     *
     * @param newValue a comma separated list of section unique names
     */
    public void setSectionUniqueName(String newValue) {
        Collection sectionName = new ArrayList();
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
            BROWSER.debug("sets the sectionname to " + newValue + " in LatestArticlesTag");
        // Names are resolved in the default publication even when publicationId is set. The ids
        // are joined as "8001,8002" and parsed again by setSectionId.
        if (!newValue.equals("")) {
            StringBuffer buffer = new StringBuffer();
            sectionName = StringUtil.parseStringCollection(newValue, ",");
            Iterator iterator = sectionName.iterator();
            while (iterator.hasNext()) {
                String sectionUniqueName = (String) iterator.next();
                try {
                    Section sec = IOAPI.getAPI().getObjectLoader().getSectionByUniqueName(getDefaultPublication().getId(), sectionUniqueName);
                    // The comma goes before every id except the first.
                    if (buffer.length() > 0) {
                        buffer.append(',');
                    }
                    buffer.append(sec.getId());
                } catch (NoSuchObjectException e) {
                    BROWSER.error("Could not find section with unique name:" + sectionUniqueName, e);
                }
            }
            setSectionId(buffer.toString());
        }
    }


    /**
     * Sets the age in hours  of articles to include.
     *
     * @param hours an integer of the age in hours
     */
    public void setAge(String hours) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
            BROWSER.debug("sets age to " + hours + " in LatestArticlesTag");
        age = hours.equals("") ? -1 : (Integer.parseInt(hours) * 1000L * 60 * 60);
    }

    /**
     * Sets the value of homeSectionOnly to the new value.
     * When <code>true</code> it give the articles who's section is the homesection
     *
     * @param newState true or yes to only include articles in their home section
     */
    public void setHomeSectionOnly(String newState) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
            BROWSER.debug("sets homeSectinOnly to " + newState + " in LatestArticlesTag");
        // Only "true" or "yes", in any case, enable this. Any other value, empty too, disables it.
        if (Boolean.TRUE.toString().equalsIgnoreCase(newState) || newState.equalsIgnoreCase("yes"))
            homeSectionOnly = true;
        else
            homeSectionOnly = false;
    }

    /**
     * Sets the value of exludeArticleTypes to the new value.
     *
     * @param exludedArticleTypes comma separated value list of article types to exclude
     */
    public void setExcludeArticleTypes(String exludedArticleTypes) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
            BROWSER.debug("sets exludedArticleTypes to " + exludedArticleTypes + " in LatestArticlesTag");
        excludeArticleTypes = exludedArticleTypes.equals("") ? null
                : StringUtil.parseStringCollection(exludedArticleTypes, ",");
    }

    /**
     * Sets the value of inludedArticleTypes to the new value.
     *
     * @param inludedArticleTypes comma separated value list of article types to include
     */
    public void setIncludeArticleTypes(String inludedArticleTypes) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
            BROWSER.debug("sets includeArticleTypes to " + inludedArticleTypes + " in LatestArticlesTag");
        includeArticleTypes = inludedArticleTypes.equals("") ? null
                : StringUtil.parseStringCollection(inludedArticleTypes, ",");
    }

    /**
     * Sets the value of onlyLive to the new value.
     *
     * @param onlyLiveArticles if a true or yes value livearticle only will be retrived
     */
    public void setOnlyLive(String onlyLiveArticles) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
            BROWSER.debug("sets onlyLive to " + onlyLiveArticles + " in LatestArticlesTag");
        // An empty value or "true" or "yes", in any case, keep live-only. Any other value turns it
        // off.
        if (onlyLiveArticles.equals("") || Boolean.TRUE.toString().equalsIgnoreCase(onlyLiveArticles) || onlyLiveArticles.equalsIgnoreCase("yes"))
            onlyLive = true;
        else
            onlyLive = false;
    }

    /**
     * Sets the View.
     */
    public void setView(View newView) {
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
            BROWSER.debug("sets view to " + newView + " in LatestArticlesTag");
        // A null view leaves sectionId as it was.
        if (newView == null) return;

        // Sections are collected first so the array can be sized. Walker order is kept.
        Walker walker = newView.walker();
        ArrayList list = new ArrayList();
        while (walker.hasNext()) {
            list.add((Section) walker.next());
        }
        // An empty view gives a zero-length array, not null, so the default section is not used.
        sectionId = new int[list.size()];
        Iterator iterator = list.iterator();
        int index = 0;

        while (iterator.hasNext()) {
            sectionId[index] = ((Section) iterator.next()).getId();
            index++;
        }
    }
}
