package neo.xredsys.api;

/**
 * Stand-in for the content engine: a requested content object does not exist. Unchecked. Object
 * types: 1 publication, 2 section, 3 article, 4 pool, 6 layout.
 */
public class NoSuchObjectException extends RuntimeException {

    private final int objectType;

    public NoSuchObjectException(String message, int objectType) {
        super(message);
        this.objectType = objectType;
    }

    public int getObjectType() {
        return objectType;
    }
}
