/*
 * Stores a per-letter article count map for a section in page scope, under the tag's id. Each
 * groupBy entry adds extra keys that sum the counts of its letters.
 */
package neo.taglib.article;

import java.sql.SQLException;
import java.util.Map;

import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;
import neo.xredsys.services.article.FieldIndexer;

/**
 * Sets a variable value of type Map with property key letter in the
 * alphabet and key integer number of articles starting with the letter in
 * the section.
 *
 */
public class FieldDistributionTag extends TemplateTagSupport
{
  private int sectionId = -1;
  private String[] groupBy;

  public int doStartTag() throws JspException
  {
    try
    {
      Map distribution;
      // A negative sectionId, which is the default -1, falls back to the default section's id.
      if (sectionId < 0)
        distribution = FieldIndexer.getInstance().getDistributionCount(getDefaultSection().getId());
      else distribution = FieldIndexer.getInstance().getDistributionCount(sectionId);
      if (groupBy != null)
      {
        for (int i = 0; i < groupBy.length; i++)
        {
          // Each character of the group is looked up in upper case. Letters with no entry add
          // nothing, so "abc" with A=2, C=5 and no B gives 7.
          String s = groupBy[i].toUpperCase();
          int count = 0;
          for (int j = 0; j < s.length(); j++)
          {
            Integer integer = (Integer) distribution.get(String.valueOf(s.charAt(j)));
            if (integer != null)
            {
              count += integer.intValue();
            }
          }
          Integer groupCount = new Integer(count);
          distribution.put(groupBy[i], groupCount);
          // The same sum is also stored under first-last form with the original case, so "abc"
          // gets both "abc" and "a-c".
          distribution.put(groupBy[i].charAt(0) + "-" + groupBy[i].charAt(groupBy[i].length() - 1), groupCount);
        }
      }
      // The two-argument setAttribute stores the map in page scope, whatever toScope says.
      pageContext.setAttribute(getId(), distribution);
    }
    catch (SQLException e)
    {
      // Database errors from the indexer surface as a JspException and stop the page.
      throw new JspException(e);
    }
    return SKIP_BODY;
  }

  public void setSectionId(String pSectionId)
  {
    sectionId = StringUtil.parseInt(pSectionId, -1);
  }

  public void setGroupBy(String pGroupBy)
  {
    groupBy = StringUtil.split(",", pGroupBy);
  }

  @Override
  public void release()
  {
    // Resets both fields to their defaults, so a pooled instance does not reuse the section or
    // groups.
    sectionId = -1;
    groupBy = null;
  }
}
