package neo.taglib.article;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

import neo.util.StringUtil;
import neo.xredsys.presentation.PresentationArticle;

/**
 * This tag is used to determine if an article has a value in a specified field.
 * This tag implements {@link AbstractArticleTag}.
 */
public class HasValueTag extends AbstractArticleTag {

    private String token = "$$$";
    private String field;
    /**
     * setField fills field when the value has no comma and fields otherwise.
     */
    private Collection fields;

    private static final String ARRAY_START = "<ecearrayelement>";
    private static final String ARRAY_END = "</ecearrayelement>";
    private static final String SELECTION_START = "<ecs_selection>";
    private static final String SELECTION_END = "</ecs_selection>";

    /**
     * Processes the start tag.
     */
    public int doStartTag() throws JspException {
        PresentationArticle pa = getDefaultPresentationArticle();

        // With a single field, either its value or its default value having content includes the
        // body.
        if (field != null) {
            if (hasContent(pa.getFieldElement(field))) {
                return EVAL_BODY_INCLUDE;
            } 
            if (hasContent(pa.getFieldElementDefaultValue(field))) {
                return EVAL_BODY_INCLUDE;
            } 
        } else {

            // With several fields, every one of them needs content in its value or default value.
            // One empty field skips the body.
            Iterator iterator = fields.iterator();

            while (iterator.hasNext()) {
                String fieldName = (String) iterator.next();

                if (hasContent(pa.getFieldElement(fieldName))) {
                    continue;
                } if (hasContent(pa.getFieldElementDefaultValue(fieldName))) {
                    continue;
                } else {
                    return SKIP_BODY;
                }
            }

            return EVAL_BODY_INCLUDE;
        }

        return SKIP_BODY;
    }


    /**
     * Releases all the resources held by this <code>HasValueTag</code> instance.
     */
    @Override
    public void release() {
        super.release();
        field = null;
        fields = null;
        token = null;
    }


    /**
     * Sets field to the new value.
     */
    public void setField(String newField) {
        // No comma means a single field, for example "title". "title,body" goes to the fields
        // collection instead.
        if (newField.indexOf(",") < 0) {
            field = newField;
        } else {
            field = null;
            fields = StringUtil.parseStringCollection(newField, ",");
        }
        if (BROWSER.isDebugEnabled() && isLoggingEnabled()) {
            BROWSER.debug("sets fields to " + newField);
        }
    }

    /**
     * Sets token to the new value.
     */
    public void setToken(String newToken) {
        token = newToken;
        if (BROWSER.isDebugEnabled() && isLoggingEnabled()) {
            BROWSER.debug("sets token to " + token);
        }
    }

    /**
     * Checks if the passed in String (<code>contentOfField</code>) contains any content. If the passed in String
     * is either null, an empty String or contains only array or selection markers, false is returned, else true.
     *
     * @param contentOfField the content of a field that should be checked.
     */
    private boolean hasContent(String contentOfField) {
        if (BROWSER.isDebugEnabled() && isLoggingEnabled()) {
            BROWSER.debug("Checking if content is empty='" + contentOfField + "'");
        }

        if (StringUtil.isEmpty(contentOfField)) {
            return false;
        }
        // Removing all available array-starters
        if (contentOfField.indexOf(ARRAY_START) >= 0) {
            // Markers are stripped before the emptiness check. For example,
            // "<ecearrayelement></ecearrayelement>" becomes "" and counts as no content.
            contentOfField = StringUtil.replaceString(contentOfField,
                    ARRAY_START, "");
            contentOfField = StringUtil.replaceString(contentOfField,
                    ARRAY_END, "");

            if (StringUtil.isEmpty(contentOfField)) {
                return false;
            }

        }

        // Removing all available selection-starters
        if (contentOfField.indexOf(SELECTION_START) >= 0) {
            contentOfField = StringUtil.replaceString(contentOfField,
                    SELECTION_START, "");
            contentOfField = StringUtil.replaceString(contentOfField,
                    SELECTION_END, "");
            if (StringUtil.isEmpty(contentOfField)) {
                return false;
            }

        }

        return true;
    }
}
