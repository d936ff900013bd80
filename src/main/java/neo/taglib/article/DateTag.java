/*
 * Renders one of the default article's dates, chosen by the date attribute and formatted with the
 * optional format string and locale. doStartTag looks up the article and stores the formatted
 * date. When there is no article or the date comes back empty, the body is buffered and doEndTag
 * uses its text instead. doEndTag then prints the value, or stores it in the attribute named by
 * id. release clears the attribute-derived state so a reused instance keeps no earlier locale,
 * format or date.
 */
package neo.taglib.article;

import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import neo.util.StringUtil;
import neo.xredsys.presentation.PresentationArticle;

public class DateTag extends AbstractArticleBodyTag {
    private PresentationArticle article;
    private Locale locale;
    private String formatString;
    private String dateType;
    /**
     * Date text computed in doStartTag and printed or exported in doEndTag; null or empty means
     * the body supplies it.
     */
    private String resultDate;
    
    
    /**
     * Accepted values of the date attribute, compared case-sensitively in getDateFormated; any
     * other value, or none, produces an empty date.
     */
    public static final String ACTIVATED = "activated";
    public static final String CREATED = "created";
    public static final String EXPIRED = "expired";
    public static final String FIRST_PUBLISHED = "firstPublished";
    public static final String LAST_MODIFIED = "lastModified";
    public static final String PUBLISHED = "published";
    public static final String STATE_CHANGED = "stateChanged";
    
    
    /**
     * Standard JSP TagSupport method. Looks up the requested date; the body
     * is only evaluated when no date could be found.
     */
    public int doStartTag() throws JspException {
        // Cleared first so that a date left from an earlier use of a reused instance is never
        // printed.
        resultDate = null;
        article = getDefaultPresentationArticle();

        if (article == null) {
            if (isLoggingEnabled()) {
                BROWSER.error("Default article is not set, not able to retrive any date.");
            }
            return BodyTag.EVAL_BODY_BUFFERED;
        }
        
        resultDate = getDateFormated();
        if (StringUtil.isEmpty(resultDate)) {
            return BodyTag.EVAL_BODY_BUFFERED;
        }
        
        return Tag.SKIP_BODY;
    }

    /**
     * Standard JSP TagSupport method. Outputs the date, or the body content
     * if no date was found.
     */
    public int doEndTag() throws JspException {
        
        // Falls back to the buffered body text, and to an empty string when there is no body, so
        // the output is never null.
        if (StringUtil.isEmpty(resultDate)) {
            if (getBodyContent() != null) {
                resultDate = getBodyContent().getString();
            }
            if (resultDate == null) {
                resultDate = "";
            }
        }
        
        if (StringUtil.isEmpty(getId())) {
            print(resultDate);
        } else {
            // When an id is given, the value is exported in the scope from getToScope instead of
            // being printed.
            pageContext.setAttribute(getId(), resultDate, getToScope());
        }
        
        return Tag.EVAL_PAGE;
    }

    /**
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release() {
        super.release();
        locale = null;
        dateType = null;
        formatString = null;
        resultDate = null;
    }

    public void setDate(String dateType) {
        this.dateType = dateType;
    }

    public void setLocale(String localeString) {
        // 'en_GB' gives language en and country GB with an empty variant; 'no_NO_NY' also sets the
        // variant NY.
        StringTokenizer st = new StringTokenizer(localeString,"_");
        if ((st.countTokens() >= 2) && (st.countTokens() <= 3) ) {
            locale = new Locale(st.nextToken(), st.nextToken(), st.hasMoreTokens()?st.nextToken():"" );
            
            if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                BROWSER.debug("sets locale to " + locale);
            }
        } else {
            // A single part such as "en" is logged and sets the default, no locale.
            locale = null;
            BROWSER.error("invalid syntax!! Suppose to be either xx_YY or xx_YY_ZZ");
        }
    }


    /**
     * @param format
     */
    public void setFormat(String format) {
        formatString = format;
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets fromat to " + format);
        }
    }

    
    /**
     * Maps dateType to the matching article getter and passes the format and locale, either of
     * which may be null when its attribute was not set.
     */
    private String getDateFormated() {
        String result = null;
        if (PUBLISHED.equals(dateType)) {
            result = article.getPublishedDate(formatString, locale);
        } else if (LAST_MODIFIED.equals(dateType)) {
            result = article.getLastModifiedDate(formatString, locale);
        } else if (CREATED.equals(dateType)) {
            result = article.getCreatedDate(formatString, locale);
        } else if (FIRST_PUBLISHED.equals(dateType)) {
            result = article.getFirstPublishedDate(formatString, locale);
        } else if (EXPIRED.equals(dateType)) {
            result = article.getExpireDate(formatString, locale);
        } else if (ACTIVATED.equals(dateType)) {
            result = article.getActivatedDate(formatString, locale);
        } else if (STATE_CHANGED.equals(dateType)) {
            result = article.getStateChangedDate(formatString, locale);
        } else {
            if (isLoggingEnabled()) {
                BROWSER.warn("Not a valid date type.");
            }
            result = "";
        }
        return result;
    }

}
