package neo.taglib.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import neo.taglib.template.TemplateBodyTagSupport;
import neo.util.StringUtil;

import org.apache.log4j.Category;

/**
 * The <code>LogMessageTag</code> is a tag to ease the logging of messages
 * within the Neo BodyContent, all output towards the log is handled using
 * log4j. The tag is rather flexible as different logLevel may be
 * set easily and logCategory are specified using JSP tags. It is also possible
 * to write the comment into the output stream.
 * These functions add up to one another.
 * <pre>
 * Example 1
 * &lt;neoutil:LogMessage message="Trying something impossible" 
 *              comment="This will succeed" level="error" category="test"/&gt;
 *              
 * Example 2
 * &lt;neoutil:LogMessage message="Trying something impossible" 
 *              level="error" category="test"&gt;
 *     This will succeed
 * &lt;/neoutil:LogMessage&gt;
 * </pre>
 * If the 'COMMENT' attribute is set and body will be ignored.
 * 
 * The <code>LogMessageTag</code> writes to 'browser' category and bears the following properties
 * <ul>
 * <li><code>message</code>: The message to append to the log (if set)</li>
 * <li><code>comment</code>: If this is set, the 'comment' will be written to the output, otherwise the body is</li>
 * <li><code>commentStyle</code>: Specifies which 'output style' to use (commenty wise). The default value (empty for that matter)
 * will be html-commenting in this case <code>&lt;!-- --&gt;</code>, where for the 'other' commentStyles values
 * look in the <code>String</code> code table</li>
 * <li><code>level</code>: to append the 'current' content to a category - level use 
 *     this attribute with one of the following values: <code>DEBUG, INFO, WARN, ERROR</code>, illegal (or empty) 
 *     values will fall back to level <code>DEBUG</code> (case insensitive)</li>
 * <li><code>category</code>: if set the 'current' content will be add using this specific category 
 * (&quot;<code>browser.jsp.<i>#&lt;category&gt;#</i></code>&quot;).</li>
 * </ul>
 *
 */
public class LogMessageTag extends TemplateBodyTagSupport {
	/**The 'debug' level*/
	public static final String DEBUG = "debug";
	/**The 'info' level*/
	public static final String INFO = "info";
	/**The 'warning' level*/
	public static final String WARN = "warn";
	/**The 'error' level*/
	public static final String ERROR = "error";
	/**'Html' commentStyle*/
	public static final String HTML_COMMENTSTYLE = "html";
	/**'Xml' commentStyle*/
	public static final String XML_COMMENTSTYLE = "xml";
	/**'Css' commentStyle*/
	public static final String CSS_COMMENTSTYLE = "css";
	/**'javaScript' commentStyle*/
	public static final String JAVASCRIPT_COMMENTSTYLE = "javaScript";
	
	private String message;
	private String comment;
	private String commentStyle;
	private String level;
	private String category;
	
   /**
    * Appends the messages to the logger set up for the particular jsp. Such
    * that it may be used for debug purposes. In this case the messages
    * are appended below the path &quot;browser.jsp&quot;.
    */
	public int doStartTag() throws JspException {
		// Nothing is logged or written when logging is disabled; the body is then skipped.
		if ( isLoggingEnabled() ) {
			logMessage();
			if (StringUtil.isEmpty(this.comment)) {
				// Without a comment attribute, the body is buffered and doEndTag writes it as the
				// comment.
				return BodyTag.EVAL_BODY_BUFFERED;
			}
			else {
				// A comment attribute wins over the body, which is skipped.
				writeComment(this.comment);
			}
		} 
		return Tag.SKIP_BODY;
	}
	
	public int doEndTag() throws JspException {
	    if (isLoggingEnabled() 
			&& (StringUtil.isEmpty(this.comment))&&(getBodyContent()!=null)) {
	        // The body text is wrapped in the chosen comment style; an empty body writes nothing.
	        writeComment(getBodyContent().getString());
		}
	    return Tag.EVAL_PAGE;
	}
	
