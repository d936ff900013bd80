/*
 * Wraps the tag body in an HTML anchor pointing at the default section's URL. doStartTag prints
 * the opening anchor with any attributes set through the setters. The body is buffered and copied
 * out in doAfterBody, and doEndTag closes the anchor only if one was opened. The attribute fields
 * are plain strings set through the setters and cleared in release, so a reused handler starts
 * without the previous use's attributes.
 */
package neo.taglib.section;

import java.io.IOException;

import javax.servlet.jsp.JspException;

import neo.xredsys.api.Section;

/**
 * Tag handler for the link  tag.
 */
public class LinkTag extends SectionBodyTagSupport {
    /**
     * Values of the optional HTML attributes: getHTMLAtttributes copies each non-null one into the
     * anchor and leaves out each null one.
     */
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
     * Set only after the opening anchor has been printed, so that doEndTag closes only an anchor
     * that was actually opened.
     */
    private boolean wroteTag;

    public int doStartTag() throws JspException {
        // Reset first because a tag handler can be reused. A leftover true would make doEndTag
        // close an anchor that this use never opened.
        wroteTag = false;
        try {
            Section s = getDefaultSection();
            // Without a section no anchor is opened and the body is skipped, so doEndTag also
            // prints no closing tag.
            if (s == null) return SKIP_BODY;
            pageContext.getOut().print("<a href=\"");
            pageContext.getOut().print(s.getUrl());
            pageContext.getOut().print('"');

            String attr = getHTMLAtttributes();
            // An empty result means no attribute was set. Otherwise the text already starts with a
            // space, so a title of Home gives <a href="..." title="Home">.
            if (attr != null && !attr.equals("")) pageContext.getOut().print(attr);
            pageContext.getOut().print('>');
            wroteTag = true;
            // Buffered so the body collects in BodyContent, from where doAfterBody writes it out.
            return EVAL_BODY_BUFFERED;
        } catch (IOException e) {
            LOGGER.debug(e);
            throw new JspException("An input/output error occured: " + e.getMessage());
        } catch (Exception e) {
            LOGGER.debug(e);
            throw new JspException("An error occured: " + e.getMessage());
        }
    }

    public int doAfterBody() throws JspException {
        try {
            // Copies the buffered body to the enclosing writer, placing it between the opening
            // anchor and the closing tag printed in doEndTag.
            getBodyContent().writeOut(getBodyContent().getEnclosingWriter());
            // Returning SKIP_BODY means the body is evaluated only once.
            return SKIP_BODY;
        } catch (IOException e) {
            LOGGER.debug(e);
            throw new JspException("An input/output error occured: " + e.getMessage());
        }
    }

    public int doEndTag() throws JspException {
        try {
            // Only closes an anchor that doStartTag finished printing, so a missing section
            // produces no stray closing tag.
            if (wroteTag) {
                pageContext.getOut().print("</a>");
            }

            return super.doEndTag();
        } catch (IOException e) {
            LOGGER.debug(e);
            throw new JspException("An input/output error occured: " + e.getMessage());
        }
    }

    /**
     * Clears every attribute field after the superclass release. wroteTag is left alone because
     * doStartTag resets it on each use.
     */
    public void release() {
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
     * Builds the attribute text in a fixed order, each entry being a leading space, the name and
     * the double-quoted value, with the value copied as given. styleClass is emitted as class and
     * styleId as id. When nothing is set it returns an empty string, never null.
     */
    protected String getHTMLAtttributes() {
        // 200 is only the initial capacity; the buffer grows if the attributes are longer.
        StringBuffer s = new StringBuffer(200);
        if (accesskey != null) {
            s.append(" accesskey=\"");
            s.append(accesskey);
            s.append("\"");
        }

        if (onblur != null) {
            s.append(" onblur=\"");
            s.append(onblur);
            s.append("\"");
        }

        if (onchange != null) {
            s.append(" onchange=\"");
            s.append(onchange);
            s.append("\"");
        }

        if (onclick != null) {
            s.append(" onclick=\"");
            s.append(onclick);
            s.append("\"");
        }

        if (ondblclick != null) {
            s.append(" ondblclick=\"");
            s.append(ondblclick);
            s.append("\"");
        }

        if (onfocus != null) {
            s.append(" onfocus=\"");
            s.append(onfocus);
            s.append("\"");
        }

        if (onkeydown != null) {
            s.append(" onkeydown=\"");
            s.append(onkeydown);
            s.append("\"");
        }

        if (onkeypress != null) {
            s.append(" onkeypress=\"");
            s.append(onkeypress);
            s.append("\"");
        }

        if (onkeyup != null) {
            s.append(" onkeyup=\"");
            s.append(onkeyup);
            s.append("\"");
        }

        if (onmousedown != null) {
            s.append(" onmousedown=\"");
            s.append(onmousedown);
            s.append("\"");
        }

        if (onmousemove != null) {
            s.append(" onmousemove=\"");
            s.append(onmousemove);
            s.append("\"");
        }

        if (onmouseout != null) {
            s.append(" onmouseout=\"");
            s.append(onmouseout);
            s.append("\"");
        }

        if (onmouseover != null) {
            s.append(" onmouseover=\"");
            s.append(onmouseover);
            s.append("\"");
        }

        if (onmouseup != null) {
            s.append(" onmouseup=\"");
            s.append(onmouseup);
            s.append("\"");
        }

        if (onselect != null) {
            s.append(" onselect=\"");
            s.append(onselect);
            s.append("\"");
        }

        if (style != null) {
            s.append(" style=\"");
            s.append(style);
            s.append("\"");
        }

        if (styleClass != null) {
            s.append(" class=\"");
            s.append(styleClass);
            s.append("\"");
        }

        if (styleId != null) {
            s.append(" id=\"");
            s.append(styleId);
            s.append("\"");
        }

        if (tabindex != null) {
            s.append(" tabindex=\"");
            s.append(tabindex);
            s.append("\"");
        }

        if (title != null) {
            s.append(" title=\"");
            s.append(title);
            s.append("\"");
        }

        return s.toString();
    }

    /**
     * Setters for the tag attributes; passing null removes that attribute from the next anchor.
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
