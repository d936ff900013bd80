/*
 * Writes an HTML anchor that links to the current default article and wraps the tag's body in it.
 * doStartTag builds the opening tag from the article's home section URL and id, plus any HTML
 * attributes set through the setters, and prints it. The body is buffered and copied out by
 * doAfterBody. doEndTag prints the closing tag only when doStartTag printed an opening one, a fact
 * kept in wroteTag. release clears the attribute fields.
 */
package neo.taglib.article;

import java.io.IOException;

import javax.servlet.jsp.JspException;

import neo.util.StringUtil;
import neo.xredsys.presentation.PresentationArticle;

/**
 * This is a subclass of the AbstractArticleBodyTag. This one is intended for writing out a link to an
 * article.
 */
public class LinkTag extends AbstractArticleBodyTag {
    /**
     * The href is built as START + home section URL + ARTICLE + article id + ECE; a URL of
     * "/news/" and an id of 42 give <a href="/news/article42.ece". ECE ends with the closing quote
     * of href, so any attributes can be appended straight after it.
     */
    private static final String START = "<a href=\""; //$NON-NLS-1$
    private static final String ARTICLE = "article"; //$NON-NLS-1$
    private static final String ECE = ".ece\""; //$NON-NLS-1$
    private static final String END = ">"; //$NON-NLS-1$
    private static final String END_TAG = "</a>"; //$NON-NLS-1$
    private String accesskey;
    private String onblur;
    private String onchange;
    private String onclick;
    private String ondblclick;
    private String onfocus;
    private String onkeydown;
    private String onkeypress;
    private String onkeyup;
    private String onmousedown;
    private String onmousemove;
    private String onmouseout;
    private String onmouseover;
    private String onmouseup;
    private String onselect;
    private String style;
    private String styleClass;
    private String styleId;
    private String tabindex;
    private String title;
    /**
     * Set by doStartTag and read by doEndTag, so that a closing tag is printed only after an
     * opening tag was printed.
     */
    private boolean wroteTag;

