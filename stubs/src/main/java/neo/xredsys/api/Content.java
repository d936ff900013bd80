package neo.xredsys.api;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import neo.xredsys.content.type.ArticleType;
import neo.xredsys.content.type.FieldErrorHandler;
import neo.xredsys.plugin.Plugin;
import neo.xredsys.presentation.PresentationArticle;
import neo.xredsys.presentation.PresentationPool;
import neo.xredsys.presentation.PresentationTag;
import neo.xredsys.presentation.PresentationUser;

/**
 * Stand-in for the content engine: the content read from one XML content file (types, layouts,
 * publications with their section trees, articles, pools, plugins, classification tags and users)
 * and the lookups the other stand-in classes make on it. The file format is described in
 * stubs/content-format.md. The content does not change once read.
 */
public class Content {

    final Map<Integer, Publication> publications = new LinkedHashMap<Integer, Publication>();
    final Map<Integer, Section> sections = new LinkedHashMap<Integer, Section>();
    final Map<Integer, Article> articles = new LinkedHashMap<Integer, Article>();
    final Map<Integer, Pool> pools = new LinkedHashMap<Integer, Pool>();
    final Map<Integer, Layout> layouts = new LinkedHashMap<Integer, Layout>();
    private final List<Type> types = new ArrayList<Type>();
    private final Map<Integer, PresentationArticle> presentationArticles = new LinkedHashMap<Integer, PresentationArticle>();
    private final Map<Integer, PresentationPool> presentationPools = new LinkedHashMap<Integer, PresentationPool>();
    private final Map<String, ArticleType> articleTypes = new LinkedHashMap<String, ArticleType>();
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final Map<String, PresentationTag> tags = new LinkedHashMap<String, PresentationTag>();
    private final Map<String, PresentationUser> users = new LinkedHashMap<String, PresentationUser>();

