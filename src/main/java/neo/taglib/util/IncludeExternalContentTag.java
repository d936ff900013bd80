package neo.taglib.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;
import neo.xredsys.services.externalcontent.ExternalContentManager;

/**
 * The IncludeExternalContentTag tag is used to get content from an external url.
 *  
 * It takes url as parameter.
 */
public class IncludeExternalContentTag extends TemplateTagSupport {

    private String url;

    private boolean includeAll = false;
    
    private boolean useCaching = true;

    /**
     * -1 means no read timeout.
     */
    private int timeout = -1;
    
    // maximal loops
    private int limit = 5;
    
    private Cookie[] cookies = null;
    
    private static final String REQUEST_PROPERTY_KEY = "X-ece-counter";
    ExternalContentManager externalContentManager = ExternalContentManager.getExternalContentManager();

    /*
     * (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
    public int doStartTag() throws JspException {
    	// The counter comes from a request header and defaults to 0. Once it reaches limit,
    	// nothing is fetched, which stops pages that include themselves through the external url.
    	int counter = StringUtil.parseInt(((HttpServletRequest) pageContext.getRequest()).getHeader(REQUEST_PROPERTY_KEY ), 0);
        if (counter < limit) {
          counter++;
          String result = null;
          
          try
          {
          	// Any failure, including a missing external content service, falls back to evaluating
          	// the body.
          	result = externalContentManager.get(url, useCaching, includeAll, timeout, this.getWrappedCookies());
          }
          catch(Exception e)
          {
          	// just catch that no external serivice exists
          	LOGGER.debug("IncludeExtContentTag Failed: " + e.getMessage());
          	// evaluate the body instead
          	return Tag.EVAL_BODY_INCLUDE;
          }
          
          print( result );
          return Tag.SKIP_BODY;
        }
        else
          BROWSER.error( "It might be an infinite loop. Will therefore return." );
        
        return Tag.SKIP_BODY;
    }

    /*
     * (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release() {
        super.release();
        this.url = null;
        this.includeAll = false;
        this.useCaching = true;
        this.limit = 5;
        this.timeout = -1;
        this.cookies = null;
    }

    /**
     * Specifies the url to fetch.
     * 
     * @param newUrl
     */
    public void setUrl( String newUrl ) {
        this.url = newUrl;
    }

    /**
     * Set whether to include all parameters or not
     * 
     * @param include
     *            if true all parameters will be included
     */
    public void setIncludeAll(String include) {
    	this.includeAll = StringUtil.getBoolean(include);
    }

    /**
     * Set whether to use caching or not
     * 
     * @param cache
     *            if true caching will be used
     */
    public void setUseCaching(String cache) {
    	this.useCaching = StringUtil.getBoolean(cache);
    }

    /**
     * This sets milliseconds to wait for a read response data. 
     * Default is -1 (No timeout). Timeout could e.g. be 1000 ms.
     * 
     * @param time Time to wait while downloading external content in ms.
     */
    public void setTimeout(String time) {
    	// Null, or a value that does not parse, sets the default -1.
    	this.timeout = StringUtil.parseInt(time, -1);
    }
    
	public void setMaxLoop(String maxLoops) {
		this.limit = StringUtil.parseInt(maxLoops, 5);
	}
	
	public void setCookie(Cookie[] cookies)
	{
		this.cookies = cookies;
	}
	
	/**
	 * A null cookie sets no cookies.
	 */
	public void setCookie(Cookie cookie)
	{
		if(cookie != null)
		{
			this.cookies = new Cookie[1];
			this.cookies[0] = cookie;
		}
		else
			this.cookies = null;
	}
	
	/**
	 * Copies each servlet cookie into the manager's own cookie type; no cookies gives null.
	 */
	private neo.xredsys.services.externalcontent.Cookie[] getWrappedCookies()
	{
		if(this.cookies == null)
			return null;
		
		neo.xredsys.services.externalcontent.Cookie[] wrappedCookies = new neo.xredsys.services.externalcontent.Cookie[this.cookies.length];
		
		for(int i=0;i<this.cookies.length;i++)
		{
			wrappedCookies[i] = new neo.xredsys.services.externalcontent.Cookie(
					this.cookies[i].getName(),
					this.cookies[i].getValue(),
					this.cookies[i].getComment(),
					this.cookies[i].getDomain(),
					this.cookies[i].getMaxAge(),
					this.cookies[i].getPath(),
					this.cookies[i].getSecure());
		}
		
		return wrappedCookies;
	}
}
