package neo.xredsys.content;

/**
 * Stand-in for the content engine: the section manager (the library only keeps a reference).
 */
public class SectionManager {

    private static final SectionManager INSTANCE = new SectionManager();

    private SectionManager() {
    }

    public static SectionManager getSectionManager() {
        return INSTANCE;
    }
}