    /**
     * Reads the content file at path.
     */
    static Content read(String path) {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path))
                    .getDocumentElement();
        } catch (ParserConfigurationException e) {
            throw new IllegalArgumentException("Cannot read content file " + path, e);
        } catch (SAXException e) {
            throw new IllegalArgumentException("Cannot read content file " + path, e);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read content file " + path, e);
        }
        Content c = new Content();
        for (Element e : children(root, "type")) {
            c.types.add(new Type(e));
        }
        for (Element e : children(root, "layout")) {
            Layout layout = new Layout(e);
            c.layouts.put(layout.getId(), layout);
        }
        for (Element e : children(root, "publication")) {
            Publication publication = new Publication(e);
            c.publications.put(publication.getId(), publication);
            for (Element t : children(e, "articleType")) {
                c.articleTypes.put(publication.getId() + "/" + attr(t, "name"),
                        new ArticleType(errorHandler(attr(t, "errorHandler"))));
            }
            c.readSections(e, null, publication);
        }
        for (Element e : children(root, "article")) {
            Article article = new Article(e);
            c.articles.put(article.getId(), article);
            PresentationArticle presentationArticle = new PresentationArticle(e, c);
            c.presentationArticles.put(presentationArticle.getId(), presentationArticle);
            c.addArticleType(presentationArticle);
        }
        for (Element e : children(root, "pool")) {
            Pool pool = new Pool(e, c);
            c.pools.put(pool.getId(), pool);
            c.presentationPools.put(pool.getId(), new PresentationPool(e, c));
        }
        for (Element e : children(root, "plugin")) {
            c.plugins.put(attr(e, "name"), new Plugin(e));
        }
        for (Element e : children(root, "tag")) {
            c.tags.put(attr(e, "id"), new PresentationTag(e));
        }
        for (Element e : children(root, "user")) {
            PresentationUser user = new PresentationUser(e, c);
            c.users.put(attr(e, "login"), user);
            for (Element p : children(e, "profile")) {
                c.addArticleType(user.getProfile(attr(p, "title")));
            }
        }
        return c;
    }

    private void readSections(Element parentElement, Section parent, Publication publication) {
        for (Element e : children(parentElement, null)) {
            Section section;
            if ("section".equals(e.getTagName())) {
                section = new Section(e, parent, publication, this);
            } else if ("virtualSection".equals(e.getTagName())) {
                section = new VirtualSection(e, parent, publication, this);
            } else {
                continue;
            }
            sections.put(section.getId(), section);
            readSections(e, section, publication);
        }
    }

    /**
     * Registers the article type of an article (or profile) when the file does not declare it.
     */
    private void addArticleType(PresentationArticle article) {
        String key = article.getPublicationId() + "/" + article.getArticleTypeName();
        if (article.getArticleTypeName() != null && !articleTypes.containsKey(key)) {
            articleTypes.put(key, new ArticleType(null));
        }
    }

    private static FieldErrorHandler errorHandler(String className) {
        if (className == null) {
            return null;
        }
        try {
            return (FieldErrorHandler) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create field error handler " + className, e);
        }
    }

    /**
     * @return the section with that id (any publication), or null
     */
    public Section getSection(int id) {
        return sections.get(id);
    }

    /**
     * @return every section of every publication, each publication's tree in pre-order
     */
    public Collection<Section> getSections() {
        return sections.values();
    }

    /**
     * @return the article with that id, or null
     */
    public PresentationArticle getPresentationArticle(int id) {
        return presentationArticles.get(id);
    }

    /**
     * @return every article, in file order
     */
    public Collection<PresentationArticle> getPresentationArticles() {
        return presentationArticles.values();
    }

    /**
     * @return the pool with that id, or null
     */
    public PresentationPool getPresentationPool(int id) {
        return presentationPools.get(id);
    }

    /**
     * @return the first pool of the section marked active, or null
     */
    public Pool getActivePool(int sectionId) {
        for (Pool pool : pools.values()) {
            if (pool.sectionId == sectionId && pool.active) {
                return pool;
            }
        }
        return null;
    }

    /**
     * @return the type of that category (Type.SectionStateType, Type.PoolType) and name, or null
     */
    public Type getType(int category, String name) {
        for (Type type : types) {
            if (type.category == category && type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * @return the article type of that name in the publication, or null
     */
    public ArticleType getArticleType(int publicationId, String name) {
        return articleTypes.get(publicationId + "/" + name);
    }

    /**
     * @return the id of the publication's article with that source and source id, or -1
     */
    public int getArticleId(int publicationId, String source, String sourceId) {
        for (Article article : articles.values()) {
            if (article.publicationId == publicationId && source != null && source.equals(article.source)
                    && sourceId != null && sourceId.equals(article.sourceId)) {
                return article.getId();
            }
        }
        return -1;
    }

    /**
     * @return the plugins by name, in file order
     */
    public Map<String, Plugin> getPlugins() {
        return plugins;
    }

    /**
     * @return the classification tag with that URI, or null
     */
    public PresentationTag getTag(String uri) {
        return tags.get(uri);
    }

    /**
     * @return the user with that login name, or null
     */
    public PresentationUser getUser(String loginName) {
        return users.get(loginName);
    }

    /**
     * @return the attribute's value, or null when it is absent or empty
     */
    public static String attr(Element e, String name) {
        String value = e.getAttribute(name);
        return value.length() == 0 ? null : value;
    }

    /**
     * @return the attribute's int value, or dflt when it is absent
     */
    public static int intAttr(Element e, String name, int dflt) {
        String value = attr(e, name);
        return value == null ? dflt : Integer.parseInt(value.trim());
    }

    /**
     * @return the child elements with that tag name (all child elements for null), in order
     */
    public static List<Element> children(Element e, String name) {
        List<Element> result = new ArrayList<Element>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(((Element) n).getTagName()))) {
                result.add((Element) n);
            }
        }
        return result;
    }

    /**
     * @return name to value of the child elements with that tag name (attributes name, value)
     */
    public static Map<String, String> values(Element e, String name) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Element child : children(e, name)) {
            result.put(attr(child, "name"), attr(child, "value"));
        }
        return result;
    }

    /**
     * @return the element's content as XML text (CDATA sections as they are), trimmed
     */
    public static String innerXml(Element e) {
        StringWriter out = new StringWriter();
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
                    out.write(n.getNodeValue());
                } else if (n.getNodeType() == Node.TEXT_NODE) {
                    out.write(n.getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                } else if (n.getNodeType() == Node.ELEMENT_NODE) {
                    transformer.transform(new DOMSource(n), new StreamResult(out));
                }
            }
        } catch (TransformerException ex) {
            throw new IllegalStateException(ex);
        }
        return out.toString().trim();
    }
}
