package neo.xredsys.services.article;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import neo.xredsys.api.Content;
import neo.xredsys.api.IOAPI;
import neo.xredsys.api.Section;
import neo.xredsys.presentation.PresentationArticle;

/**
 * Stand-in for the content engine: counts a section's live articles by the initial letter of
 * their title.
 */
public class FieldIndexer {

    private static final FieldIndexer INSTANCE = new FieldIndexer();

    private FieldIndexer() {
    }

    public static FieldIndexer getInstance() {
        return INSTANCE;
    }

    /**
     * @return a new (mutable) map of upper-case letter ("A") to the number (Integer) of the
     *         section's live articles whose title starts with that letter
     * @throws SQLException never here (the engine counts in its database)
     */
    public Map getDistributionCount(int sectionId) throws SQLException {
        Map<String, Integer> counts = new HashMap<String, Integer>();
        Content content = IOAPI.getAPI().getContent();
        Section section = content.getSection(sectionId);
        for (PresentationArticle article : content.getPresentationArticles()) {
            String title = article.getFieldElement("title");
            if (!article.isLive() || !article.inSection(section) || title == null || title.trim().length() == 0
                    || !Character.isLetter(title.trim().charAt(0))) {
                continue;
            }
            String letter = String.valueOf(Character.toUpperCase(title.trim().charAt(0)));
            counts.put(letter, counts.containsKey(letter) ? counts.get(letter) + 1 : 1);
        }
        return counts;
    }
}
