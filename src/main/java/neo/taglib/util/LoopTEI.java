/*
 * Tells the JSP translator which scripting variable the loop tag declares, and rejects a use that
 * gives both to and howMany.
 */
package neo.taglib.util;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

import neo.taglib.DefaultIdBehaviorTEI;
import neo.util.StringUtil;

public class LoopTEI extends DefaultIdBehaviorTEI {

  public VariableInfo[] getVariableInfo(TagData td) {

    // Without an id no variable is declared; with one, a variable of the type from getType() is
    // declared, visible only inside the tag body (NESTED).
    if (StringUtil.isEmpty(td.getId())) {
      return null;
    }
    return new VariableInfo[] {
      new VariableInfo(
        td.getId(),              // variable: String
        getType(),  // type: String
        true,                              // declare: boolean
        VariableInfo.NESTED                // scope: taken from VariableInfo
    )                 
  };  
  }
  
  /**
   * Returns false, after logging, when both howMany and to are present as attributes.
   */
  protected boolean isUsageValid (TagData data) {
    if (
      data.getAttribute("howMany") != null &&
      data.getAttribute("to") != null
    ) {
      BROWSER.error("You can not set both 'to' and 'howMany'");
      return false;
    }
    return true;
  }
  
}
