/*
 * Defines the names under which the current publication, section, catalog, section tree, pool,
 * article, profile and user are stored per request; TemplateTagSupport uses these names to look
 * values up on the request-scope stack.
 */
package neo.taglib.template;

public interface Constants 
{
	public static final String REQUEST_PUBLICATION_INSTANCE = "publication";
	public static final String REQUEST_SECTION_INSTANCE = "section";
	public static final String REQUEST_CATALOG_INSTANCE = "catalog";
	public static final String REQUEST_SECTIONTREE_INSTANCE = "apisectiontree";
	public static final String REQUEST_PRESENTATIONPOOL_INSTANCE = "pool";
	public static final String REQUEST_PRESENTATIONARTICLE_INSTANCE = "article";
	public static final String REQUEST_PRESENTATIONPROFILE_INSTANCE = "profile";
	public static final String REQUEST_PRESENTATION_USER_INSTANCE = "user";
	
	public static final String COM_DRASATIA_NOCACHE = "com.drasatia.nocache";
}
