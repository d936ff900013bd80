package neo.taglib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;

import neo.util.StringUtil;

import org.apache.log4j.Category;

/**
 * A TagExtraInfo containing common functionality. Tags may extend this class
 * and implement the template pattern method {@link #isUsageValid(TagData)}.
 * 
 * @see javax.servlet.jsp.tagext.VariableInfo
 */
public abstract class TeiSupport extends TagExtraInfo
{

  /**
   * Named per concrete subclass, so each tag's errors can be filtered separately.
   */
  protected final Category BROWSER = Category.getInstance("browser."
      + this.getClass().getName());

  private static List<String> reserveredName;

  /**
   * Reserved ids are compared in lower case. Ids such as "Article" or "SECTION" are therefore
   * rejected too.
   */
  static
  {
    List<String> reserved = new ArrayList<String>();
    reserved.add("article");
    reserved.add("docroot");
    reserved.add("pool");
    reserved.add("publication");
    reserved.add("section");
    reserved.add("templatecontext");
    reserveredName = Collections.unmodifiableList(reserved);
  }

  /**
   * Validates the tagData.
   * 
   * @param tagData
   *          tagData information of a specific tag.
   * @return boolean whether the tag usage is valid or not.
   * @see javax.servlet.jsp.tagext.TagExtraInfo#isValid(javax.servlet.jsp.tagext.TagData)
   */
  public final boolean isValid(TagData tagData)
  {
    if (hasIllegalId(tagData.getId())) { return false; }
    if (hasIllegalToScope(tagData.getAttributeString("toScope")))
      return false;
    return isUsageValid(tagData);
  }

  /**
   * Template pattern method to implement in the extending classes to
   * validate the tagData.
   * 
   * @param tagData
   *          tagData information of a specific tag.
   * @return boolean whether the tag usage is valid or not.
   */
  protected abstract boolean isUsageValid(TagData tagData);

  protected boolean hasIllegalId(String id)
  {
    // An absent or empty id is allowed. Only ids actually given are checked.
    if (StringUtil.isEmpty(id)) { return false; }
    id = id.toLowerCase();
    if (reserveredName.contains(id))
    {
      BROWSER.error("Used reservered word '" + id + "' as id. " + "Please replace it.");
      return true;
    }

   // Checked after lowercasing, so "-STACK" is rejected as well.
   if (id.endsWith("-stack"))
   {
     BROWSER.error("Used reserved ending '-stack' in '" + id
                   + "' as id. Please replace the id.");
     return true;
   }

    return false;
  }

  private boolean hasIllegalToScope(String toScope)
  {
    // Empty or absent is allowed. Otherwise one of the four JSP scope names is required, matched
    // ignoring case.
    if (!(StringUtil.isEmpty(toScope)
        || "page".equalsIgnoreCase(toScope)
        || "request".equalsIgnoreCase(toScope)
        || "session".equalsIgnoreCase(toScope) || "application"
          .equalsIgnoreCase(toScope)))
    {
      BROWSER.error("toScope is not set to a valid value: " + toScope);
      return true;
    }
    return false;
  }
}
