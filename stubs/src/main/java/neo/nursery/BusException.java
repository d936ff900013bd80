package neo.nursery;

/**
 * Stand-in for the content engine: thrown when a bus has nothing at the path looked up.
 */
public class BusException extends Exception {

    public BusException(String message) {
        super(message);
    }
}
