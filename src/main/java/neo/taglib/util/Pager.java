package neo.taglib.util;

import java.util.Collection;

import javax.servlet.jsp.JspException;

import neo.taglib.base.IoTagSupport;

/**
 * <p>Pager iterator deals with retrieving a collection of items from a familiar
 * <code>&lt;bean:write name="archive" ... /&gt;</code> as an array and makes
 * paging of this set possible
 * pageSize should always be greater than 0
 */
public class Pager extends IoTagSupport {

  private int size;
  private int length = 10;
  private String startIndexName;
  private String startIndex;
  
  /**
   * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
   */
  @Override public int doStartTag () throws JspException {
    
    // size becomes the array length or the Collection size, and 0 otherwise, also when no
    // attribute is found in any scope.
    Object object = pageContext.findAttribute(getName());
    size = 0;
    
    if (object == null) {
      if (isLoggingEnabled()) {
        BROWSER.error("Could not find bean with name:" + getName()+" Setting size to 0.");
      }
    } else if (object instanceof Object[]) {    
      size = ((Object[]) object).length;
    } else if (object instanceof Collection) {
      size = ((Collection) object).size();
    }

    // startIndex is zero-based. displayStartIndex is one-based and stays 0 for an empty list.
    int startIndex = getStartIndex();

    pageContext.setAttribute("startIndex", startIndex+"");
    int displayIndex = startIndex;
    if (size > 0){
      displayIndex ++;
    }
    pageContext.setAttribute("displayStartIndex", displayIndex+"");
    pageContext.setAttribute("totalSize", size+"");
    
    // end is clamped so endIndex never passes size. For example, size=23, start=20, length=10
    // gives endIndex=23. start=30 gives end=-7 and still endIndex=23.
    int end = length;
    if (startIndex + end > size) {
      end = size - startIndex;
    }
    pageContext.setAttribute("endIndex", ""+(startIndex+end));    

    return SKIP_BODY;
  }
  
  /**
   * Precedence: the explicit startIndex, then the attribute named startIndexName in any scope,
   * then the request parameter "start". An unparsable value gives 0 with no fallback.
   */
  private int getStartIndex() {
    
    Object o = null;
    
    if (startIndex != null){
      o = startIndex;
    }
    
    if (o == null && startIndexName != null){
      o = pageContext.findAttribute(startIndexName);
    }
      
    if (o == null){
      o = pageContext.getRequest().getParameter("start");
    }
    
    if (o != null){
      try {
        return Integer.parseInt(o.toString());
      } catch (NumberFormatException e) {
        return 0;
      }
    }
    
    return 0;
  }
  

  /**
   * @param l The length to set.
   */
  public void setLength (String l) {
    // An invalid length sets the default 10.
    try {
      this.length = Integer.parseInt(l);
    } catch (NumberFormatException e) {
      this.length = 10;
      LOGGER.warn("No valid length set");
    }
  }
  
  /**
   * If we find a tag containing a name we are should make sure
   * of fetching values from that one and not from html parameter
   */
  public void setStartIndexName(String startIndexName) {
    this.startIndexName = startIndexName;
  }
  
  /**
   * Use the start index value instead of fetching it from attribute or from
   * parameter
   */
  public void setStartIndex(String startIndex) {
    this.startIndex = startIndex;
  }
}
