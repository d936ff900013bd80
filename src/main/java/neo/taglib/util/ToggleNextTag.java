/*
 * Moves a Toggle on to its next item. The Toggle is found under the name attribute in the chosen
 * scope, or passed directly through the toggle attribute. When name is set it wins over the toggle
 * attribute, and either source being absent throws a JspException. The tag has no body and writes
 * no output.
 */
package neo.taglib.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import neo.taglib.base.IoTagSupport;
import neo.util.StringUtil;

public class ToggleNextTag extends IoTagSupport{
  private Toggle toggle;
  private String scope;

  @Override
  public int doStartTag() throws JspException {
    Toggle parentToggle;
    if(getName() == null) {
      if(getToggle() == null) {
        throw new JspException("drasatia-util:toggleNext must be used with a name or a toggle.");
      }
      parentToggle = getToggle();
    } else {
      // Only the one scope from getScope() is searched, not all scopes, and the attribute found
      // there is cast to Toggle.
      parentToggle = (Toggle)pageContext.getAttribute(getName(), getScope());
      if (parentToggle == null){
        throw new JspException("drasatia-util:toggleNext could not find toggle tag with id="+ getName()+".");
      }
    }
    parentToggle.next();
    return SKIP_BODY;
  }

  
  public void release() {
    super.release();
    toggle = null;
    scope = null;
  }
  
  public void setScope(String pScope){
    scope =pScope;
  }

  public void setToggle(Toggle toggle) {
    this.toggle = toggle;
  }
  
  private Toggle getToggle(){
    return toggle;
  }
  
  /**
   * Unset, empty, "page" or any value not recognised below maps to page scope.
   */
  private int getScope(){
    if(StringUtil.isEmpty(scope) || "page".equals(scope)) {
      return PageContext.PAGE_SCOPE;
    }
    if("request".equals(scope)) {
      return PageContext.REQUEST_SCOPE;
    }
    if ("session".equals(scope)) {
      return PageContext.SESSION_SCOPE;
    }
    if ("application".equals(scope)) {
      return PageContext.APPLICATION_SCOPE;
    }
    return PageContext.PAGE_SCOPE;
  }
}
