package neo.xredsys.presentation;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import neo.xredsys.api.Content;
import neo.xredsys.api.IOAPI;
import neo.xredsys.api.LatestArticlesQuery;
import neo.xredsys.api.Pool;
import neo.xredsys.api.Section;

/**
 * Stand-in for the content engine: loads articles, pools, classification tags and users in their
 * presentation form from the current content, and runs latest-articles queries. The content does
 * not change while loaded, so nothing is ever stale and allowStale makes no difference.
 */
public class PresentationLoader {

    public PresentationLoader() {
    }

    private static Content content() {
        return IOAPI.getAPI().getContent();
    }

    /**
     * @return the article if it belongs to the publication, else null
     */
    public PresentationArticle getArticle(int articleId, int publicationId, boolean allowStale) {
        PresentationArticle article = content().getPresentationArticle(articleId);
        return article != null && article.getPublicationId() == publicationId ? article : null;
    }

    /**
     * @return the article of any publication, or null
     */
    public PresentationArticle getArticle(int articleId, boolean allowStale) {
        return content().getPresentationArticle(articleId);
    }

    /**
     * @return the section's active pool, or null
     */
    public PresentationPool getActivePool(int sectionId) {
        Content content = content();
        Pool pool = content.getActivePool(sectionId);
        return pool == null ? null : content.getPresentationPool(pool.getId());
    }

    /**
     * @return the section's active pool, or null
     */
    public PresentationPool getPool(int sectionId) {
        return getActivePool(sectionId);
    }

    /**
     * @return the section's active pool, or null
     */
    public PresentationPool getPool(int sectionId, boolean allowStale) {
        return getActivePool(sectionId);
    }

    /**
     * @return the pool with that id (of any type, e.g. a preview) if it belongs to the section and
     *         publication, else null; the pool is shown as it is now
     */
    public PresentationPool getPool(int sectionId, int poolId, int publicationId, Date now) {
        Content content = content();
        PresentationPool pool = content.getPresentationPool(poolId);
        Section section = content.getSection(sectionId);
        return pool != null && section != null && pool.getSectionId() == sectionId
                && section.getOwnerPublicationId() == publicationId
                ? pool : null;
    }

    /**
     * @return the classification tag with that URI, or null
     */
    public PresentationTag getTag(URI tagId) {
        return content().getTag(tagId.toString());
    }

    /**
     * @return the user with that login name, or null
     */
    public PresentationUser getUser(String loginName) {
        return content().getUser(loginName);
    }

    /**
     * Runs the query over the publication's articles: in one of the sections (or their
     * sub-sections; a section with unique name "ece_all" stands for all sections), of the included
     * and not the excluded types, live if asked, published within the date range, with a field
     * matching the expression; ordered and cut to the maximum.
     *
     * @return the PresentationArticles found
     */
    public List getLatestArticles(LatestArticlesQuery query) {
        Content content = content();
        Set<Integer> sectionIds = null;
        boolean allSections = false;
        if (query.getSectionIDs() != null) {
            sectionIds = new HashSet<Integer>();
            for (int sectionId : query.getSectionIDs()) {
                Section section = content.getSection(sectionId);
                if (section == null) {
                    continue;
                }
                sectionIds.add(sectionId);
                allSections |= "ece_all".equals(section.getUniqueName());
                if (query.isIncludeSubSections()) {
                    for (Section s : content.getSections()) {
                        for (Section p = s.getParent(); p != null; p = p.getParent()) {
                            if (p == section) {
                                sectionIds.add(s.getId());
                            }
                        }
                    }
                }
            }
        }
        Date from = query.getFromDate();
        Date to = query.getToDate();
        String field = query.getField() == null || query.getField().length() == 0 ? null : query.getField();
        Collection includeTypes = query.getIncludeArticleTypes();
        Collection excludeTypes = query.getExcludeArticleTypes();
        List<PresentationArticle> result = new ArrayList<PresentationArticle>();
        for (PresentationArticle article : content.getPresentationArticles()) {
            Date published = article.getDate("published");
            if (article.getPublicationId() != query.getPublicationID()
                    || sectionIds != null && !allSections && !inSections(article, sectionIds, query.isHomeSectionOnly())
                    || includeTypes != null && !includeTypes.contains(article.getArticleTypeName())
                    || excludeTypes != null && excludeTypes.contains(article.getArticleTypeName())
                    || query.isOnlyLive() && !article.isLive()
                    || from != null && (published == null || published.before(from))
                    || to != null && (published == null || published.after(to))
                    || field != null && !matches(article.getFieldElement(field), query.getExpression())) {
                continue;
            }
            result.add(article);
        }
        Comparator<PresentationArticle> order = order(query.getOrderBy());
        Collections.sort(result, query.isDescending() ? Collections.reverseOrder(order) : order);
        if (query.getMax() >= 0 && result.size() > query.getMax()) {
            return new ArrayList<PresentationArticle>(result.subList(0, query.getMax()));
        }
        return result;
    }

    private static boolean inSections(PresentationArticle article, Set<Integer> sectionIds, boolean homeOnly) {
        if (homeOnly) {
            return sectionIds.contains(article.homeSectionId);
        }
        for (Integer sectionId : article.sectionIds) {
            if (sectionIds.contains(sectionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether the text matches the pattern ("*" or "%" any characters, "?" one,
     *         case-insensitive), or has content when there is no pattern
     */
    private static boolean matches(String text, String expression) {
        if (text == null || text.length() == 0) {
            return false;
        }
        if (expression == null) {
            return true;
        }
        StringBuilder regex = new StringBuilder();
        for (char c : expression.toCharArray()) {
            if (c == '*' || c == '%') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text).matches();
    }

    /**
     * @return ascending order by the named date, else by the named field's text (no date or text
     *         first); the published date when name is null or ""
     */
    private static Comparator<PresentationArticle> order(String name) {
        String key = name == null || name.length() == 0 ? "published" : name;
        for (final String dateName : PresentationArticle.DATE_NAMES) {
            if (dateName.equalsIgnoreCase(key)) {
                return new Comparator<PresentationArticle>() {
                    public int compare(PresentationArticle a, PresentationArticle b) {
                        return Long.compare(time(a.getDate(dateName)), time(b.getDate(dateName)));
                    }
                };
            }
        }
        final String field = key;
        return new Comparator<PresentationArticle>() {
            public int compare(PresentationArticle a, PresentationArticle b) {
                return text(a.getFieldElement(field)).compareToIgnoreCase(text(b.getFieldElement(field)));
            }
        };
    }

    private static long time(Date date) {
        return date == null ? Long.MIN_VALUE : date.getTime();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
