/*
 * Checks article tag attributes when the page is translated, so that 'property' is only used
 * together with 'name', and 'source' and 'sourceId' are used together. Each attribute counts as
 * empty if it is absent or is an empty String. A non-String value, such as the marker for a
 * request-time expression, counts as present.
 */
package neo.taglib.article;

import com.twelvemonkeys.lang.StringUtil;

import javax.servlet.jsp.tagext.TagData;

import neo.taglib.TeiSupport;

/**
 * A superclass for the <code>neo.taglib.article</code> TEIs. Asserts that the
 * 'name' attribute is present, whenever the 'property' attribute is present,
 * and that 'source' and 'sourceId' are used together.
 */
public class ArticleTEI extends TeiSupport
{
  @Override
  public boolean isUsageValid(TagData tagData)
  {
    boolean isNameEmpty = isAttributeEmpty(tagData, "name");
    boolean isPropertyEmpty = isAttributeEmpty(tagData, "property");
    boolean isSourceEmpty = isAttributeEmpty(tagData, "source");
    boolean isSourceIdEmpty = isAttributeEmpty(tagData, "sourceId");

    // The checks run in order and stop at the first failure, so only one error is logged even when
    // several rules are broken.
    if (!isPropertyEmpty && isNameEmpty)
    {
      BROWSER.error("You can not use the 'property' attribute without the 'name' attribute");
      return false;
    }
    else if (isSourceEmpty && !isSourceIdEmpty)
    {
      BROWSER.error("You must use both 'source' and 'sourceId'");
      return false;
    }
    else if (!isSourceEmpty && isSourceIdEmpty)
    {
      BROWSER.error("You must use both 'source' and 'sourceId'");
      return false;
    }
    else
    {
      return true;
    }
  }

  protected boolean isAttributeEmpty(TagData pTagData,
      String pAttributeName)
  {
    // is attribute empty?
    Object fieldAttribute = pTagData.getAttribute(pAttributeName);

    // Non-String values skip this check and stay non-empty; for example, a runtime expression
    // value gives false here.
    boolean isAttributeEmpty = false;
    if (fieldAttribute instanceof String)
    {
      isAttributeEmpty = StringUtil
          .isEmpty((String) fieldAttribute);
    }
    // A missing attribute comes back as null and is treated as empty.
    isAttributeEmpty = fieldAttribute == null || isAttributeEmpty;
    return isAttributeEmpty;
  }
}
