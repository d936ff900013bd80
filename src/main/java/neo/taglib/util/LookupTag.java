/*
 * Looks up an object on the GlobalBus by the tag's name attribute and stores it as an attribute
 * named by id, in the scope the scope attribute picks. The tag has no body and only sets that
 * attribute.
 */
package neo.taglib.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import neo.nursery.BusException;
import neo.nursery.GlobalBus;
import neo.taglib.base.IoTagSupport;

public class LookupTag extends IoTagSupport{

  private String id;
  private String type;
  private String scope;

  @Override
  public int doStartTag() throws JspException {

    // Any scope value other than request, session or application, including null, falls back to
    // page scope.
    int inScope = PageContext.PAGE_SCOPE;

    if ( "request".equals(scope) ) {
      inScope = PageContext.REQUEST_SCOPE;
    } else if ("session".equals(scope) ) {
      inScope = PageContext.SESSION_SCOPE;
    } else if ("application".equals(scope) ) {
      inScope = PageContext.APPLICATION_SCOPE;
    }

    Object o = null;
    // A failed bus lookup is logged, not rethrown, so the page keeps rendering and o stays null
    // for the setAttribute call below.
    try {
      o = GlobalBus.lookup(getName());
    } catch (BusException be) {
      BROWSER.error("Not able to lookup Bus " + getName(),be);
    }

    pageContext.setAttribute(id, o, inScope);

    return SKIP_BODY;
  }  

  
  public void release() {
    super.release();
    id = null;
    type = null;
    scope = null; 
  }

	public void setId(String newId) {
    id = newId;
  }

  public void setType(String newType) {
    type = newType;
  }

  public void setScope(String newScope) {
    scope = newScope;
  }
}
