package neo.taglib.article;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class DefineTEI extends ArticleTEI
{
  /**
   * Always declares exactly one variable, named by the id. It exists after the end tag.
   */
  public VariableInfo[] getVariableInfo(TagData td)
  {
    return new VariableInfo[] {
      new VariableInfo(td.getId(),
                       /* The class name of the variable's type is given
                        * as a string, since using
                        * PresentationArticle.class.getName() 
                        * directly will force loading that class
                        * - not something TEIs should do. */
                        "neo.xredsys.presentation.PresentationArticle",
                       /* Variable will be defined when we exit this tag */
                        true,
                        VariableInfo.AT_END)
      };
  }
}