    @Override
    public int doStartTag() throws JspException {
        // Tag handler instances can be reused by the container, so the flag is cleared first;
        // otherwise a true left from an earlier use could print a closing tag with no opening tag.
        wroteTag = false;
        try {
            PresentationArticle article = getDefaultPresentationArticle();
            // With no default article nothing is written and the body is skipped, and doEndTag
            // then sees wroteTag false.
            if (article == null) {
                return SKIP_BODY;
            }
            // An article without a home section gets no anchor, but the method still returns
            // EVAL_BODY_BUFFERED below, so the body is still written, just without a link around
            // it.
            if (article.getHomeSection() != null) {
                StringBuffer link = new StringBuffer(100);
                link.append(START);
                link.append(article.getHomeSection().getUrl());
                link.append(ARTICLE);
                link.append(article.getId());
                link.append(ECE);

                // writes out the html attributes
                String attributes = getHTMLAtttributes();

                // getHTMLAtttributes returns an empty string when no attribute is set, so only the
                // href appears before the closing '>'.
                if (!StringUtil.isEmpty(attributes)) {
                    link.append(attributes);
                }
                link.append(END);

                // wroteTag is set only after the print succeeds; if printing throws, no closing
                // tag is printed later.
                pageContext.getOut().print(link.toString());
                wroteTag = true;

                if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                    BROWSER.debug("linking to this url: " + link.toString());
                }
            }
        } catch (IOException e) {
            LOGGER.debug(e);
            throw new JspException("An input/output error occured: " + e.getMessage());
        } catch (Exception e) {
            LOGGER.debug(e);
            throw new JspException("An error occured: " + e.getMessage());
        }
        // The body is evaluated into a BodyContent buffer, which doAfterBody writes out.
        return EVAL_BODY_BUFFERED;
    }

    @Override
    public int doAfterBody() throws JspException {
        try {
            // Copies the buffered body to the enclosing writer, so it appears between the opening
            // tag printed in doStartTag and the closing tag printed in doEndTag.
            getBodyContent().writeOut(getBodyContent().getEnclosingWriter());
        } catch (IOException e) {
            LOGGER.debug(e);
            throw new JspException("An input/output error occured: " + e.getMessage());
        }
        // Returning SKIP_BODY makes the body evaluate only once.
        return SKIP_BODY;
    }

    @Override
    public int doEndTag() throws JspException {
        try {
            if (wroteTag) {
                // Closing tag only when doStartTag wrote the opening one; the result of the
                // superclass doEndTag is then returned unchanged.
                pageContext.getOut().print(END_TAG);
            }
            return super.doEndTag();
        } catch (IOException e) {
            LOGGER.debug(e);
            throw new JspException("An input/output error occured: " + e.getMessage());
        }
    }

    /**
     * Release all allocated resources.
     */
    @Override
    public void release() {
        // Nulls every attribute field, so getHTMLAtttributes emits none of them until the setters
        // are called again; wroteTag is not cleared here because doStartTag resets it.
        super.release();
        accesskey = null;
        onblur = null;
        onchange = null;
        onclick = null;
        ondblclick = null;
        onfocus = null;
        onkeydown = null;
        onkeypress = null;
        onkeyup = null;
        onmousedown = null;
        onmousemove = null;
        onmouseout = null;
        onmouseover = null;
        onmouseup = null;
        onselect = null;
        style = null;
        styleClass = null;
        styleId = null;
        tabindex = null;
        title = null;
    }

    /**
     * Returns all the html attributes that has been set for this tag.
     * 
     * @return all the attributes as a String
     */
    protected String getHTMLAtttributes() {
        // Each non-null field is appended as a space, the attribute name and the quoted value, in
        // the fixed order below. With styleClass "x" and title "T" the result is ` class="x"
        // title="T"`. An empty string is still written, as name="".
        StringBuffer attributes = new StringBuffer(200);

        // add any html attributes we might have
        if (accesskey != null) {
            attributes.append(" accesskey=\""); //$NON-NLS-1$
            attributes.append(accesskey);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (onblur != null) {
            attributes.append(" onblur=\""); //$NON-NLS-1$
            attributes.append(onblur);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (onchange != null) {
            attributes.append(" onchange=\""); //$NON-NLS-1$
            attributes.append(onchange);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (onclick != null) {
            attributes.append(" onclick=\""); //$NON-NLS-1$
            attributes.append(onclick);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (ondblclick != null) {
            attributes.append(" ondblclick=\""); //$NON-NLS-1$
            attributes.append(ondblclick);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (onfocus != null) {
            attributes.append(" onfocus=\""); //$NON-NLS-1$
            attributes.append(onfocus);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (onkeydown != null) {
            attributes.append(" onkeydown=\""); //$NON-NLS-1$
            attributes.append(onkeydown);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (onkeypress != null) {
            attributes.append(" onkeypress=\""); //$NON-NLS-1$
            attributes.append(onkeypress);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (onkeyup != null) {
            attributes.append(" onkeyup=\""); //$NON-NLS-1$
            attributes.append(onkeyup);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (onmousedown != null) {
            attributes.append(" onmousedown=\""); //$NON-NLS-1$
            attributes.append(onmousedown);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (onmousemove != null) {
            attributes.append(" onmousemove=\""); //$NON-NLS-1$
            attributes.append(onmousemove);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (onmouseout != null) {
            attributes.append(" onmouseout=\""); //$NON-NLS-1$
            attributes.append(onmouseout);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (onmouseover != null) {
            attributes.append(" onmouseover=\""); //$NON-NLS-1$
            attributes.append(onmouseover);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (onmouseup != null) {
            attributes.append(" onmouseup=\""); //$NON-NLS-1$
            attributes.append(onmouseup);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (onselect != null) {
            attributes.append(" onselect=\""); //$NON-NLS-1$
            attributes.append(onselect);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (style != null) {
            attributes.append(" style=\""); //$NON-NLS-1$
            attributes.append(style);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (styleClass != null) {
            // styleClass is written as the HTML class attribute.
            attributes.append(" class=\""); //$NON-NLS-1$
            attributes.append(styleClass);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (styleId != null) {
            // styleId is written as the HTML id attribute.
            attributes.append(" id=\""); //$NON-NLS-1$
            attributes.append(styleId);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (tabindex != null) {
            attributes.append(" tabindex=\""); //$NON-NLS-1$
            attributes.append(tabindex);
            attributes.append("\""); //$NON-NLS-1$
        }
        if (title != null) {
            attributes.append(" title=\""); //$NON-NLS-1$
            attributes.append(title);
            attributes.append("\""); //$NON-NLS-1$
        }
        return attributes.toString();
    }

    /**
     * The setters store values as given; a null value leaves that attribute out of the anchor.
     */
    public void setAccesskey(String newValue) {
        accesskey = newValue;
    }

    public void setOnblur(String newValue) {
        onblur = newValue;
    }

    public void setOnchange(String newValue) {
        onchange = newValue;
    }

    public void setOnclick(String newValue) {
        onclick = newValue;
    }

    public void setOndblclick(String newValue) {
        ondblclick = newValue;
    }

    public void setOnfocus(String newValue) {
        onfocus = newValue;
    }

    public void setOnkeydown(String newValue) {
        onkeydown = newValue;
    }

    public void setOnkeypress(String newValue) {
        onkeypress = newValue;
    }

    public void setOnkeyup(String newValue) {
        onkeyup = newValue;
    }

    public void setOnmousedown(String newValue) {
        onmousedown = newValue;
    }

    public void setOnmousemove(String newValue) {
        onmousemove = newValue;
    }

    public void setOnmouseout(String newValue) {
        onmouseout = newValue;
    }

    public void setOnmouseover(String newValue) {
        onmouseover = newValue;
    }

    public void setOnmouseup(String newValue) {
        onmouseup = newValue;
    }

    public void setOnselect(String newValue) {
        onselect = newValue;
    }

    public void setStyle(String newValue) {
        style = newValue;
    }

    public void setStyleClass(String newValue) {
        styleClass = newValue;
    }

    public void setStyleId(String newValue) {
        styleId = newValue;
    }

    public void setTabindex(String newValue) {
        tabindex = newValue;
    }

    public void setTitle(String newValue) {
        title = newValue;
    }
}
