package neo.taglib.util;

import neo.taglib.template.TemplateTagSupport;
import neo.xredsys.api.IOHashKey;
import neo.xredsys.api.IOObject;
import neo.xredsys.api.util.DependentCache;
import neo.xredsys.presentation.PresentationObject;

/**
 * This tag makes the Cacheroutine take notice of that it had to recache the
 * object when the sent object changes.
 * 
 * <p>
 * This Attached Tag must be placed inside a CacheTag. If not, it will take no
 * eefect to the output.
 * </p>
 * 
 */
public class ExpiresCacheTag extends TemplateTagSupport {

    private IOHashKey hashKey;

    public ExpiresCacheTag() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.Tag.doStartTag()
     */
    public int doStartTag() {

        DependentCache element = null;
        // The entry is on the request only while an enclosing CacheTag runs; anywhere else this
        // finds nothing and the tag has no effect.
        element = (DependentCache) pageContext.findAttribute( CacheTag.JSPCACHE );

        if ( element != null && hashKey != null ) {
            // Ties the cached entry to this object so the entry goes stale when the object
            // changes.
            element.addObject( hashKey );
        }

        return SKIP_BODY;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release() {
        super.release();
        hashKey = null;

    }

    /**
     * Sets the object this tag should check for new loading date.
     * 
     * <p>
     * The object must be of type IOObject or PresentationObject
     * </p>
     * 
     * @param o
     * 
     */
    public void setObject( Object o ) {
        // Only IOObject and PresentationObject yield a key. Anything else, null included, clears
        // the key, so nothing is registered.
        if ( o instanceof IOObject ) {
            this.hashKey = ( (IOObject) o ).getHashKey();
        } else if ( o instanceof PresentationObject ) {
            this.hashKey = ( (PresentationObject) o ).getHashKey();
        } else {
            // what about if o == null then we add
            // everything because we maybe have changed everything?
            if ( isLoggingEnabled() ) {
                if ( o != null ) {
                    BROWSER.warn( "Sending wrong object(" + o.getClass() + "). Must be of type "
                                  + "IOObject or a PresentationObject" );
                } else {
                    BROWSER.warn( "Sending null. Will add any object." );
                }
            }
            this.hashKey = null;
        }
    }

}
