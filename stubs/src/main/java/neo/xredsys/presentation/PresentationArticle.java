package neo.xredsys.presentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

import neo.util.article.FieldUtils;
import neo.xredsys.api.Content;
import neo.xredsys.api.IOHashKey;
import neo.xredsys.api.Section;

/**
 * Stand-in for the content engine: an article as pages show it: fields (with default values),
 * state, live flag, sections, seven dates, authors, related articles, images and persons. An image
 * article also has image versions.
 */
public class PresentationArticle extends PresentationObject {

    static final String[] DATE_NAMES = {"published", "lastModified", "created", "firstPublished", "expire",
        "activated", "stateChanged"};
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm";

    private final Content content;
    private final int id;
    private final int publicationId;
    private final String typeName;
    private final String stateName;
    private final boolean live;
    final int homeSectionId;
    final List<Integer> sectionIds = new ArrayList<Integer>();
    private final Map<String, String> fields = new HashMap<String, String>();
    private final Map<String, String> defaults = new HashMap<String, String>();
    private final Map<String, Date> dates = new HashMap<String, Date>();
    private final List<PresentationAuthor> authors = new ArrayList<PresentationAuthor>();
    private final List<PresentationRelationArticle> articles = new ArrayList<PresentationRelationArticle>();
    final List<PresentationRelationImage> images = new ArrayList<PresentationRelationImage>();
    private final List<PresentationRelation> persons = new ArrayList<PresentationRelation>();
    final Map<String, ImageVersion> versions = new LinkedHashMap<String, ImageVersion>();
    ImageVersion defaultVersion;

    public PresentationArticle(Element e, Content content) {
        this.content = content;
        id = Content.intAttr(e, "id", 0);
        publicationId = Content.intAttr(e, "publication", 0);
        typeName = Content.attr(e, "type");
        String state = Content.attr(e, "state");
        stateName = state == null ? "published" : state;
        live = !"false".equals(Content.attr(e, "live"));
        String sections = Content.attr(e, "sections");
        if (sections != null) {
            for (String sectionId : sections.split(",")) {
                sectionIds.add(Integer.valueOf(sectionId.trim()));
            }
        }
        homeSectionId = Content.intAttr(e, "home", sectionIds.isEmpty() ? -1 : sectionIds.get(0));
        if (homeSectionId >= 0 && !sectionIds.contains(homeSectionId)) {
            sectionIds.add(0, homeSectionId);
        }
        for (String name : DATE_NAMES) {
            Date date = FieldUtils.getDateFromString(Content.attr(e, name));
            if (date != null) {
                dates.put(name, date);
            }
        }
        for (Element f : Content.children(e, "field")) {
            fields.put(Content.attr(f, "name"), Content.innerXml(f));
            defaults.put(Content.attr(f, "name"), Content.attr(f, "default"));
        }
        for (Element a : Content.children(e, "author")) {
            authors.add(new PresentationAuthor(a));
        }
        for (Element r : Content.children(e, "relation")) {
            articles.add(new PresentationRelationArticle(r, content));
        }
        for (Element i : Content.children(e, "image")) {
            images.add(new PresentationRelationImageAdapter(i, content));
        }
        for (Element p : Content.children(e, "person")) {
            persons.add(new PresentationRelation(p));
        }
        for (Element v : Content.children(e, "version")) {
            ImageVersion version = new ImageVersion(v);
            versions.put(version.getName(), version);
            if (defaultVersion == null || "true".equals(Content.attr(v, "default"))) {
                defaultVersion = version;
            }
        }
    }

    public int getId() {
        return id;
    }

    public int getArticleId() {
        return id;
    }

    public int getPublicationId() {
        return publicationId;
    }

    public String getArticleTypeName() {
        return typeName;
    }

    /**
     * @return the state name, e.g. "published" or "draft"
     */
    public String getStateName() {
        return stateName;
    }

    public boolean isLive() {
        return live;
    }

    /**
     * @return the home section, or null
     */
    public Section getHomeSection() {
        return content.getSection(homeSectionId);
    }

    /**
     * @return whether section is the home section or one of the article's other sections
     */
    public boolean inSection(Section section) {
        return section != null && sectionIds.contains(section.getId());
    }

    /**
     * @return the home section, then the other sections
     */
    public List getSectionsList() {
        List<Section> result = new ArrayList<Section>();
        for (Integer sectionId : sectionIds) {
            Section section = content.getSection(sectionId);
            if (section != null) {
                result.add(section);
            }
        }
        return result;
    }

    /**
     * @return the field's raw (XML) content, or null
     */
    public String getFieldElement(String field) {
        return fields.get(field);
    }

    /**
     * @return the field's default value, or null
     */
    public String getFieldElementDefaultValue(String field) {
        return defaults.get(field);
    }

    /**
     * @return the first author, or null
     */
    public Object getAuthor() {
        return authors.isEmpty() ? null : authors.get(0);
    }

    public List getAuthors() {
        return Collections.unmodifiableList(authors);
    }

    public String getPublishedDate(String format, Locale locale) {
        return formatDate("published", format, locale);
    }

    public String getLastModifiedDate(String format, Locale locale) {
        return formatDate("lastModified", format, locale);
    }

    public String getCreatedDate(String format, Locale locale) {
        return formatDate("created", format, locale);
    }

    public String getFirstPublishedDate(String format, Locale locale) {
        return formatDate("firstPublished", format, locale);
    }

    public String getExpireDate(String format, Locale locale) {
        return formatDate("expire", format, locale);
    }

    public String getActivatedDate(String format, Locale locale) {
        return formatDate("activated", format, locale);
    }

    public String getStateChangedDate(String format, Locale locale) {
        return formatDate("stateChanged", format, locale);
    }

    /**
     * @return the date formatted by the SimpleDateFormat pattern (default "yyyy-MM-dd HH:mm") in
     *         locale (default the JVM's), or "" when the article has no such date
     */
    private String formatDate(String name, String format, Locale locale) {
        Date date = dates.get(name);
        if (date == null) {
            return "";
        }
        String pattern = format == null || format.length() == 0 ? DEFAULT_DATE_FORMAT : format;
        return new SimpleDateFormat(pattern, locale == null ? Locale.getDefault() : locale).format(date);
    }

    Date getDate(String name) {
        return dates.get(name);
    }

    public int getArticlesCount() {
        return articles.size();
    }

    public int getPersonsCount() {
        return persons.size();
    }

    /**
     * @return the related articles (PresentationRelationArticle)
     */
    public Collection getArticles() {
        return Collections.unmodifiableList(articles);
    }

    /**
     * @return the related persons (PresentationRelation)
     */
    public Collection getPersons() {
        return Collections.unmodifiableList(persons);
    }

    public IOHashKey getHashKey() {
        return new IOHashKey("article", id);
    }
}
