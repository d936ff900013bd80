package neo.taglib.util;

import java.util.List;

import javax.servlet.jsp.JspException;

import neo.taglib.base.IoTagSupport;
import neo.util.StringUtil;

public class ToggleTag extends IoTagSupport{

  private Toggle toggle = new neo.taglib.util.Toggle();
  private String value;
  private List items;
  private String declare;

  @Override
  public int doStartTag() throws JspException {
    // A toggle is created only when nothing is stored under id in that scope. An existing one is
    // kept, so its position survives repeated evaluation such as inside a loop.
    Object o = pageContext.getAttribute(getId(), getToScope());
    // set the toggle for the first time
    if (o == null) {
      setItemsOnToggle();
      pageContext.setAttribute(getId(), toggle, getToScope());
      // must set a new toggle in case there are
      // more than one toggle instance
      this.toggle = new Toggle();
    }
    return SKIP_BODY;
  }

  public void release() {
    super.release();
    declare = null;
    value = null;
    items = null;
  }

  /**
   * Should this tag declare a toggle value? This attribute is
   * valid only if this tag has an 'id' attribute that is a
   * String. Defaults to true.
   * @param pDeclare true
   */
  public void setDeclare(String pDeclare) {
    declare = pDeclare;
  }

  /**
   * This attribute takes precedence over both the 'items'
   * and the 'name' attribute.
   *
   * @param pValue A comma separated list
   */
  public void setValue(String pValue) {
    value = pValue;
  }

  public void setItems(List pItems) {
    items = pItems;
  }

  /**
   * Precedence is value, then items, then the named attribute. A List is used by reference and
   * other types go through toString. With none of these, the toggle has no items.
   */
  private void setItemsOnToggle() throws JspException {

    if (!StringUtil.isEmpty(value)) {
      toggle.setItems(value);
    } else if (items != null){
      toggle.setItems(items);
    } else if (!StringUtil.isEmpty(getName())){
      Object object = pageContext.findAttribute(getName());
      
      if (object == null){
        throw new JspException("Attribute '"+ getName()+"' could not be found in any scope.");
      }
      
      if (object instanceof String){
        toggle.setItems((String)object);
      } else if (object instanceof List){
        toggle.setItems((List)object);
      } else {
        toggle.setItems(object.toString());
      }         
    }
  }  
}
