package neo.xredsys.content.type;

/**
 * Stand-in for the content engine: an article type, with the handler that repairs a field whose
 * content cannot be transformed.
 */
public class ArticleType {

    private final FieldErrorHandler fieldErrorHandler;

    /**
     * @param fieldErrorHandler the handler, or null
     */
    public ArticleType(FieldErrorHandler fieldErrorHandler) {
        this.fieldErrorHandler = fieldErrorHandler;
    }

    /**
     * @return the field error handler, or null
     */
    public FieldErrorHandler getFieldErrorHandler() {
        return fieldErrorHandler;
    }
}
