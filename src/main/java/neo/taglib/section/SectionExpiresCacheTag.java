/*
 * Registers the section this tag resolves, and that section's active pool when it has one, with a
 * DependentCache that an enclosing tag has stored under the attribute name
 * "neo.taglib.util.CacheTag"; without such an attribute the tag only skips its body.
 */
package neo.taglib.section;

import neo.xredsys.api.Pool;
import neo.xredsys.api.util.DependentCache;

/**
 * <p>Adds the current active section to the <code>neo.taglib.util.CacheTag</code> which is required for this tag to work</p>
 */
public class SectionExpiresCacheTag extends SectionTagSupport {

    public int doStartTag() {
        DependentCache element = null;
        
        // findAttribute searches page, request, session and application scope in turn, so the
        // cache may sit in any of them.
        element = (DependentCache)this.pageContext.findAttribute("neo.taglib.util.CacheTag");

        if (element != null) {

            element.addObject(this.getDefaultSection());

            Pool pool = this.getDefaultSection().getActivePool();
            // A section can have no active pool, so only a non-null pool is added.
            if (pool != null) {
                element.addObject(pool);
            }
                
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("getDefaultSection().getId(): " + this.getDefaultSection().getId());
                LOGGER.debug("getDefaultSection().getActivePool().getId(): " + (pool == null ? "null" : String.valueOf(pool.getId())));
            }
        }

        return (SKIP_BODY);
    }
}
