/*
 * Repeats its buffered body over an inclusive integer range, from 'from' to 'to', or 'howMany'
 * times starting at 'from'. doStartTag works out the range and runs the first pass, and
 * doAfterBody writes each evaluated body to the enclosing output and runs the later passes. Both
 * publish the current index as a string under the tag's id and set the isFirst and isLast page
 * attributes. The index field is shared between them and set back to from when the loop ends, and
 * release restores the range defaults.
 */
package neo.taglib.util;

import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateBodyTagSupport;
import neo.util.StringUtil;

public class LoopTag extends TemplateBodyTagSupport {
  
  public static final String IS_FIRST = "isFirst";
  public static final String IS_LAST = "isLast";

	private int from = 0;
	/**
	 * Inclusive upper bound; with the defaults from 0 and to -1 the range is empty unless to or
	 * howMany is set.
	 */
	private int to = -1;
  /**
   * -1 means unset; any value of 0 or more replaces to in doStartTag.
   */
  private int howMany = -1;

	private int index = 0;


	public int doStartTag() throws JspException {
    index = from;
    // howMany overrides to: from 3 with howMany 4 gives to = 3 + 4 - 1 = 6, so indexes 3, 4, 5, 6;
    // howMany 0 gives to = from - 1, an empty range.
    if (howMany >= 0) {
      to = index + howMany - 1;
    }
    
		// an empty range gives no iterations at all
    if (index <= to) {
     	if (getId() != null) {
        pageContext.setAttribute(getId(), Integer.toString(index));
      }
      // index now points at the next value to publish, so index <= to tells whether this pass is
      // the last; with from 5 and to 5, index 5 is published, index becomes 6, and isLast is true.
      index++;

      pageContext.setAttribute(IS_FIRST, "true");
      if (index <= to ) {
        pageContext.setAttribute(IS_LAST, "false");
      } else {        
        pageContext.setAttribute(IS_LAST, "true");
      }
            
      return EVAL_BODY_BUFFERED;
    } else {
      if (BROWSER.isInfoEnabled() && this.isLoggingEnabled()) {
        BROWSER.info("no iterations!! from:"+from+" to:"+to + " howMany:"+howMany);
      }
      index = from;
    	return SKIP_BODY; // no iterations
    }      
	}

	/**
		Issues the <em>evaluated</em> body text to the parent stream and renders.
	*/

	public int doAfterBody() throws JspException {
    try {
			// The buffered body is written to the enclosing writer and then cleared, so each
			// pass's output appears once and is not carried into the next pass.
			getBodyContent().writeOut(getPreviousOut());
			getBodyContent().clear();
		} catch (Exception ioe) {
			throw new JspException("IO error: " + ioe.getMessage(), ioe);
		}

    if (index<=to) {
     	if (getId() != null) {
        pageContext.setAttribute(getId(), Integer.toString(index));
      }
      
      index++;

      pageContext.setAttribute(IS_FIRST, "false");
      
      if (index <= to ) {
        pageContext.setAttribute(IS_LAST, "false");
      } else {        
        pageContext.setAttribute(IS_LAST, "true");
      }
      return EVAL_BODY_BUFFERED;
    }  
    
		// Set back to from so a reused instance starts its next loop at the beginning of the
		// range.
		index = from;
		return SKIP_BODY;    
  }
  
  public void release() {
    super.release();
    // index is left alone here because doStartTag always sets it from from.
    from = 0;
    to = -1;
    howMany = -1;
  }

	/**
	 * The Object overloads go through getIntValue, so an unparsable String or a value of another
	 * type becomes 0.
	 */
	public void setFrom (Object newFrom) {
    from = getIntValue(newFrom);
    if (BROWSER.isDebugEnabled() && this.isLoggingEnabled()) {
      BROWSER.debug("FROM: intentional value: " + newFrom + " actuale value: " + from);
    }      
  }

	public void setFrom (int newFrom) {
    from = newFrom;
    if (BROWSER.isDebugEnabled() && this.isLoggingEnabled()) {
      BROWSER.debug("FROM set to: " + from);
    }      
  }
    
  public void setTo (int newTo) {
    to = newTo;
    if (this.isLoggingEnabled()) {
      // Warns when howMany was already set before to; setHowMany warns in the opposite order, so
      // either order is reported.
      if (howMany != -1) {
        BROWSER.warn("You can not specify both the attributes 'to' and 'howMany'");
      }
      if (BROWSER.isDebugEnabled()) {
        BROWSER.debug("TO: intentional value: " + newTo + " actuale value: " + to);
      }
    }
  }

	public void setTo (Object newTo) {
    to = getIntValue(newTo);
    if (this.isLoggingEnabled()) {
      if (howMany != -1) {
        BROWSER.warn("You can not specify both the attributes 'to' and 'howMany'");
      }
      if (BROWSER.isDebugEnabled()) {
        BROWSER.debug("TO: intentional value: " + newTo + " actuale value: " + to);
      }
    }
  }

  public void setHowMany (Object newHowMany) {
    howMany = getIntValue(newHowMany);
    if (this.isLoggingEnabled()) {
      if (to != -1) {
        BROWSER.warn("You can not specify both the attributes 'to' and 'howMany'");
      }
      if (BROWSER.isDebugEnabled()) {
        BROWSER.debug("HOWMANY: intentional value: " + newHowMany + " actuale value: " + howMany);
      }
    }
  }

  public void setHowMany (int newHowMany) {
    howMany = newHowMany;
    if (this.isLoggingEnabled()) {
      if (to != -1) {
        BROWSER.warn("You can not specify both the attributes 'to' and 'howMany'");
      }
      if (BROWSER.isDebugEnabled()) {
        BROWSER.debug("HOWMANY: intentional value: " + newHowMany + " actuale value: " + howMany);
      }
    }
  }

  /**
   * An Integer is taken as is, and a String is parsed with 0 as the fallback. Any other type, or
   * null, gives 0.
   */
  private int getIntValue(Object o) {
    if (o instanceof Integer) {
      return ((Integer)o).intValue();
    } else if (o instanceof String) {
      return StringUtil.parseInt((String) o, 0);
    } else {
      if (this.isLoggingEnabled()) {
        BROWSER.error("The attribute was neither an java.lang.String or java.lang.Integer as anticipated. It was of type " + (o == null ? null : o.getClass()));
      }
    }
    return 0;
  }
}
