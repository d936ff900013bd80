package neo.taglib.section;

import javax.servlet.jsp.JspException;

import neo.util.StringUtil;
import neo.xredsys.api.Section;

/**
 * Tag handler for the parameter tag.
 * 
 * Parameter values are fetched from the specified section, or from the current
 * resource if no section is specified.
 * <p>
 * Content of the tag is output if no parameter was found.
 */
public class ParameterTag extends SectionBodyTagSupport {
    public static final String CLASS_VERSION = "$Change: 106588 $$DateTime: 2011/02/18 05:45:05 $$Author: builder $";

    private String parameterValue;
    private String parameterName;

    private String mVia;

    /**
     * Set the parameter name
     */
    public void setParameter(String pParameterName) {
        parameterName = pParameterName;
    }

    /**
     * Get the parameter name
     */
    public String getParameter() {
        return parameterName;
    }

    /**
     * Set how to locate the parameter
     */
    public void setVia(String pVia) {
        mVia = pVia;
    }

    /**
     * Get the current value of via parameter
     */
    public String getVia() {
        return mVia;
    }

    /**
     * Method responsible for parameter value calculation based on section and via values.
     * @return Parameter value.
     * @see #setParameter(String)
     * @see #getParameter()
     * @see #setVia(String)
     * @see #getVia()
     */
    public String calculateParameterValue() {
        if (StringUtil.isEmpty(getVia())) {
            /* just pick the parameter by name */
            return getDefaultSection().getParameter(getParameter());
        }
        String inheritance[] = StringUtil.split(" \t\n", getVia());
        if (inheritance == null) {
            /* just pick the parameter by name */
            return getDefaultSection().getParameter(getParameter());
        }
        /* drop any value left over from an earlier use of this handler */
        parameterValue = null;
        /* Search for parameter using the inheritance keywords */
        for (int i = 0; i < inheritance.length; ++i) {
            if ("parent".equalsIgnoreCase(inheritance[i])) {
                // get the parent of the section
                Section parent = getDefaultSection().getParent();
                if (parent != null) {
                    parameterValue = parent.getParameter(getParameter());
                }

            } else if ("current".equalsIgnoreCase(inheritance[i])) {
                // only from the current section
                parameterValue = getDefaultSection().getDeclaredParameter(getParameter());

            } else if ("shadow".equalsIgnoreCase(inheritance[i])) {
                // from the virtual (shadow) parameters
                parameterValue = getDefaultSection().getVirtualParameter(getParameter());

            } else {
                BROWSER.warn("While fetching parameter '" + getParameter() + "', ignored invalid keyword '" + inheritance[i]
                        + "' in via attribute.  Use 'current', 'parent' or 'shadow'.");
            }

            if (!StringUtil.isEmpty(parameterValue)) {
                break;
            }
        }
        return parameterValue;

    }

    /**
     * Calculate the parameter value; the body is only evaluated if none was found.
     */
    public int doStartTag() throws JspException {

        parameterValue = calculateParameterValue();

        if (StringUtil.isEmpty(parameterValue)) {
            return EVAL_BODY_BUFFERED;
        }

        return SKIP_BODY;
    }

    /**
     * Fill the <CODE>value</CODE> with parameter value or body contents
     * <CODE>value</CODE>.
     */
    public int doEndTag() throws JspException {
        if (StringUtil.isEmpty(parameterValue)) {
            if (getBodyContent() != null) {
                parameterValue = getBodyContent().getString();    
            }
            if (parameterValue == null) {
                parameterValue = "";
            }
        }

        if (StringUtil.isEmpty(getId())) {
            /* print out directly */
            print(parameterValue);
        } else {
            /* output through a variable */
            pageContext.setAttribute(getId(), parameterValue);
        }

        return EVAL_PAGE;
    }

    /**
     * Release resources held by this tag handler. 
     */
    public void release() {
        super.release();
        parameterName = null;
        mVia = null;
        parameterValue = null;
    }
}
