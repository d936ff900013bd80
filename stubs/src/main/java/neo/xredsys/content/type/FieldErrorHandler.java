package neo.xredsys.content.type;

/**
 * Stand-in for the content engine: repairs field content that could not be transformed.
 * Implementations need a public no-argument constructor (named in the content file).
 */
public interface FieldErrorHandler {

    /**
     * @return the repaired content, or null
     */
    String handleFieldError(String xmlContent);
}
