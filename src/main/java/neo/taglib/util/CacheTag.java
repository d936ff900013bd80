package neo.taglib.util;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TryCatchFinally;

import neo.nursery.GlobalBus;
import neo.taglib.template.TemplateBodyTagSupport;
import neo.util.Mutex;
import neo.util.StringUtil;
import neo.xredsys.api.Section;
import neo.xredsys.api.util.DependentCache;
import neo.xredsys.api.util.DependentCacheManager;
import neo.xredsys.presentation.PresentationArticle;

/**
 * This tag implements dependent cache mechanism. The content inside the tags
 * will be cached and served as long as it is not stale.
 * 
 * <p>
 * This class takes care of the mutex logic.
 * </p>
 * 
 */
public class CacheTag extends TemplateBodyTagSupport implements TryCatchFinally {

    /**
     * Looked up once per tag instance; every entry is fetched from this manager by the key built
     * in getId.
     */
    private DependentCacheManager mDependentCacheManager = (DependentCacheManager) GlobalBus.lookupSafe( "/neo/io/content/DependentCacheManager" );

    // the name of the request attribute holding the current dependent cache
    public static final String JSPCACHE = "neo.taglib.util.CacheTag";

    // the time in ms before the cached content expires
    private long expireTime = 0l;

    /**
     * Static, so one lock table is shared by all instances and requests; locks are taken per cache
     * key, not per tag.
     */
    static final Mutex mMutex = new Mutex();

    private static final long DEFAULT_TIMEOUT = 10000l;

    // maximum time in ms we are allowed to wait for the mutex if blocking
    private long mTimeout = DEFAULT_TIMEOUT;

    // should we block and wait for the lock or not
    private boolean mBlocking = true;

    private static final String SEPARATOR = ":";

    private String stale;

    private boolean mRepopulateCache = false;

    private boolean mIncludeSection = false;

    private boolean mIncludeArticle = false;

    private DependentCache mDependentCache;

    /*
     * Builds the cache key from the page, the optional section and article
     * and the id.
     */
    public String getId() {
        // Key layout is page hash, then the optional section and article parts, then the tag id,
        // e.g. "812:section7:article-1:box" when no article is found. Without the optional parts,
        // the same id on different sections or articles shares one entry.
        StringBuilder key = new StringBuilder();

        key.append( this.pageContext.getPage().hashCode() );
        key.append( SEPARATOR );

        if ( mIncludeSection ) { // optional
            Section section = getDefaultSection();
            key.append( "section" );
            if ( section == null ) {
                key.append( -1 );
            } else {
                key.append( section.getId() );
            }

            key.append( SEPARATOR );
        }

        if ( mIncludeArticle ) { // optional
            PresentationArticle pa = getDefaultPresentationArticle();
            key.append( "article" );
            if ( pa == null ) {
                key.append( -1 );
            } else {
                key.append( pa.getId() );
            }

            key.append( SEPARATOR );
        }

        key.append( super.getId() );

        return key.toString();
    }

    private boolean isNoop = false;

    private boolean mutexAquired;

    /**
     * Caching is off for this run when the no-cache attribute is TRUE, or when the stale parameter
     * or stale attribute reads false. A missing stale value counts as true, so caching stays on.
     * populateCache sets the stale attribute to "false", which makes cache tags nested in a body
     * being rebuilt render fresh.
     */
    private void chechForNoop() {

        Boolean nocache = ( Boolean ) pageContext.getRequest().getAttribute( "com.drasatia.nocache" );
        if ( nocache != null && nocache.equals( Boolean.TRUE ) ) {
            LOGGER.debug( "noop -> nocache" );
            setNoop( true );
        } else if ( !StringUtil.getBoolean( pageContext.getRequest().getParameter(
                                                                                            "com.drasatia.stale" ),
                                            true ) ) {

            LOGGER.debug( "noop -> parameter -> stale" );

            setNoop( true );
        } else if ( !StringUtil.getBoolean( (String) pageContext.getRequest().getAttribute(
                                                                                            "com.drasatia.stale" ),
                                            true ) ) {
            LOGGER.debug( "noop -> attribute -> stale" );

            setNoop( true );
        } else {
            setNoop( false );
        }
    }

