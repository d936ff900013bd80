package neo.xredsys.api;

import neo.xredsys.content.type.TypeManager;

/**
 * Stand-in for the content engine: the entry point to the content. The content comes from one XML
 * content file, given by {@link #init(String)} or, when nothing was given before the first use, by
 * system property "neo.content.file".
 */
public class IOAPI {

    private static final IOAPI API = new IOAPI();

    private static volatile Content content;
    private static volatile String contentPath;

    private final ObjectLoader objectLoader = new ObjectLoader();

    private IOAPI() {
    }

    /**
     * Makes the content file at path the engine's content. Nothing happens when that path is
     * already loaded; another path replaces the content.
     */
    public static synchronized void init(String contentFilePath) {
        if (contentFilePath.equals(contentPath)) {
            return;
        }
        content = Content.read(contentFilePath);
        contentPath = contentFilePath;
    }

    /**
     * @return the API; loads the file of system property "neo.content.file" if nothing is loaded
     */
    public static IOAPI getAPI() {
        if (contentPath == null) {
            String path = System.getProperty("neo.content.file");
            if (path != null) {
                init(path);
            }
        }
        return API;
    }

    public ObjectLoader getObjectLoader() {
        return objectLoader;
    }

    public TypeManager getTypeManager() {
        return TypeManager.getInstance();
    }

    /**
     * @return true once a content file is loaded
     */
    public boolean isLoaded() {
        return content != null;
    }

    /**
     * @return the current content (empty while nothing is loaded)
     */
    public Content getContent() {
        Content current = content;
        return current == null ? new Content() : current;
    }
}
