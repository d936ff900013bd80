package neo.taglib.article;

import neo.xredsys.content.type.FieldErrorHandler;

/**
 * The test content's field error handler (article type "fragile"): drops the &lt;bad/&gt; element
 * that em.xsl refuses.
 */
public class StripBadHandler implements FieldErrorHandler {
    public String handleFieldError(String xmlContent) {
        return xmlContent.replace("<bad/>", "");
    }
}