    /**
     * aquire the global lock for this key within a certain time frame. Note:
     * All mutexes must be realeased.
     * 
     * @return true if lock was sucessfully aquired
     */
    private boolean aquireMutex() {
        try {

            // Returns false on timeout or, when not blocking, if the key is already held. Only a
            // lock actually taken is recorded, so releaseMutex never frees a lock held by another
            // thread.
            if ( this.mMutex.aquire( getId(), mTimeout, mBlocking ) ) {
                this.mutexAquired = true;
                return true;
            } else {
                LOGGER.info( "Not able to get aquire lock on '" + getId() + "' within '"
                             + mTimeout + "'ms" );
            }
        } catch ( InterruptedException ie ) {
            // there was an error while trying to aquire the mutex
            LOGGER.error( "Interrupted when waiting for lock on '" + getId() + "'", ie );
        }

        return false;

    }

    private void releaseMutex() {
        // May be called more than once; after the first release the flag makes later calls do
        // nothing.
        if ( this.mutexAquired ) {
            this.mMutex.release( getId() );
            this.mutexAquired = false;
        }
    }

    private int serveCachedData( char[] contents ) throws IOException {
        LOGGER.debug( "serveCachedData" );

        // Markers are written only when logging is enabled; returning SKIP_BODY means the body is
        // not evaluated at all.
        writeComment( "\n<!-- Cached data: -->\n" );
        this.pageContext.getOut().write( contents );
        writeComment( "\n<!-- End of cached data -->\n" );
        return Tag.SKIP_BODY;
    }

    /**
     * The marker goes out before the body starts buffering, so it is not part of the stored
     * content. The flag stays true until doAfterBody stores the result; if it is still set in
     * doFinally, the entry is told the rebuild failed.
     */
    private int populateCache() throws IOException {
        LOGGER.debug( "populateCache" );

        // comment before collecting the data.. we don't want anything in
        // the output before this
        writeComment( "\n<!-- Collecting data -->\n" );

        // the data needs to be rebuild.
        // tell templates that they will get new data, so they should not
        // serve cached data but build it on their own.
        this.pageContext.getRequest().setAttribute( "com.drasatia.stale", "false" );

        mRepopulateCache = true;

        return BodyTag.EVAL_BODY_BUFFERED;
    }

    private int skipBodyWithoutCaching() {
        // must not populate the cache when skipping the tag
        mRepopulateCache = false;
        return Tag.SKIP_BODY;
    }

    /**
     * Set the time before this object will be stale. Without a unit the value
     * is taken as minutes.
     * 
     * Example: -1m, 160m, 2h, 1000s
     * 
     * @param newExpireTime
     */
    public void setExpireTime( String newExpireTime ) {
        // Units are checked in the order s, m, h, and the first match wins. A unit letter counts
        // only past the first character, and the last character is dropped as the suffix. "1000s"
        // gives 1,000,000 ms, "2h" gives 7,200,000 ms, and a bare "160" is taken as minutes and
        // gives 9,600,000 ms. Anything unparseable gives 0.
        if ( ( newExpireTime.indexOf( "s" ) > 0 ) || ( newExpireTime.indexOf( "S" ) > 0 ) ) {
            this.expireTime = parseExpireTimeToLong( newExpireTime.substring( 0, newExpireTime
                    .length() - 1 ) );
            this.expireTime *= 1000l;
        } else if ( ( newExpireTime.indexOf( "m" ) > 0 ) || ( newExpireTime.indexOf( "M" ) > 0 ) ) {
            this.expireTime = parseExpireTimeToLong( newExpireTime.substring( 0, newExpireTime
                    .length() - 1 ) );
            this.expireTime *= 1000l;
            this.expireTime *= 60l;
        } else if ( ( newExpireTime.indexOf( "h" ) > 0 ) || ( newExpireTime.indexOf( "H" ) > 0 ) ) {
            this.expireTime = parseExpireTimeToLong( newExpireTime.substring( 0, newExpireTime
                    .length() - 1 ) );
            this.expireTime *= 1000l;
            this.expireTime *= 60l;
            this.expireTime *= 60l;
        } else { // handle if there is no specifier
            this.expireTime = parseExpireTimeToLong( newExpireTime );
            this.expireTime *= 1000l;
            this.expireTime *= 60l;
        }
    }

