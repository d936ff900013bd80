/*
 * Prints or exports one field of the default article, optionally transformed by an XSLT stylesheet
 * and shortened to a maximum length. When a transform is named, doStartTag wraps the raw field in
 * a root element and runs it through a stylesheet from the configured directory. It keeps the
 * output in a shared presentation cache unless the publication disables caching. A failed
 * transformation gets one retry with content from the article type's field error handler. doEndTag
 * falls back to the buffered body for empty results, trims, and prints or stores a string, boolean
 * or array. Compiled stylesheets are shared by all instances through the static XSLHelper.
 */
package neo.taglib.article;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import neo.nursery.GlobalBus;
import neo.util.StringUtil;
import neo.util.cache.Cache;
import neo.xredsys.content.XMLConverter;
import neo.xredsys.content.type.ArticleType;
import neo.xredsys.content.type.FieldErrorHandler;
import neo.xredsys.content.type.TypeManager;
import neo.xredsys.presentation.PresentationArticle;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class FieldTag extends AbstractArticleBodyTag {

    /**
     * Class names that FieldTagTEI declares as variable types; type starts as STRING and release
     * resets it to STRING.
     */
    public static final String STRING = "java.lang.String";
    public static final String BOOLEAN = "java.lang.Boolean";
    public static final String ARRAY = "java.lang.String[]";
    
    /**
     * Markers around items of a multi-value field; convertContentToArray splits on them, with
     * selection markers taking precedence, and removeSelection strips the selection pair before
     * string output.
     */
    private static final String ARRAY_START = "<ecearrayelement>";
    private static final String ARRAY_END = "</ecearrayelement>";
    private static final String SELECTION_START = "<ecs_selection>";
    private static final String SELECTION_END = "</ecs_selection>";

    /**
     * Replacements that turn each preform element's content into a CDATA section, so markup inside
     * it is parsed as plain character data.
     */
    private static final String PREFORM = "<preform>";
    private static final String PREFORM_REPLACE = "<preform><![CDATA[";
    private static final String PREFORM_END = "</preform>";
    private static final String PREFORM_END_REPLACE = "]]></preform>";
    private static final String BEGIN_TAG = "<";
    private static final String END_TAG = ">";
    private static final String BEGIN_END_TAG = "</";

    // Utility class
    private static XSLHelper sXSLHelper = new XSLHelper();
    
    private String type = STRING;
    private String field;
    /**
     * Maximum length as a decimal string, parsed only in trimContent.
     */
    private String length;
    /**
     * Output of doStartTag carried over to doEndTag; reset at each start.
     */
    private String result;
    private PresentationArticle pa;
    private String transform;
    private String ellipsis;
    /**
     * Stylesheet directory, read at each setPageContext and always ending in a slash.
     */
    private String xslPath;

    /**
     * Reads the stylesheet directory whenever a page is handed over, defaulting to /WEB-INF/xslt/.
     * The added slash keeps getStylesheet's concatenation valid: '/xsl' becomes '/xsl/', and
     * transform 'body' then gives '/xsl/body.xsl'.
     */
    public void setPageContext(PageContext pPageContext) {
    	super.setPageContext(pPageContext);
		xslPath = getInitParameter("com.drasatia.presentation.taglib.xslLocation", "/WEB-INF/xslt/");
		if (!xslPath.endsWith("/")) {
			xslPath += '/';
		}
    }
    
	/**
	 * Returns the default only when the parameter is absent; an empty value is returned as it is.
	 */
	protected final String getInitParameter(String pName, String pDefault) {
		String value = getServletContext().getInitParameter(pName);
		if (value == null) {
			value = pDefault;
		}
		return value; 
	}
    
    /**
     * @param field
     */
    public void setField(String field) {
        if (BROWSER.isDebugEnabled() && isLoggingEnabled()) {
            BROWSER.debug("name set to " + field);
        }

        this.field = field;
    }

    public void setLength(String length) {
        if (BROWSER.isDebugEnabled() && isLoggingEnabled()) {
            BROWSER.debug("length set to " + length);
        }

        this.length = length;
    }

    /**
     * @param transform
     */
    public void setTransform(String transform) {
        if (BROWSER.isDebugEnabled() && isLoggingEnabled()) {
            BROWSER.debug("transform set to " + transform);
        }
        this.transform = transform;
    }

    public void setType(String newType) {
        if (BROWSER.isDebugEnabled() && isLoggingEnabled()) {
            BROWSER.debug("type set to " + newType);
        }

        this.type = newType;
    }

    /**
     * Sets what shall be added if a max length is configured and the content
     * is to long. Specially designed for adding "..." to a long text.
     * 
     * @param pEllipsis
     *            The string to add if the content is to long.
     */
    public void setEllipsis(String pEllipsis) {
        if (BROWSER.isDebugEnabled() && isLoggingEnabled()) {
            BROWSER.debug("ellipsis set to " + pEllipsis);
        }

        this.ellipsis = pEllipsis;
    }

    /**
     * Without a default article the body is buffered, so its text becomes the output in doEndTag.
     */
    public int doStartTag() throws JspException {
        result = null;
        pa = getDefaultPresentationArticle();

        if (pa == null) {
            if (isLoggingEnabled()) {
                BROWSER.warn("Ignoring field: '" + field
                        + "'. defaultPresentationArticle is not set.");
            }

            return BodyTag.EVAL_BODY_BUFFERED;
        }
        
        String fieldValue = pa.getFieldElement(field);
        
        String stylesheet = getStylesheet();
        if (stylesheet == null) {
            if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                BROWSER.debug("stylesheet == null");
            }
            result = fieldValue;
        } else {
            if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                BROWSER.debug("stylesheet != null set to: " + stylesheet);
            }
            
            // Boolean.valueOf yields true only for the text 'true' in any letter case, so an unset
            // feature means the cache is used.
            boolean nocache = Boolean.valueOf(
                    getDefaultPublication().getFeature("article.stylesheet.nocache")).booleanValue();
            
            // Bypasses the presentation cache and also makes XSLHelper recompile the stylesheet on
            // every call.
            if(nocache) {
                result = transformFieldValue(field, fieldValue, stylesheet, nocache);
                if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                    BROWSER.info("article.stylesheet.nocache is set. Not using cache.");
                }
            } else {
                Cache fieldCache = (Cache) GlobalBus.lookupSafe(
                        "/neo/io/content/cache/ArticleFieldPresentationCache");
                
                // The key combines article id, transform name and the hash of the raw value, so
                // edited field content misses the cache. Field 'body' of article 42 with transform
                // 'text' keys as '42:text:' followed by the hash.
                String key = pa.getId() + ":" + transform + ":" + fieldValue.hashCode();

                result = (String) fieldCache.getObject(key);

                // On a miss the output is computed and stored, so later requests with the same key
                // skip the transformation.
                if (result == null) {
                    if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                        BROWSER.debug("Transformed field not in cache: " + stylesheet);
                    }
                    result = transformFieldValue(field, fieldValue, stylesheet, nocache);
                    fieldCache.addObject(key, result);
                }
            }
        }
        
        // An empty result buffers the body so doEndTag can use it as the default.
        if (StringUtil.isEmpty(result)) {            
            return BodyTag.EVAL_BODY_BUFFERED;
        } else {
            return Tag.SKIP_BODY;
        }
    }

    /**
     * Constructs the the path to the stylesheet from the defaults and the parsed value for <CODE>transform</CODE>.
     * @return path to the stylesheet
     */
    private String getStylesheet() {
    	// A null transform means no stylesheet, and doStartTag then uses the raw field value.
    	return transform != null ? xslPath + transform + ".xsl" : null;
    }

    /**
     * Transforms the XML data in <CODE>fieldValue</CODE> with the XSLT stylsheet 
     * in <CODE>stylesheet</CODE>. <CODE>fieldName</CODE> should be used to set a root 
     * element in the xml-data.
     * The transformed data is returned.
     * @param fieldName
     * @param fieldValue
     * @param stylesheet
     * @param noCache Disables caching of the stylesheet if <CODE>true</CODE>
     * @return The transformed data
     */
    private String transformFieldValue(String fieldName, String fieldValue, String stylesheet, 
            boolean noCache) { 
    	if (fieldValue == null) {
    		throw new IllegalArgumentException("fieldValue == null");
    	}
    	if (stylesheet == null) {
    		throw new IllegalArgumentException("transform == null");
    	}

        // Wrap preformatted content in CDATA sections.
        String contents = StringUtil.replaceString(fieldValue, PREFORM, PREFORM_REPLACE);
        contents = StringUtil.replaceString(contents, PREFORM_END, PREFORM_END_REPLACE);

        // Wrap the content in a root element named after the field.
        StringBuffer xmlDoc = new StringBuffer(contents.length() + (fieldName.length() + 3) * 2);        
        // The tags add 2n+5 characters for a field name of length n, within the 2n+6 reserved;
        // 'body' gives '<body>' plus '</body>', 13 of 14 characters.
        xmlDoc.append(BEGIN_TAG).append(fieldName).append(END_TAG);
        xmlDoc.append(contents);
        xmlDoc.append(BEGIN_END_TAG).append(fieldName).append(END_TAG);

        // Starts the retry counter at zero, so the field error handler may be consulted once.
        return transformFieldValue(fieldName, xmlDoc.toString(), stylesheet, noCache, 0);
    }

    /**
     * The body only ran when doStartTag produced no content, so its buffered text is the default.
     * Trimming happens before printResult strips selection markers, so those markers count toward
     * the length.
     */
    public int doEndTag() throws JspException {
        if (StringUtil.isEmpty(result)) {
            if (getBodyContent() != null) {
                result = getBodyContent().getString();
            } 
            if (result == null) {
            	result = "";
            }
        }
        
    	if (this.length != null) {
    	    trimContent();
    	}

        printResult(result);
    	
        return Tag.EVAL_PAGE;
    }

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release() {
        // Restores attribute defaults for a reused instance; result and the article are reassigned
        // at the next doStartTag, and xslPath at the next setPageContext.
        super.release();
        field = null;
        length = null;
        transform = null;
        type = STRING;
        ellipsis = null;
    }


    /**
     * This method checks the <code>id</code> attribute of the tag and if it
     * is set the content is exported to that variable otherwise it is printed.
     * 
     * @param result the final content.
     * @throws JspException
     */
    private void printResult(String result) throws JspException {
        if (getId() == null || getId().equals("")) { 
            result = removeSelection(result);
            if (BROWSER.isDebugEnabled() && isLoggingEnabled()) {
                BROWSER.info("Content not set in field '" + getName() + "', will use default value.");
            }
            print(result);
        } else {
            // The short names that FieldTagTEI accepts count as the class names.
            if (type.equals(BOOLEAN) || type.equalsIgnoreCase("boolean")) {
                // Any text other than 'true' in some letter case, empty text included, becomes
                // Boolean.FALSE.
                pageContext.setAttribute(getId(),
                        "true".equalsIgnoreCase(result) ? Boolean.TRUE : Boolean.FALSE);
    
            } else if (type.equals(ARRAY) || type.equalsIgnoreCase("array")) {
                // Array conversion reads the result field, which holds the same text as the
                // parameter here, and needs the markers still in place, so they are not stripped
                // on this branch.
                pageContext.setAttribute(getId(), convertContentToArray());
            } else {
                result = removeSelection(result);
                pageContext.setAttribute(getId(), result);
            }
        }
    }

    /**
     * Removes the selection start and end tags from the string.
     */
    private String removeSelection(String rawString) {
          // End markers are only removed when a start marker is present; a value wrapped in one
          // selection pair comes out as the bare value.
          String result = rawString;
            if (result.indexOf(SELECTION_START) >= 0) {
                result = StringUtil.replaceString(result, SELECTION_START, "");
                result = StringUtil.replaceString(result, SELECTION_END, "");
            }
        return result;
    }

    /**
     * Trims whitespace, then cuts to length characters; with an ellipsis the cut moves back to the
     * last space. 'Hello big world' with length 8 and '...' becomes 'Hello bi', then 'Hello...'.
     * Without a space one more character is dropped: 'Abcdefgh' with length 4 gives 'Abc...'. A
     * non-numeric length makes Integer.parseInt throw NumberFormatException.
     */
    private void trimContent() {
        result = result.trim();
    	int maxLength = Integer.parseInt(length);

    	if (result.length() > maxLength && result.length() > 0) {
            BROWSER.info("Content for field '" + field + "' was to long, and "
                    + "was trimed down to "	+ length + " characters.");
    	    result = result.substring(0, maxLength);
    	    if (ellipsis != null) {
    	        int lastSpacePos = result.lastIndexOf(" ");
    	        if (lastSpacePos == -1) {
    	            lastSpacePos = result.length() - 1;
    	        }
    	        result = result.substring(0,lastSpacePos) + ellipsis;
    	    }
    	}
    }
    
    /**
     * Selection markers win when both kinds are present; text with neither becomes a one-element
     * array, empty text included.
     */
    private String[] convertContentToArray() {
        if (result.indexOf(SELECTION_START) >= 0) {
            return parse(result, SELECTION_START, SELECTION_END);
        } else if (result.indexOf(ARRAY_START) >= 0) {
            return parse(result, ARRAY_START, ARRAY_END);
        } else {
            return new String[] { result };
        }
    }

    /**
     * Collects the text between each start and end marker. j tracks the last end marker found, so
     * the loop stops once no start marker follows it. For '<a>x</a><a>y</a>' the first pass has
     * i=3 and j=4, giving 'x', and the second has i=11 and j=12, giving 'y'.
     */
    String[] parse(String stringToParse, String startElement, String endElement) {
        List elements = new ArrayList();
        int i = 0;
        int j = 0;
        while (stringToParse.indexOf(startElement, j) >= 0) {
            i = stringToParse.indexOf(startElement, i) + startElement.length();
            j = stringToParse.indexOf(endElement, j + 1);
            elements.add(stringToParse.substring(i, j));
        }
        return (String[]) elements.toArray(new String[elements.size()]);
    }


    
    
    /**
     * Transforms the field. If transformation fails, the field error handler
     * of the article type is asked once for alternative content.
     */
    private String transformFieldValue(String pFieldName, 
            String pContent, String pStylesheet, boolean pNoCache,
            int handleFieldErrorCount) {
        String result;
        
        try {        
            result = transformField(pContent, pStylesheet, pNoCache);
        }
        catch (Exception transformException) {
            // The log names the default article's id, so failures can be traced to the article
            // being rendered.
            LOGGER.warn("Error while processing " + pFieldName + " in article with id=" + 
                    getDefaultPresentationArticle().getArticleId() + ": " + transformException);
            if(LOGGER.isDebugEnabled()) {
                LOGGER.debug("", transformException);
            }
            
            // If there were no previous error
            if(handleFieldErrorCount < 1) {
                /*
                 * Lets ask handleFieldError() if some useful data might be available. 
                 */
                String fixedContent = handleFieldError(pContent);
                
                /*
                 * If some data we can work with is avail.
                 */
                if(fixedContent != null) {
                    if(LOGGER.isDebugEnabled()) {
                        LOGGER.debug("Content after handleFieldError:\n" + fixedContent);
                    }

                    // Retries with the handler's content and a count of 1, so a second failure
                    // returns that content untransformed instead of recursing again.
                    result = transformFieldValue(
                            pFieldName, fixedContent, pStylesheet, pNoCache, handleFieldErrorCount + 1);
                } 
                else {
                    // Without handler content, the output is the wrapped field XML built by the
                    // caller, not the raw field value.
                    result = pContent;
                }
            }
            else {
                result = pContent;
            }
        }
        
        return result;   
    }

    /**
     * Asks the field error handler of the article type what to do when the
     * field transformation fails.
     */
    private String handleFieldError(String pContent) {
        // Looks up the article type through TypeManager by publication id and type name. A type
        // without an error handler yields null, which tells the caller to fall back to the
        // untransformed content.
        PresentationArticle article = getDefaultPresentationArticle();
        ArticleType articleType = getArticleType(article);
        FieldErrorHandler errorHandler = articleType.getFieldErrorHandler();
        if(errorHandler != null) {
            if(LOGGER.isInfoEnabled()) {
                LOGGER.info("Calling error handler: " + errorHandler.getClass().getName());
            }
            return errorHandler.handleFieldError(pContent);
        }
        
        return null;
    }

    private ArticleType getArticleType(PresentationArticle pArticle) {
        String typeName = pArticle.getArticleTypeName();
        return TypeManager.getInstance().getArticleType(pArticle.getPublicationId(), typeName);
    }
    
    /**
     * Resolves the stylesheet path as a web-application resource and gets a handler from the
     * shared XSLHelper. It adds a doctype, version and encoding for the default publication, then
     * feeds the parsed content to the handler, whose output collects in the StringWriter.
     */
    private String transformField(String pContent, String pStyleSheet, boolean pNoCache) 
            throws IOException, SAXException {
        StringWriter result = new StringWriter();

        try {
            URL stylesheet = getServletContext().getResource(pStyleSheet);
            // A missing resource is only logged; the null URL is still passed to XSLHelper.
            if (stylesheet == null) {
            	LOGGER.warn("No resource url found for stylesheet \"" +pStyleSheet + "\".");
            }
            TransformerHandler transformer = sXSLHelper.getTransformerFor(stylesheet, pNoCache);
            transformer.setResult(new StreamResult(result));

            String content = XMLConverter.getInstance().addDocType(pContent, getDefaultPublication());
            content = XMLConverter.getInstance().addVersionAndEncoding(content, getDefaultPublication());            
            InputSource source = new InputSource(new StringReader(content));
            XMLConverter.getInstance().convert(source, transformer);
        } catch (TransformerException te) {
            // Wrapping in SAXException keeps the declared exceptions to IOException and
            // SAXException; transformFieldValue catches both through Exception.
            throw new SAXException(te);
        }
        return result.toString();
    }
    
    /**
     * Compiles stylesheets into Templates cached by URL and hands out a new TransformerHandler on
     * each call. The map and the factory each have their own lock, because a TransformerFactory is
     * not thread-safe, while compiled Templates can be shared across threads.
     */
    public static class XSLHelper {
        private final Map mStylesheetCache;
        private final SAXTransformerFactory mProcessor;

        public XSLHelper() {
            mStylesheetCache = new HashMap();
            mProcessor =
                    (SAXTransformerFactory) TransformerFactory.newInstance();
        }

        /**
         * Defaults to no caching, so every call through this overload recompiles the stylesheet.
         */
        public TransformerHandler getTransformerFor(URL pXSL) throws TransformerException, IOException {
            return getTransformerFor(pXSL, true);
        }

        public TransformerHandler getTransformerFor(URL pXSL, boolean pNoCache) throws TransformerException, IOException {
            Templates stylesheet;
            synchronized (mStylesheetCache) {
                stylesheet = (Templates) mStylesheetCache.get(pXSL);
                
                // With pNoCache the stylesheet is recompiled and replaces the cached entry; a null
                // URL skips compilation. Compiling inside the map lock makes concurrent requests
                // for any stylesheet wait until it finishes.
                if ((pNoCache || stylesheet == null) && pXSL != null) {
                    // The stream is closed once compilation finishes, whether or not it succeeds.
                    try (InputStream in = pXSL.openStream()) {
                        Source source = new SAXSource(new InputSource(in));
                        synchronized (mProcessor) {
                            stylesheet = mProcessor.newTemplates(source);
                        }
                    }
                    mStylesheetCache.put(pXSL, stylesheet);
                }
            }
            TransformerHandler handler;
            synchronized (mProcessor) {
                // A fresh handler is needed per call because a TransformerHandler carries the
                // state of one transformation and takes one result.
                handler = mProcessor.newTransformerHandler(stylesheet);
            }
            return handler;
        }
    }

}
