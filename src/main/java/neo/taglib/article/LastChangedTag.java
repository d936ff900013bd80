package neo.taglib.article;

import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;

import neo.xredsys.presentation.PresentationArticle;

/**
 * This tag retrieves the date the content object was changed last time.
 * This tag implements {@link AbstractArticleTag}.
 */
public class LastChangedTag extends AbstractArticleTag {

    private String dateString;
    /**
     * Kept in a field so setDateFormated can read it after doStartTag.
     */
    private PresentationArticle article;
    private Locale locale; //the locale
    private String formatString; //the format

    /**
     * Processes the start tag.
     */
    public int doStartTag() throws JspException {
        article = getDefaultPresentationArticle();
        if (article == null) {
            if (isLoggingEnabled())
                BROWSER.error("default article is not set");
            throw new JspException("default article is not set");
        }
        //getting the last date of modification
        if (locale == null)
            dateString = article.getLastModifiedDate(formatString, pageContext.getRequest().getLocale());
        else
            dateString = article.getLastModifiedDate(formatString, locale);

        // Without an id, the date is printed into the output instead of being stored as a page
        // attribute.
        if (getId() != null && !getId().equals("")) {
            pageContext.setAttribute(getId(), dateString);
        } else {
            print(dateString);
        }
        return SKIP_BODY;
    }

    /**
     * Releases all the resources held by this <code>LastChangedTag</code> instance.
     */
    @Override
    public void release() {
        super.release();
        // dateString and article are not reset here. doStartTag overwrites both on each run.
        locale = null;
        formatString = null;
    }

    /**
     * Sets the name of a attribute that contains formating information ready to use with java.text.SimpleDateFormat
     * e.g. dd MM yyyy HH:mm:ss or just dd. The attribute must be of type java.lang.String
     *
     * @param name the name of an attribute containing a java.lang.String which can be used with java.text.SimpleDateFormat to format the last-modified date
     */
    public void setNameFormat(String name) {
        // The attribute is read from page scope when the setter runs, so it must already be set
        // before this tag.
        String format = (String) pageContext.getAttribute(name);
        // A missing or empty attribute sets the default, no format.
        if (format == null || format.equals("")) {
            formatString = null;
            BROWSER.error("Attribute nameFormat is either not set or the attribute is an empty String");
        } else {
            setFormat(format);
            if (isLoggingEnabled() && BROWSER.isDebugEnabled())
                BROWSER.debug("sets nameFormat to " + format);
        }
    }

    /**
     * Sets the name of a attribute that contains locale information ready to use with java.util.Locale
     * e.g. no_NO or en_US.
     *
     * @param name the name of an attribute containing a string with locale information
     */
    public void setNameLocale(String name) {
        String localeName = (String) pageContext.getAttribute(name);
        if (localeName == null || localeName.equals("")) {
            this.locale = null;
            BROWSER.error("Attribute nameLocale is either null or an invalid value");
        } else {
            setLocale(localeName);
            if (isLoggingEnabled() && BROWSER.isDebugEnabled())
                BROWSER.debug("sets nameLocale to " + localeName);
        }
    }

    /**
     * Sets locale to the new value.
     * <code>locale</code> is on the style of xx_YY or xx_YY_ZZ, see {@link java.util.Locale}
     */
    public void setLocale(String locale) {
        // Empty tokens are skipped. "no_NO" gives language no and country NO, "en_US_POSIX" adds a
        // variant, and "en" is rejected, setting no locale so the request locale is used.
        StringTokenizer tokenizer = new StringTokenizer(locale, "_");
        if (tokenizer.countTokens() < 2 || tokenizer.countTokens() > 3) {
            this.locale = null;
            BROWSER.error("invalid syntax!! Suppose to be either xx_YY or xx_YY_ZZ");
        } else {
            String language = tokenizer.nextToken();
            String country = tokenizer.nextToken();
            String variant = "";
            if (tokenizer.hasMoreTokens())
                variant = tokenizer.nextToken();

            this.locale = new Locale(language, country, variant);
            // The debug message shows the argument string, not the built Locale.
            if (isLoggingEnabled() && BROWSER.isDebugEnabled())
                BROWSER.debug("sets locale to " + locale);
        }
    }

    /**
     * Sets format to the new value.
     *
     * @see java.text.SimpleDateFormat#SimpleDateFormat(String)
     */
    public void setFormat(String format) {
        formatString = format;
        if (isLoggingEnabled() && BROWSER.isDebugEnabled())
            BROWSER.debug("sets fromat to " + format);
    }

    /**
     * Sets the value dateFormated.
     */
    private void setDateFormated() {
        // This stores the request locale in the field, so it persists until release, unlike
        // doStartTag, which leaves the field null.
        if (locale == null) // Trying to use the default locale if the locale isn't set.
            locale = pageContext.getRequest().getLocale();

        // Getting the formated date
        dateString = article.getLastModifiedDate(formatString, locale);
    }

}
