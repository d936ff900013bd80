package neo.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

import neo.util.StringUtil;

/**
 * Sets the tag to create a java.lang.String as default (no
 * id given as Attribute) output with NESTED behavior, meaning value is
 * available inside the begin / end tag only
 */
public class NestedIdBehaviorTEI extends TeiSupport
{
  protected static final String STRING = "java.lang.String";

  /**
   * Override the getVariableInfo method.
   */
  public VariableInfo[] getVariableInfo(TagData td)
  {
    // check if id is empty, then do nothing (Java variable IS the id
    // and will be taken instead)
    if (StringUtil.isEmpty(td.getId())) { return null; }
    return new VariableInfo[] { new VariableInfo(td.getId(), getType(),
        true, // Variable will be visible inside the tag body
              VariableInfo.NESTED) };
  }

  protected String getType()
  {
    return STRING;
  }

  /**
   * Accepts every usage that passes the id and toScope checks in TeiSupport.
   */
  @Override
  protected boolean isUsageValid(TagData td)
  {
    return true;
  }

}
