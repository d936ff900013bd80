package neo.xredsys.api;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Stand-in for the content engine: a section of a publication's section tree. Its directory path
 * and URL follow from its ancestors' directories; its parameters are inherited from ancestors.
 */
public class Section implements IOObject {

    private final int id;
    private final String name;
    private final String uniqueName;
    private final String directoryPath;
    private final String url;
    private final String stateName;
    private final int layoutId;
    private final int articleLayoutId;
    final String source;
    final String sourceId;
    private final Section parent;
    private final int publicationId;
    private final Map<String, String> parameters;
    private final Map<String, String> shadowParameters;
    private final Content content;

    Section(Element e, Section parent, Publication publication, Content content) {
        this.parent = parent;
        this.content = content;
        id = Content.intAttr(e, "id", 0);
        name = Content.attr(e, "name");
        uniqueName = Content.attr(e, "uniqueName");
        String directory = Content.attr(e, "directory");
        if (directory == null) {
            directory = parent == null ? "" : uniqueName != null ? uniqueName : String.valueOf(id);
        }
        if (directory.length() > 0 && !directory.endsWith("/")) {
            directory += "/";
        }
        directoryPath = (parent == null ? "" : parent.getDirectoryPath()) + directory;
        String givenUrl = Content.attr(e, "url");
        url = givenUrl != null ? givenUrl : (parent == null ? publication.getUrl() : parent.getUrl()) + directory;
        String state = Content.attr(e, "state");
        stateName = state == null ? "published" : state;
        layoutId = Content.intAttr(e, "layout", 0);
        articleLayoutId = Content.intAttr(e, "articleLayout", 0);
        source = Content.attr(e, "source");
        sourceId = Content.attr(e, "sourceId");
        publicationId = publication.getId();
        parameters = Content.values(e, "parameter");
        shadowParameters = Content.values(e, "shadowParameter");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return the directory path relative to the publication, e.g. "news/sports/" ("" at a root)
     */
    public String getDirectoryPath() {
        return directoryPath;
    }

    /**
     * @return the id of the section state type named by the section's state, or -1
     */
    public int getState() {
        Type type = content.getType(Type.SectionStateType, stateName);
        return type == null ? -1 : type.getId();
    }

    public Section getParent() {
        return parent;
    }

    /**
     * @return the parameter of this section or else of its nearest ancestor that has it, or null
     */
    public String getParameter(String parameterName) {
        for (Section s = this; s != null; s = s.parent) {
            String value = s.parameters.get(parameterName);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * @return the parameter as declared on this section only, or null
     */
    public String getDeclaredParameter(String parameterName) {
        return parameters.get(parameterName);
    }

    /**
     * @return the virtual ("shadow") parameter of this section, or null
     */
    public String getVirtualParameter(String parameterName) {
        return shadowParameters.get(parameterName);
    }

    public int getOwnerPublicationId() {
        return publicationId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getArticleLayoutId() {
        return articleLayoutId;
    }

    /**
     * @return the section's active pool, or null
     */
    public Pool getActivePool() {
        return content.getActivePool(id);
    }

    public IOHashKey getHashKey() {
        return new IOHashKey("section", id);
    }
}
