package neo.taglib.util;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import neo.nursery.GlobalBus;
import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;
import neo.util.cache.Cache;

/**
 * This tag makes it possible to fetch variables from a image. Variable data
 * includes height and width, but more may be added in the future. If the id is
 * set, the is will be used as the name of the variable in the enclosing body.
 * 
 * <pre>
 *     &lt;image file=&quot;/demo.gif&quot; id=&quot;demoImage&quot;/&gt;
 *     The image is &lt;%= demoImage.getHeight() %&gt; high
 *                  &lt;%= demoImage.getWidth() %&gt; wide
 * </pre>
 * 
 * The parameter may also vary from an Id
 * 
 * <pre>
 *      &lt;index name=&quot;user&quot; id=&quot;user&quot; /&gt;
 *              &lt;image name=&quot;user&quot; property=&quot;userName.gif&quot;&gt;  
 *                The image is &lt;w:variable property=&quot;height&quot;/&gt; high 
 *                  and &lt;w:variable property=&quot;width&quot;/&gt; wide
 *              &lt;/image&gt;
 *      &lt;/index&gt;
 * </pre>
 * 
 */
public class ImageTag extends TemplateTagSupport {

    String file;

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
    public int doStartTag() throws JspException {
        // Without a file attribute, the path comes from the named object's string form; with
        // neither, the body is skipped. The found path is kept out of the attribute field, so a
        // reused tag instance looks it up again.
        String fileName = file;
        if ( StringUtil.isEmpty( fileName ) ) {
            // try to get it from your own scope
            Object o = getSpecifiedObject();

            if ( o == null ) {
                BROWSER.error( "File not specified. Will skip body." );
                return Tag.SKIP_BODY;
            }

            fileName = o.toString();
        }

        Image image = getImageBean( fileName );
        if ( image == null ) {
            // the image could not be loaded
            return Tag.SKIP_BODY;
        }

        // Bound in page scope under the id; the body is included so it can read height and width.
        pageContext.setAttribute( getId(), image );
        return Tag.EVAL_BODY_INCLUDE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release() {
        super.release();
        file = null;
    }

    /**
     * Fetches the complete path specified by the variable "file"
     * 
     * @return the real path of the file, relative to the requesting page
     */
    private String getPath( String fileName ) {
        String requestUri;

        // Inside an included page this attribute holds the included page's URI, so the file
        // resolves next to that page rather than next to the outer request.
        Object o = pageContext.getRequest().getAttribute( "javax.servlet.include.request_uri" );
        if ( o != null ) {
            requestUri = o.toString();
        } else {
            requestUri = ( ( HttpServletRequest ) pageContext.getRequest() ).getRequestURI();
        }
        // Keeps everything through the last slash, e.g. "/ctx/img/page.jsp" becomes "/ctx/img/".
        int index = requestUri.lastIndexOf( "/" );
        requestUri = requestUri.substring( 0, index + 1 ); // ignores the actual
        // jsp page

        // The request URI starts with the context path, which is cut so that the rest resolves in
        // this context: "/ctx/img/" and "a.gif" give the real path of "/img/a.gif".
        String contextPath = ( ( HttpServletRequest ) pageContext.getRequest() ).getContextPath();
        return pageContext.getServletContext().getRealPath(
                requestUri.substring( contextPath.length() ) + fileName );
    }

    /**
     * Fetches the image bean. First now it looks i the local cache, and lastly
     * it loads the object and sets up the bean.
     * 
     */
    private Image getImageBean( String fileName ) {
        Cache cache;
        Image imageBean;
        RenderedOp op;
        // Should maybe store the images as File objects also
        String realPath = getPath( fileName );
        // Beans are cached by full file path; without this cache, every request reloads the image.
        cache = ( Cache ) GlobalBus.lookupSafe( "/neo/io/content/cache/TaglibObjectCache" );
        if ( cache == null ) {
            BROWSER.error( "There is not defined a TaglibObjectCache. To get this tag to "
                    + "perform well the cache must be initialized." );
        } else {
            imageBean = ( Image ) cache.getObject( realPath );
            if ( imageBean != null ) {
                // Speed operation. This will be the most frequent in case
                // of a full populated cache.
                return imageBean;
            }
        }

        // TODO check if the file exist

        // Load the file if it is not cached
        try {
            // Any load failure returns null, and the body is skipped.
            op = JAI.create( "fileload", realPath );
        } catch ( Exception e ) {
            BROWSER.error( "Could not load image. Will skip body.", e );
            return null;
        }

        imageBean = new Image();
        // Only the dimensions are kept; the loaded image itself is not cached, and is disposed,
        // which closes its file.
        imageBean.setHeight( op.getHeight() );
        imageBean.setWidth( op.getWidth() );
        op.dispose();

        if ( cache != null ) {
            cache.addObject( realPath, imageBean );
        }

        return imageBean;
    }

    /**
     * Sets the name of the file to open.
     * 
     * @param pFile
     */
    public void setFile( String pFile ) {
        file = pFile;
    }

    /**
     * Dimensions are held as strings; the int setters convert them.
     */
    public class Image {
        String height;

        String width;

        /**
         * @return Returns the height.
         */
        public String getHeight() {
            return height;
        }

        /**
         * @return Returns the width.
         */
        public String getWidth() {
            return width;
        }

        /**
         * @param pHeight
         *            The height to set.
         */
        private void setHeight( String pHeight ) {
            height = pHeight;
        }

        /**
         * @param pWidth
         *            The width to set.
         */
        private void setWidth( String pWidth ) {
            width = pWidth;
        }

        /**
         * @param pHeight
         *            The height to set.
         */
        private void setHeight( int pHeight ) {
            height = Integer.toString( pHeight );
        }

        /**
         * @param pWidth
         *            The width to set.
         */
        private void setWidth( int pWidth ) {
            this.width = Integer.toString( pWidth );
        }

    }
}
