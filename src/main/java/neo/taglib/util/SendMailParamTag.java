/*
 * Passes one name/value pair to the nearest enclosing SendMailTag when the tag starts, and stops
 * the page with a JspException if there is no such ancestor.
 */
package neo.taglib.util;

import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateTagSupport;

public class SendMailParamTag extends TemplateTagSupport {

  private String name = null;
	private String value = null;
	
  public int doStartTag() throws JspException {
    SendMailTag smt = (SendMailTag) this
        .findAncestorWithClass(this, SendMailTag.class);
    if (smt == null) {
      throw new JspException("This tag can only be used within a SendMailTag");
    } else {
      // getValue throws when the value attribute is unset, so a missing value also ends rendering
      // with a JspException.
      smt.addParameter(getName(), getValue());
    }
    return SKIP_BODY;
  }

  public void release() {
    super.release();
    this.value = null;
  }
    
  public void setValue(String value_) {
    this.value = value_;
  }

  public String getValue() throws JspException {
    if (this.value != null) {
      return this.value;
    } else {
			throw new JspException("The SendMailParamTag must have a 'value' attribute.");
		}
  }
}
