/*
 * Narrows the related-object iteration to image versions. The comma list from setVersion and the
 * fallback flag go to each image relation's getVersion, and the result replaces the relation in
 * page scope. Relations that are not image adapters, or that yield no version, are skipped by
 * calling next() again.
 */
package neo.taglib.relation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.jsp.PageContext;

import neo.util.StringUtil;
import neo.xredsys.presentation.PresentationRelation;
import neo.xredsys.presentation.PresentationRelationImageAdapter;

public abstract class AbstractRelatedObjectVersion extends AbstractRelatedObject {
    /**
     * Empty until setVersion runs. release restores this default.
     */
    private List<String> versionNames = Collections.emptyList();
    private String versions;

    /**
     * Starts true and is reset to true by release.
     */
    private boolean fallbackToDefault = true;

    public void setVersion(String version) {
        this.versions = version;
        this.versionNames = new ArrayList<String>(StringUtil.parseStringCollection(version, ","));
    }

    public void setFallbackToDefault(String value) {
        this.fallbackToDefault = StringUtil.getBoolean(value);
    }

    public void release() {
        super.release();
        versions = null;
        versionNames = Collections.emptyList();
        fallbackToDefault = true;
    }

    protected int next() {
        int result = super.next();

        if (result == EVAL_BODY_TAG) {
            Object currentVersion = getCurrentVersion();
            if (currentVersion != null) {
                pageContext.setAttribute(getId(), currentVersion, PageContext.PAGE_SCOPE);
                return EVAL_BODY_TAG;
            }
            // A skipped relation recurses, so each consecutive skip adds a stack frame.
            return next();
        }

        return SKIP_BODY;
    }

    private Object getCurrentVersion() {
        PresentationRelation pr = getCurrentRelation();
        if (pr instanceof PresentationRelationImageAdapter) {
            return ((PresentationRelationImageAdapter) pr).getVersion(versionNames, fallbackToDefault);
        }
        return null;
    }
}
