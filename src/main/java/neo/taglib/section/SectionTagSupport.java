package neo.taglib.section;

import neo.taglib.template.TemplateTagSupport;
import neo.xredsys.api.NoSuchObjectException;
import neo.xredsys.api.Section;

/**
 * Baseclass for tagcontructions using section context.<br>
 */
public abstract class  SectionTagSupport extends TemplateTagSupport {

    /**
     * Variable to store unique name for the section, must be a unique name
     * for a section in the publication specified. Otherwise use
     * sectionId.
     */
    private String sectionUniqueName;
    
    /**
     * A section used as context for the template tags.
     */
    private Section section;
    
    /**
    * The section id. 
    */
    private int sectionId = -1;

    /**
     * Source. Complements sourceId to specify a context name.
     */
	private String source;
    
    /**
     * Source id. Complements source to specify a context name.
     */
	private String sourceId;
    
    /**
     * Used to indicate whether to print a warning if section value is null or
     * not. Set to true per default. But set to false in getDefaultSection() so
     * no warning is printed when the section value is sent on to the
     * superclass.
     */
    private boolean logWarning = true;
    
    
    /**
     * @see neo.taglib.template.TemplateTagSupport#release()
     */
    public void release() {
    	// super.release() comes first, then this class's own fields go back to their defaults.
    	super.release();
    	
        this.sectionUniqueName = null;
        this.section = null;
        // -1 is the marker for no id that getSpecifiedSection tests, so both must agree.
        this.sectionId = -1;
		this.source = null;
		this.sourceId = null;
    }
    
    /**
     * Setter for section object.<br>
     * @param newSection The section object to use.
     */
    public void setSection(final Section newSection) {
    	
    	this.section = newSection;
    }    
    
    /**
     * Use this to set the Section we are searching context for.
     * 
     * @param newUniqueName the new uniqueName 
     */
    public void setUniqueName(final String newUniqueName) {
        this.sectionUniqueName = newUniqueName;
    }    

    /**
     * A setter for sectionId with a string.<br>
     * @param sectionId The section id.
     */
    public void setSectionId(String sectionId) {
    	// Integer.parseInt throws NumberFormatException on an empty or non-numeric value rather
    	// than falling back to a default.
    	this.sectionId = Integer.parseInt(sectionId);
    }

     /**
     * A setter for sectionId with an int.<br>
     * @param sectionId The section id.
     */
    public void setSectionIdInt(final int sectionId) {
    	// Takes an int directly. -1 means no id.
    	this.sectionId = sectionId;
    }

    
    /**
     * Setter for source.
     * @param pSource 
     */
    public void setSource(String pSource) {
    	this.source = pSource;
    }
    
    /**
     * Setter for sourceId.
     * @param pSourceId
     */
    public void setSourceId(String pSourceId) {
    	this.sourceId = pSourceId;
    }
    
    /**
     * Returns the section object to use as a reference. If no section was
     * specified on this tag it will use the default section of the superclass.
     * 
     * @return the Section object to use as reference for this tag.
     */
    protected Section getDefaultSection() {
        // logWarning is cleared first to keep getSpecifiedSection quiet, because a missing section
        // here is handled by the fallback below.
        this.logWarning = false;
        Section sec = this.getSpecifiedSection();
        if (sec == null) {
	       	return super.getDefaultSection();
        }
        return sec;
    }

    /**
     * Sends back the Section specified by section, section id, unique name,
     * name/property or source/sourceId, in that order. If none is specified
     * or the section doesn't exist it returns null.
     * @return Section the section object found.
     */
    protected Section getSpecifiedSection() {

        // Sources are tried in a fixed order and the first one set wins: the section object, then
        // the id, the unique name, name/property and finally source with sourceId. A
        // NoSuchObjectException from any lookup skips the rest and yields null.
        try {

            if (this.section != null) {
                if (this.isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                    BROWSER.debug("section != null: '" + this.section.getId() + "'");
                }
                return this.section;
            }

            if (this.sectionId != -1) {
                if (this.isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                    BROWSER.debug("sectionId != -1: '" + this.sectionId + "'");
                }
                return this.getAPI().getObjectLoader().getSection(this.sectionId);
            }

            if (this.sectionUniqueName != null) {
                if (this.isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                    BROWSER.debug("sectionUniqueName != null: '" + this.sectionUniqueName + "'");
                }
                
                // Unique names are looked up within the default publication's id.
                return this.getAPI().getObjectLoader().getSectionByUniqueName(this.getDefaultPublication().getId(), this.sectionUniqueName);
            }

            if (this.getName() != null) {
                if (this.isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                    BROWSER.debug("getName() != null");
                }

                Object sec = this.getSpecifiedObject();
                // A name/property value that is not a Section falls through to source/sourceId
                // instead of ending the search.
                if (sec instanceof Section) {
                    return (Section) sec;
                }else if (this.isLoggingEnabled()) {
                    BROWSER.warn("Object we got from name:" + this.getName() + " and property:" + this.getProperty() + " was not of type Section, but of type:" + ((sec == null) ? "null" : sec.getClass().getName()));
                }
            }

            // source and sourceId are used only as a pair, also within the default publication.
            if (this.source != null && this.sourceId != null) {
            	return this.getAPI().getObjectLoader().getSection(this.getDefaultPublication().getId(), this.source, this.sourceId);
            }

            // The warning is silent when called through getDefaultSection.
            if (this.logWarning && this.isLoggingEnabled()) {
                BROWSER.warn("An error occured. Either the methods return null or you have forgot to specify attribute. Remember: Section, unique name, section id or context name must be specified. Will return null");
            }
            
        } catch (NoSuchObjectException e) {
            // A missing section is only a debug message. Callers get null and decide what to do.
            if (this.isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                BROWSER.debug("The section you wanted don't exist.", e);
            }
        }
        
        return null;
    }
}
