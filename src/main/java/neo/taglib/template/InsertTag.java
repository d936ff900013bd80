/*
 * A deprecated JSP tag that picks a template for a content type (section, article, grid or group).
 * It then either includes that template or stores the template name under the tag's id. doStartTag
 * resolves the type, template, element and group names, and can skip everything when a required
 * plugin is not installed. doEndTag dispatches to one include method and then resets the template
 * and the parameter map. Values given through addParameter are pushed as default objects around
 * each include and popped in finally blocks, so the push and pop calls must stay paired.
 */
package neo.taglib.template;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import neo.taglib.util.AcceptParameter;
import neo.xredsys.api.Layout;
import neo.xredsys.api.NoSuchObjectException;
import neo.xredsys.plugin.PluginManager;
import neo.xredsys.presentation.PresentationArticle;
import neo.xredsys.presentation.PresentationElement;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * @jsp.tag name="insert"
 * 
 * 
 * Tag to ease the insert of xsp pages. This tag will be able to resolve the
 * passed in page type attribute to a template name already defined as a
 * property. If the user have passed in an id attribute the found template will
 * be put in the PageContext with that id Otherwise the found template will be
 * included.
 */
@Deprecated
public class InsertTag extends TemplateBodyTagSupport implements Constants,
		AcceptParameter {
	/**
	 * content type section
	 */
	protected final static String SECTION = "sec";

	/**
	 * content type article
	 */
	protected final static String ARTICLE = "art";

	/**
	 * content type grid
	 */
	protected final static String GRID = "grid";

	/**
	 * content type element
	 */
	protected final static String ELEMENT = "element";

	/**
	 * constant for including a cover web page or cover.
	 */
	protected final static String FRONT_PAGE = "fp";

	/**
	 * content type group.
	 */
	protected final static String GROUP = "group";

	/**
	 * value for the layout option which is used for consecutive layouting of
	 * articles.
	 */
	protected final static String LAYOUT_OPTION = "layout";

	/**
	 * number of the article in a group. Starting at 0.
	 */
	private final static String INDEX = "index";

	/**
	 * Resolved content type, compared against the type constants in doEndTag; any value that
	 * matches none of them includes nothing.
	 */
	private String type;

	private String typeName;

	private String typeProperty;

	/**
	 * Either set literally by the deprecated setter or resolved from templateName in doStartTag;
	 * an empty value makes each include method fall back to a layout taken from the default
	 * section or presentation pool.
	 */
	private String template;

	private String templateName;

	private String templateProperty;

	private String elementName;

	private String elementProperty;

	private String groupName;

	private String groupProperty;

	/**
	 * Parameter name to value, pushed as a default object for each include; a second value under
	 * the same name replaces the first, and the map is cleared after every doEndTag.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();

	/**
	 * Together with length, bounds which group items are included; the defaults 0 and
	 * Integer.MAX_VALUE include every item.
	 */
	private int offset = 0;

	private int length = Integer.MAX_VALUE;

	private String pluginName;

	private String pluginProperty;

	/**
	 * Set false by doStartTag when the required plugin is missing, so doEndTag returns without
	 * including anything or resetting state.
	 */
	private boolean includePage;

	public int doStartTag() throws JspException {
		includePage = true;
		// A plugin name is only checked when given; the name is resolved through getPluginName, so
		// it may come from a bean property.
		if (!StringUtils.isEmpty(pluginName)) {
			Set pluginNames = PluginManager.getPluginManager()
					.getPluginNames();
			if (!pluginNames.contains(getPluginName())) {
				includePage = false;
				return Tag.SKIP_BODY;
			}
		}
		if (!StringUtils.isEmpty(typeName)) {
			type = getNamePropertyAttribute(typeName, typeProperty);
		} else {
			// Without typeName, the type is read from the request attribute named by the
			// deprecated name attribute.
			type = (String) pageContext.getRequest().getAttribute(getName());
		}

		if (!StringUtils.isEmpty(templateName)) {
			template = getNamePropertyAttribute(templateName, templateProperty);
		}
		if (!StringUtils.isEmpty(elementName)) {
			elementName = getNamePropertyAttribute(elementName, elementProperty);
		}
		if (!StringUtils.isEmpty(groupName)) {
			groupName = getNamePropertyAttribute(groupName, groupProperty);
		}
		if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
			BROWSER.debug("Type is set to:" + type);
		}
		if (!StringUtils.isEmpty(getName())) {
			BROWSER
					.warn("The 'name' attribute is deprecated in this tag. Please use the attribute 'typeName' instead!");
		}
		if (!StringUtils.isEmpty(getId())) {
			BROWSER
					.warn("The 'id' attribute is deprecated in this tag.");
		}
		// The body is evaluated before doEndTag runs, so anything it adds through addParameter is
		// in params when the include happens.
		return Tag.EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		if (!includePage) {
			return Tag.EVAL_PAGE;
		}
		try {
			// The element type only logs a warning and includes nothing.
			if (ELEMENT.equals(type)) {
				BROWSER
						.warn("typeName=\"element\" is not supported; use typeName=\"group\" instead.");
			} else if (GROUP.equals(type)) {
				includeGroup();
			} else if (GRID.equals(type)) {
				includeGrid();
			} else if (SECTION.equals(type)) {
				includeSection();
			} else if (ARTICLE.equals(type)) {
				includeArticle();
			}
		} catch (NoSuchObjectException pExc) {
			if (pExc.getObjectType() == 6) {
				BROWSER.error("The layout did not exist: ", pExc);
			} else {
				BROWSER.error("Object not found: ", pExc);
			}
		} catch (ServletException pExc) {
			BROWSER.error("Exception occured in insert tag: ", pExc);
			BROWSER.debug("Root cause: " + pExc.getRootCause());
		} catch (IOException pExc) {
			BROWSER.error("IOException occured while inserting template " + template
					+ ":", pExc);
		} finally {
			// Runs even after a failure, so the next use of this handler starts with an empty
			// template and no leftover parameters.
			resetValues();
		}
		return Tag.EVAL_PAGE;
	}

	/**
	 * Restores attribute defaults for handler reuse; offset and length go back to the full range.
	 */
	public void release() {
		super.release();
		type = null;
		typeName = null;
		typeProperty = null;
		template = null;
		templateName = null;
		templateProperty = null;
		groupName = null;
		groupProperty = null;
		offset = 0;
		length = Integer.MAX_VALUE;
		pluginName = null;
		pluginProperty = null;
	}

	public void addParameter(String parameterName, Object value) {
		params.put(parameterName, value);
	}

	/**
	 * @jsp.attribute required="false"
	 * 
	 * Deprecated; use typeName instead.
	 */
	public void setType(String type) {
		BROWSER
				.warn("The 'type' attribute is deprecated in this tag. Please use the attribute 'typeName' instead!");
		// Stored in typeName, so the deprecated attribute is resolved through the page context
		// exactly like typeName.
		this.typeName = type;
	}

	/**
	 * @jsp.attribute required="false"
	 */
	public void setTypeName(String pTypeName) {
		this.typeName = pTypeName;
	}

	/**
	 * @jsp.attribute required="false"
	 */
	public void setTypeProperty(String pTypeProperty) {
		this.typeProperty = pTypeProperty;
	}

	/**
	 * @jsp.attribute required="false"
	 */
	public void setTemplate(String pTemplate) {
		if (BROWSER.isDebugEnabled()) {
			BROWSER.debug("Setting template to " + pTemplate);
		}
		BROWSER
				.warn("The 'template' attribute is deprecated in this tag. Please use the attribute 'templateName' instead!");

		// Unlike templateName, this value is used as given, with no attribute lookup.
		this.template = pTemplate;
	}

	/**
	 * @jsp.attribute required="false"
	 */
	public void setTemplateName(String pTemplateName) {
		if (BROWSER.isDebugEnabled()) {
			BROWSER.debug("Setting templateName to " + pTemplateName);
		}
		this.templateName = pTemplateName;
	}

	/**
	 * @jsp.attribute required="false"
	 */
	public void setTemplateProperty(String pTemplateProperty) {
		if (BROWSER.isDebugEnabled()) {
			BROWSER.debug("Setting templateProperty to " + pTemplateProperty);
		}
		this.templateProperty = pTemplateProperty;
	}

	/**
	 * @jsp.attribute required="false"
	 */
	public void setElementName(String pElementName) {
		elementName = pElementName;
	}

	/**
	 * @jsp.attribute required="false"
	 */
	public void setElementProperty(String pElementProperty) {
		elementProperty = pElementProperty;
	}

	/**
	 * @jsp.attribute required="false"
	 */
	public void setGroupName(String pGroupName) {
		groupName = pGroupName;
	}

	/**
	 * @jsp.attribute required="false"
	 */
	public void setGroupProperty(String pGroupProperty) {
		groupProperty = pGroupProperty;
	}

	/**
	 * @jsp.attribute required="false" rtexprvalue="true"
	 *                description="The offset of the group."
	 */
	public void setOffset(String pOffset) {
		// NumberUtils.toInt returns the default on null or unparsable input, so offset="abc"
		// becomes 0.
		offset = NumberUtils.toInt(pOffset, 0);
	}

	/**
	 * @jsp.attribute required="false" rtexprvalue="true"
	 *                description="The maximum length of the group."
	 */
	public void setLength(String pLength) {
		// An unparsable or missing length, such as "x", becomes Integer.MAX_VALUE, meaning no
		// limit.
		length = NumberUtils.toInt(pLength, Integer.MAX_VALUE);
	}

	/**
	 * @jsp.attribute required="false" rtexprvalue="true"
	 *                description="The name of the plugin that must be installed."
	 */
	public void setPluginName(String pPluginName) {
		pluginName = pPluginName;
	}

	/**
	 * @jsp.attribute required="false" rtexprvalue="true"
	 *                description="The bean property to get the plugin name from."
	 */
	public void setPluginProperty(String pPluginProperty) {
		pluginProperty = pPluginProperty;
	}

	/**
	 * Without a template, uses the name of the default section's layout, maps it to a file through
	 * getTemplateNameFor, then includes the file or, if an id is set, stores the file name in page
	 * scope instead.
	 */
	private void includeSection() throws JspException, NoSuchObjectException,
			ServletException, IOException {
		pushParameters();
		// Popped in finally, so a missing layout or a failed include leaves the stack balanced.
		try {
			if (StringUtils.isEmpty(template)) {
				Layout layout = getAPI().getObjectLoader().getLayout(
						getDefaultSection().getLayoutId());
				template = layout.getName();
				if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
					logDebugMessage(layout);
				}
			}
			template = getTemplateNameFor(SECTION, template);

			if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
				BROWSER.debug("Using layout filename: " + template);
			}
			if (StringUtils.isEmpty(getId())) {
				pageContext.include(template);
			} else {
				pageContext.setAttribute(getId(), template);
			}
		} finally {
			popParameters();
		}
	}

	/**
	 * Same flow as includeSection, but the fallback template is the type of the default
	 * presentation pool's root element.
	 */
	private void includeGrid() throws JspException, NoSuchObjectException,
			ServletException, IOException {

		pushParameters();
		try {
			if (StringUtils.isEmpty(template)) {
				PresentationElement presentationElement = getDefaultPresentationPool()
						.getRootElement();
				template = presentationElement.getType();
				if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
					logDebugMessage(presentationElement);
				}
			}
			template = getTemplateNameFor(GRID, template);

			if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
				BROWSER.debug("Using layout filename: " + template);
			}
			if (StringUtils.isEmpty(getId())) {
				pageContext.include(template);
			} else {
				pageContext.setAttribute(getId(), template);
			}
		} finally {
			popParameters();
		}
	}

	/**
	 * called by doEndTag to include the article template. If no template is
	 * set, the article layout of the default section is used.
	 * 
	 * @throws JspException
	 * @throws NoSuchObjectException
	 * @throws IOException
	 * @throws ServletException
	 */
	private void includeArticle() throws JspException, NoSuchObjectException,
			ServletException, IOException {
		pushParameters();
		try {
			if (StringUtils.isEmpty(template)) {
				Layout layout = getAPI().getObjectLoader().getLayout(
						getDefaultSection().getArticleLayoutId());
				template = layout.getName();
				if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
					logDebugMessage(layout);
				}
			}

			template = getTemplateNameFor(ARTICLE, template);

			if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
				BROWSER.debug("Using layout filename: " + template);
			}
			if (StringUtils.isEmpty(getId())) {
				pageContext.include(template);
			} else {
				pageContext.setAttribute(getId(), template);
			}
		} finally {
			popParameters();
		}
	}

	/**
	 * The includeGroup method includes the group, specified by the groupName
	 * attribute. If there is no such group a warning is logged.
	 */
	private void includeGroup() throws JspException, IOException {
		// The group is looked up by the resolved groupName among the areas of the presentation
		// pool's root element.
		PresentationElement area = (PresentationElement) getDefaultPresentationPool()
				.getRootElement().getAreas().get(groupName);
		if (area == null) {
			BROWSER.warn("There is no group with name '" + groupName
					+ "'. Not able to include.");
			return;
		}
		// An area that carries content of its own is treated as not being a group and gets the
		// same warning.
		if (area.getContent() != null) {
			BROWSER.warn("There is no group with name '" + groupName
					+ "'. Not able to include.");
			return;
		}
		int included = 0;
		Iterator<PresentationElement> iterator = area.getItems().iterator();
		// i counts every item, and included counts only items taken: with offset 2, length 3 and
		// ten items, items 0 and 1 are skipped, items 2 to 4 are included with index 0 to 2, and
		// the loop breaks at item 5.
		for (int i = 0; iterator.hasNext(); i++) {
			PresentationElement element = iterator.next();
			if (i >= offset) {
				if (included >= length) {
					break;
				}
				// The index goes into params, so includeArticle pushes it with the other
				// parameters; it is counted before the layout or content checks, so a slot with no
				// layout or no article still uses up an index and part of length.
				addParameter(INDEX, included++);
				// Without a template on the tag, each item's own "layout" option picks its front
				// page template, so items in one group can render differently.
				if (StringUtils.isEmpty(template)) {
					String layout = (String) element.getOptions().get(
							LAYOUT_OPTION);

					if (StringUtils.isEmpty(layout)) {
						BROWSER
								.warn(String
										.format(
												"No layout specified for element %s of group %s. Will not call fp template.",
												i, groupName));
					} else {
						includeArticle(element.getContent(),
								getTemplateNameFor(FRONT_PAGE, layout));
					}

				} else {
					includeArticle(element.getContent(),
							getTemplateNameFor(FRONT_PAGE, template));
				}
			}
		}
	}

	/**
	 * Includes the given article with the given layout. This method does
	 * nothing if the given article is null.
	 */
	private void includeArticle(PresentationArticle pArticle,
			String layoutFileName) throws JspException, IOException {
		if (pArticle != null) {
			try {

				// The article is pushed before the parameters and both are popped in finally; a
				// ServletException is logged here so one failing item does not stop the group
				// loop, while an IOException goes up to doEndTag.
				pushDefaultObject("article", pArticle);
				pushParameters();
				if (BROWSER.isDebugEnabled()) {
					BROWSER.debug("using template file:" + layoutFileName);
				}
				pageContext.include(layoutFileName);

			} catch (ServletException e) {
				BROWSER.error("An exception occured when processing "
						+ layoutFileName + ":", e);
			} finally {
				popDefaultObject("article");
				popParameters();
			}
		} else {
			if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
				BROWSER.debug("No element was desked in position '"
						+ layoutFileName + "'.");
			}
		}
	}

	/**
	 * pageContext.findAttribute searches all scopes; if nothing is found the name itself is
	 * returned as a literal, so typeName="sec" with no attribute named sec yields "sec". With a
	 * property given, that bean property's toString is used instead.
	 */
	private String getNamePropertyAttribute(String pName, String pProperty) {

		Object obj = pageContext.findAttribute(pName);
		if (obj != null) {
			if (!StringUtils.isEmpty(pProperty)) {
				return getObjectByProperty(obj, pProperty).toString();
			}
			return obj.toString();
		}
		return pName;
	}

	/**
	 * Each key pushed here must be popped by popParameters over the same key set, so params must
	 * not change between the two calls.
	 */
	private void pushParameters() throws JspException {
		Iterator<String> iterator = params.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			pushDefaultObject(key, params.get(key));
		}
	}

	private void popParameters() throws JspException {
		Iterator<String> iterator = params.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			popDefaultObject(key);
		}
	}

	/**
	 * An empty template makes the next include fall back to the default layout unless templateName
	 * or template is set again.
	 */
	private void resetValues() {
		template = "";
		params.clear();
	}

	/**
	 * Debug output only; it also prints the current template, which at this point is still the
	 * layout name, before any mapping to a file.
	 */
	private void logDebugMessage(Layout pLayout) {
		if (BROWSER.isDebugEnabled()) {
			if (pLayout == null) {
				BROWSER.debug("Layout is null.");
			} else {
				BROWSER.debug("Layout details:");
				BROWSER.debug("id: " + pLayout.getId());
				BROWSER.debug("name: " + pLayout.getName());
				BROWSER.debug("symbol: " + pLayout.getSymbol());
				BROWSER.debug("type: " + pLayout.getType());
				BROWSER.debug("filename: " + pLayout.getFileName());
				BROWSER.debug("template: " + template);
			}
		}
	}

	private void logDebugMessage(PresentationElement pElement) {
		if (BROWSER.isDebugEnabled()) {
			if (pElement == null) {
				BROWSER.debug("Layout is null.");
			} else {
				BROWSER.debug("PresentationElement details:");
				BROWSER.debug("type: " + pElement.getType());
				BROWSER.debug("Areas:");
				Iterator i = pElement.getAreas().entrySet().iterator();
				while (i.hasNext()) {
					Map.Entry entry = (Map.Entry) i.next();
					BROWSER.debug(entry.getKey() + ": "
							+ ((PresentationElement) entry.getValue()).getType());
				}
				BROWSER.debug("template: " + template);
			}
		}
	}

	/**
	 * With pluginProperty set, pluginName names a bean in the page context and the plugin name is
	 * read from that property; otherwise pluginName is used literally.
	 */
	private String getPluginName() {
		if (!StringUtils.isEmpty(pluginProperty)) {
			Object obj = pageContext.findAttribute(pluginName);
			return getObjectByProperty(obj, pluginProperty).toString();
		} else {
			return pluginName;
		}
	}
}