    /**
     * The maximal time in milliseconds that this thread is allowed to be
     * blocked waiting for a lock to be aquired. Defaults to 10000 ms.

     * @param timeout
     */
    public void setBlockingTimeout( String timeout ) {
        try {
            // A non-numeric value resets to the 10000 ms default rather than keeping an earlier
            // setting.
            this.mTimeout = Long.parseLong( timeout );
        } catch ( NumberFormatException nfe ) {
            this.mTimeout = DEFAULT_TIMEOUT;
        }
    }

    /**
     * Should the request jam if pages need to be built outside the cache?
     * Default is jam = true
     * 
     * This method will make block the thread (blocking=true) when aquiring then
     * mutex, or just notify the process (blocking=false).
     * 
     * If blocking is true and the lock is not aquired within the timeout the
     * lock is not held. If blocking is false and the lock is not held, the
     * default behavior will be in place.
     * 
     * Default is blocking
     * 
     * @param blocking
     *            "false" to not block, anything else blocks.
     */
    public void setBlocking( String blocking ) {
        // Only "false", in any case, turns blocking off; null or any other text keeps it on.
        this.mBlocking = !"false".equalsIgnoreCase( blocking );
    }

    public void setIncludeSection( String pIncludeSection ) {
        this.mIncludeSection = StringUtil.getBoolean( pIncludeSection, false );
    }

    public void setIncludeArticle( String pIncludeArticle ) {
        this.mIncludeArticle = StringUtil.getBoolean( pIncludeArticle, false );
    }

    protected DependentCache getDependentCache() throws Exception {
        // Also put on the request so an ExpiresCacheTag inside the body can register dependencies
        // on this entry; doFinally removes it.
        DependentCache cachedData = (DependentCache)this.mDependentCacheManager.get( getId() );

        // set it on the request so we can use the cacheTag even if the content
        // is streamed
        pageContext.getRequest().setAttribute( JSPCACHE, cachedData );

        return cachedData;
    }

    /**
     * Parses a string to a long. In case of error 0 will be returned.
     * 
     * @param parseString
     * @return the converted value
     */
    private long parseExpireTimeToLong( String parseString ) {
        try {
            return Long.parseLong( parseString );
        } catch ( NumberFormatException e ) {
            return 0l;
        }
    }

    /**
     * Writes the comment to the output stream only if logging is enabled.
     * 
     * @param pComment
     * @throws IOException
     */
    private void writeComment( String pComment ) throws IOException {
        if ( isLoggingEnabled() ) {
            pageContext.getOut().write( pComment );
        }
    }

    /**
     * @param isNoop
     *            The isNoop to set.
     */
    private void setNoop( boolean isNoop ) {
        this.isNoop = isNoop;
    }

