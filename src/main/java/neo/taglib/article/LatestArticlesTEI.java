package neo.taglib.article;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * TagExtraInfo for the LatestArticlesTag.
 *
 * @see LatestArticlesTag
 */
public class LatestArticlesTEI extends TagExtraInfo {

    /**
     * Get variable information for this tag. This defines a new scripting
     * variable.
     */
    public VariableInfo[] getVariableInfo(TagData tagData) {
        // AT_END makes the list variable visible only after the end tag. It is read from the page
        // attribute that doStartTag sets under the same id.
        return new VariableInfo[]{
                new VariableInfo(tagData.getId(), "java.util.List",
                        true, VariableInfo.AT_END)
        };
    }
}
