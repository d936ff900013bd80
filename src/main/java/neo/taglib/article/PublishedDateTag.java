package neo.taglib.article;

import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;

import neo.xredsys.presentation.PresentationArticle;

/**
 * Prints the default article's published date using the optional format and locale, and never
 * evaluates its body.
 */
public class PublishedDateTag extends AbstractArticleTag {
    private String dateString;
    private PresentationArticle article;
    private Locale locale;
    private String formatString;
    
    /**
     * Fetches the default PresentationArticle from the request scope, if it is not available the
     * bodyContent of this tag is skipped (SKIP_BODY) since no error is thrown.
     */
    public int doStartTag() throws JspException {
        article = getDefaultPresentationArticle();
        // A missing article is logged as an error and nothing is printed.
        if (article == null) {        	
            // no error is thrown since this tag might be user together with a non-existing
            // article
            if (isLoggingEnabled()) {
                BROWSER.error("Default presentationArticle is not set. Will skip body of this tag."); //$NON-NLS-1$
            }
            // skip the body of this tag
            return SKIP_BODY;
        }
        setDateFormated();
        print(dateString);
        return SKIP_BODY;
    }

    @Override
    public void release() {
        super.release();
        // Clearing the locale makes the next use fall back to the request locale again.
        locale = null; 
        formatString = null;
        
    }

    public void setNameFormat(String name) {
        // Looks up a page-scope attribute by that name. A value that is not a String fails the
        // cast, and a missing or empty value sets the default, no format.
        String value = (String) pageContext.getAttribute(name);
        if (value!= null && !value.equals("")) { //$NON-NLS-1$
            setFormat(value);
            if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                BROWSER.debug("using nameFormate " + name + " and got " + value); //$NON-NLS-1$ //$NON-NLS-2$
            }

        } else {
            formatString = null;
            if (isLoggingEnabled()) {
                BROWSER.error(
                    "Attribute nameFormat("
                        + name
                        + ") is either not set or the attribute is an empty String");
            }
        }
    }

    public void setNameLocale(String name) {
        String value = (String) pageContext.getAttribute(name);
        if (value!= null && !value.equals("")) { //$NON-NLS-1$
            setLocale(value);
            if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                BROWSER.debug("sets nameLocale to " + name); //$NON-NLS-1$
            }

        } else {
            this.locale = null;
            if (isLoggingEnabled()) {
                BROWSER.error("Attribute nameLocale is either not set or an invalid value"); //$NON-NLS-1$
            }
        }
    }

    public void setLocale(String locale) {
        // "en_US" gives language en and country US with no variant, and "en_US_X" adds variant X.
        // One token, or four or more, is logged and sets no locale. Empty pieces
        // between underscores are not counted as tokens.
        StringTokenizer tokenizer = new StringTokenizer(locale, "_"); //$NON-NLS-1$
        if (tokenizer.countTokens() >= 2 && tokenizer.countTokens() <= 3) {
            String language = tokenizer.nextToken();
            String country = tokenizer.nextToken();
            String variant = "";  //$NON-NLS-1$
            if (tokenizer.hasMoreTokens()) {
                variant = tokenizer.nextToken();
            }
            this.locale= new Locale(language, country, variant);
            if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                BROWSER.debug("sets locale to " + locale); //$NON-NLS-1$
            }

        } else {
            this.locale = null;
            if (isLoggingEnabled()) {
                BROWSER.error("invalid syntax!! Supose to be either xx_YY or xx_YY_ZZ"); //$NON-NLS-1$
            }
        }        
    }

    public void setFormat(String format) {
        formatString = format;
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("sets format to " + format); //$NON-NLS-1$
        }
    }
    
    private void setDateFormated() {
        // The request locale is used when no locale is set. It is kept out of the attribute field,
        // so the next request gets its own locale.
        Locale locale = this.locale;
        if (locale == null) {
            locale = pageContext.getRequest().getLocale();	
        }
        dateString = article.getPublishedDate(formatString, locale);
    }
}
