package neo.xredsys.api;

/**
 * Stand-in for the content engine: the key of one content object (its kind and id), by which a
 * dependent cache entry names what it depends on.
 */
public final class IOHashKey {

    private final String type;
    private final int id;

    public IOHashKey(String type, int id) {
        this.type = type;
        this.id = id;
    }

    public boolean equals(Object o) {
        return o instanceof IOHashKey && ((IOHashKey) o).type.equals(type) && ((IOHashKey) o).id == id;
    }

    public int hashCode() {
        return type.hashCode() * 31 + id;
    }

    public String toString() {
        return type + id;
    }
}