    /**
     * @return Returns the isNoop.
     */
    boolean isNoop() {
        return this.isNoop;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
    public int doStartTag() throws JspException {

        chechForNoop();

        if ( isNoop() ) {

            LOGGER.debug( "isNoop()" );

            // A noop run still buffers the body; doAfterBody writes it out unchanged and nothing
            // is cached.
            return EVAL_BODY_BUFFERED;
        }

        // The incoming stale value is kept so doFinally can restore it after populateCache
        // overwrites it for nested tags.
        this.stale = (String)pageContext.getRequest().getAttribute( "com.drasatia.stale" );

        // Reset on every run because a tag instance may be reused across invocations.
        this.mRepopulateCache = false;
        try {

            mDependentCache = getDependentCache();

            // Check if the cache get the contents that we want
            char[] contents = (char[]) mDependentCache.getContent();

            // Fresh content is served without taking the lock.
            if ( contents != null ) {
                LOGGER.debug( "contents != null" );
                return serveCachedData( contents );
            }

            char[] cachedContents = (char[]) mDependentCache.getOldContent();

            // An expired entry is rebuilt by this request without taking the lock.
            if ( cachedContents != null ) {
                LOGGER.debug( "cachedContents != null" );

                // a cache entry exists, but it has expired, so we'll have to
                // rebuild this cached data.
                return populateCache();
            }

            // With no entry at all, only the lock holder builds it. If the lock is not taken, the
            // body is skipped and this tag renders nothing.
            if ( !aquireMutex() ) {
                // could not get the mutex
                LOGGER.debug( "!aquireMutex()" );

                return skipBodyWithoutCaching();
            }
            // we have aquired the mutex (otherwise we'd not get here) so let's
            // check the cache again before doing anything:

            LOGGER.debug( "aquireMutex()" );

            // Checked again under the lock, since another thread may have stored content while
            // this one waited.
            char[] potentialContent = (char[]) mDependentCache.getOldContent();

            if ( potentialContent != null ) {
                LOGGER.debug( "potentialContent != null" );
                // someone else must have created content while we were
                // blocking, so let's benefit from this now.
                releaseMutex();

                return serveCachedData( potentialContent );
            }

            // nobody else has built the content, so we do it.

            return populateCache();

        } catch ( Exception e ) {
            throw new JspException( "Error when loading content", e );
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.BodyTag#doAfterBody()
     */
    public int doAfterBody() throws JspException {

        if ( isNoop() ) {
            // Noop path: the buffered body passes straight through to the enclosing writer.
            if ( this.bodyContent != null ) {
                try {
                    this.bodyContent.writeOut( this.bodyContent.getEnclosingWriter() );
                } catch ( IOException pCaught ) {
                    throw new JspException( "IO error: " + pCaught.getMessage(), pCaught );
                }
            }
            return Tag.SKIP_BODY;
        }

        try {

            // we only store the content if there is a body to
            // store the content from.
            if ( this.bodyContent != null ) {
                // get the body content. This might be performance consuming
                // for large contents.

                String dataToCache = this.bodyContent.getString();

                // Stored as a char array because doStartTag reads the content back by casting to
                // char[].
                char[] characters = new char[ dataToCache.length() ];

                dataToCache.getChars( 0, characters.length, characters, 0 );

                // Set the content of the object
                mDependentCache.setContent( characters );

                // Set the expire time. This might be 0.
                mDependentCache.setExpireTime( this.expireTime );

                // tell the blocking threads
                releaseMutex();
            }

            // we're done populating the cache
            this.mRepopulateCache = false;

            // TODO measure the time it is for adding and filling the cache.
            // - Maybe this should be shown only if the "SHOW COMMENTS"
            // parameter is set to true

            writeComment( "\n<!-- Finished collecting data! -->\n" );

            // writes the body to the original writer
            this.bodyContent.writeOut( this.bodyContent.getEnclosingWriter() );

            return Tag.SKIP_BODY;
        } catch ( Exception e ) {
            throw new JspException( "Error when loading content " + e.getMessage(), e );
        }
    }

    /**
     * Rethrowing leaves error handling to the page; doFinally still runs afterwards.
     */
    public void doCatch( Throwable t ) throws Throwable {
        // In case of exception, let the page handle it.
        throw t;
    }

    public void doFinally() {

        // A noop run changed no request attributes and took no lock, so there is nothing to undo.
        if ( isNoop() ) {
            return;
        }

        // Restores the stale attribute to its value before this tag, or removes it if there was
        // none, so tags after this one see the original state.
        if ( !StringUtil.isEmpty( this.stale ) ) {
            pageContext.getRequest().setAttribute( "com.drasatia.stale", this.stale );
        } else {
            pageContext.getRequest().removeAttribute( "com.drasatia.stale" );
        }

        pageContext.getRequest().removeAttribute( JSPCACHE );

        // the mutex must always be released, whatever happened

        releaseMutex();

        // Still set means the body ended before its content was stored.
        if ( this.mRepopulateCache ) {

            this.mDependentCache.unableToRepopulate();

        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release() {
        // Per-run state such as the noop flag and the saved stale value is not reset here;
        // doStartTag sets it again.
        super.release();

        this.expireTime = 0l;
        this.mTimeout = DEFAULT_TIMEOUT;
        this.mBlocking = true;
        this.mIncludeSection = false;
        this.mIncludeArticle = false;
        this.mDependentCache = null;

    }

}
