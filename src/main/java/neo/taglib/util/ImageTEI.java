package neo.taglib.util;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

import neo.taglib.DefaultIdBehaviorTEI;

/**
 * Implementation of the TagExtraInfo to the ImageTag. Specifying the variables
 * that will be exported from the ImageTag.
 * 
 */
public class ImageTEI extends DefaultIdBehaviorTEI {

    // TODO Translate the class to VariableInfo instances
    public VariableInfo[] getVariableInfo( TagData td ) {
        // Now only handles the variables that are exported from the bean
        // instance
        VariableInfo[] result = new VariableInfo[1];

        // Declares a new scripting variable named by the id, visible only between the start and
        // end tags, matching the page-scope bean set by ImageTag.
        result[ 0 ] = new VariableInfo( td.getId(),
                "neo.taglib.util.ImageTag.Image", // ImageBean class
                true, // New variables are createted
                VariableInfo.NESTED ); // Only available inside tags

        return result;
    }
}
