package neo.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

import neo.util.StringUtil;

/**
 * Sets the tag to create a java.lang.String as
 * default (no id given as Attribute)
 * output with AT_END behavior, meaning value is available after the
 * end tag
 */
public class DefaultIdBehaviorTEI extends TeiSupport
{
   /**
    * The type is a class name as a string, so the TEI does not load the class.
    */
   protected static final String STRING = "java.lang.String";
   /**
    * Override the getVariableInfo method.
    */
   public VariableInfo[] getVariableInfo(TagData td)
   {
      // check if id is empty, then do nothing (Java variable IS the id
      // and will be taken instead)
      if (StringUtil.isEmpty(td.getId()))
      {
         return null;
      }
      return new VariableInfo[] { new VariableInfo(td.getId(), getType(),
                                                   true, // Variable will be defined when we exit the tag
                                                   VariableInfo.AT_END) };
   }

   protected String getType()
   {
     return STRING;
   }

  /**
   * No extra checks beyond the shared id and toScope rules in TeiSupport.
   */
  @Override
  protected boolean isUsageValid(TagData tagData)
  {
    return true;
  }
}