	/*
     * (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release() {
        super.release();
        this.message = null;
        this.comment = null;
        this.commentStyle = null;
        this.level = null;
        this.category = null;
    }

    /**
     * Sets the messages to appended to the jsp log.
     * 
     * @param newMessage  The name of the error to set
     */
	public void setMessage ( String newMessage ) {
	    this.message = newMessage;
	}
	
	/**
	 * The similar to the 'message', a comment may be added to the JSP 
	 * 
	 * @param newComment  The comment 
	 */
	public void setComment( String newComment ) {
		this.comment = newComment;
	}
	
	/**
	 * Set the commentStyle. See String constants def.
	 * 
	 * @param pCommentStyle  The comment to be written in this commentStyle
	 */
	public void setCommentStyle( String pCommentStyle ) {
		this.commentStyle = pCommentStyle;
	}
	
	/**
	 * The logLevel set for the Logger, this may be used to determine which
	 * log messages that is actually appended to the log. To set choose between 
	 * (if set) <code>DEBUG, INFO, WARN, ERROR</code>, case insensitive
	 * String comparison is used in this respect.
	 * 
	 * @param newLevel  The level to set
	 */
	public void setLevel( String newLevel ) {
		this.level = newLevel;
	}
	
	/**
	 * Sets the log category message to be appended to &quot;browser.jsp.#&lt;category&gt;#&quot;.
	 * 
	 * @param newCategory the category to set
	 */
	public void setCategory( String newCategory ) {
		this.category = newCategory;
	}
	
	/**
	 * Appends the message to the logger and does so depending upon the level 
	 * specified in the jsp tag
	 */
	private void logMessage() {
		// An empty message logs nothing, even with a level or category set.
		if (!StringUtil.isEmpty(this.message)) {
			Category browserLog;
			if (StringUtil.isEmpty(this.category)) {
				// Category "test" logs to "browser.jsp.test".
				browserLog = Category.getInstance("browser.jsp");
			} else {
				browserLog = Category.getInstance("browser.jsp." + this.category);
			}
			// An empty level means debug; an unknown level is reported and then logged at debug.
			if (StringUtil.isEmpty(this.level) || this.level.equalsIgnoreCase(LogMessageTag.DEBUG)) {
				// Debug level
				browserLog.debug(this.message);
			}
			else if ( this.level.equalsIgnoreCase(LogMessageTag.INFO)){
				// Info level
				browserLog.info(this.message);
			}
			else if ( this.level.equalsIgnoreCase(LogMessageTag.WARN)) {
				// Warning - level
				browserLog.warn(this.message);
			}
			else if ( this.level.equalsIgnoreCase(LogMessageTag.ERROR)) {
				// Error - level
				browserLog.error(this.message);
				
			} else {
	            BROWSER.error( this.level + " is not a valid level. " + "Will now log to level debug!" );
				browserLog.debug(this.message);
			}
		}
	}
	
	/**
	 * Writes a comment to the output stream according to the COMMENT_STYLE
	 * specified.
	 * 
	 *  @param pComment	The comment to be written to the stream.
	 */
    private void writeComment(String pComment) throws JspException {

        // Empty text writes nothing, so no bare comment markers appear.
        if (!StringUtil.isEmpty(pComment)) {

            String result;

            if (StringUtil.isEmpty(this.commentStyle)
                    || (LogMessageTag.HTML_COMMENTSTYLE.equalsIgnoreCase(this.commentStyle))
                    || (LogMessageTag.XML_COMMENTSTYLE.equalsIgnoreCase(this.commentStyle))) {
                result = "<!-- " + pComment + " -->";
            }

            else if ((LogMessageTag.CSS_COMMENTSTYLE.equalsIgnoreCase(this.commentStyle))
                     || (LogMessageTag.JAVASCRIPT_COMMENTSTYLE.equalsIgnoreCase(this.commentStyle))) {
                result = "/* " + pComment + " */";
            } else {
                // raise an error
                BROWSER.error( this.commentStyle
                               + " is not a valid commentStyle. Will use html commentStyle!" );
                result = "<!-- " + pComment + " -->";
            }

            print( result );
        }

    }
				
}
