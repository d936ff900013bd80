package neo.taglib.util;

import javax.servlet.jsp.tagext.TagData;

import neo.taglib.TeiSupport;

/**
 * Usage is valid when a message is given, or when neither level nor category is. A level or
 * category without a message is rejected.
 */
public class LogMessageTEI extends TeiSupport {
    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagExtraInfo#isValid(javax.servlet.jsp.tagext.TagData)
     */
    public boolean isUsageValid( TagData td ) {
        // message must be specified if level is set or category is set
        if ( ( td.getAttribute( "message" ) != null )
                || ( ( ( td.getAttribute( "level" ) == null ) && ( td.getAttribute( "category" ) == null ) ) ) ) {
            return true;
        }

        return false;
    }
}
