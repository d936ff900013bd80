package neo.taglib.util;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

import neo.taglib.base.TeiSupport;
import neo.util.StringUtil;

/**
 * Is the tag valid only if it has an 'id' attribute that is a string. That
 * is the only situation where the tag can declare that it declares an object
 * of class {@link neo.taglib.util.Toggle}
 */
public class ToggleTEI extends TeiSupport {
  private static final String DECLARE = "declare";

  /**
   * declare defaults to true when absent or empty.
   */
  protected boolean getDeclareValueFrom(TagData td) {
    return StringUtil.isEmpty(td.getAttributeString(DECLARE)) ? true :
      StringUtil.getBoolean(td.getAttributeString(DECLARE));
  }

  public boolean isValid(TagData td) {
    // When declaring, id must be a literal String. A request-time value or a missing id makes the
    // tag invalid.
    if(getDeclareValueFrom(td) && !(td.getAttribute("id") instanceof String)) {
      return false;
    }
    return true;
  }

  public VariableInfo[] getVariableInfo(TagData td) {
    // The variable becomes available after the end tag.
    if(getDeclareValueFrom(td)) {
      return new VariableInfo[] {
        new VariableInfo(td.getId(),
                         "neo.taglib.util.Toggle",
                         true,
                         VariableInfo.AT_END)
      };
    }
    return null;
  }


}
