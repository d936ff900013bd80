/*
 * Rejects renderField usages whose attributes conflict and logs the reason for each rejection;
 * each flag below holds isAttributeEmpty's result for one attribute.
 */
package neo.taglib.article;

import javax.servlet.jsp.tagext.TagData;

/** TEI for the renderField tag.
 */
public class RenderFieldTEI extends ArticleTEI {
    @Override
    public boolean isUsageValid(TagData pTagData) {
        boolean article = isAttributeEmpty(pTagData, "article");
        boolean articleId = isAttributeEmpty(pTagData, "articleId");
        boolean name = isAttributeEmpty(pTagData, "name");
        boolean property = isAttributeEmpty(pTagData, "property");
        boolean source = isAttributeEmpty(pTagData, "source");
        boolean sourceId = isAttributeEmpty(pTagData, "sourceId");

        if (name == true && property == false) {
            BROWSER.error("You must use the 'property' attribute with the 'name' attribute");
            return false;
        }

        // The source and sourceId flags must be equal, so that pair is given or left out together.
        if ((source == true && sourceId == false) || (source == false && sourceId == true)) {
            BROWSER.error("You must use the 'source' and 'sourceId' attributes together");
            return false;
        }

        // Fails when the article or articleId flag is false while any of the name, property,
        // source or sourceId flags is also false.
        if ((article == false || articleId == false) && (name == false || property == false || source == false || sourceId == false)) {
            BROWSER.error("The use of 'article' or 'articleId' attribute precludes the use of 'name/property' or 'source/sourceId' attributes");
            return false;
        }

        boolean intoVar = isAttributeEmpty(pTagData, "var");
        boolean field = isAttributeEmpty(pTagData, "field");
        boolean fieldValue = isAttributeEmpty(pTagData, "fieldValue");

        // Valid only when the var flag is false and at least one of the field and fieldValue flags
        // is false; every other combination is rejected with an error.
        if (intoVar == false && (field == false || fieldValue == false)) {
            return true;
        } else {
            BROWSER.error("You must specify the 'var' attribute together with either the 'field' attribute or the 'fieldValue' attribute");
            return false;
        }
    }
}
