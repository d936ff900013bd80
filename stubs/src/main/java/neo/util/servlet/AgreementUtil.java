package neo.util.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import neo.util.StringUtil;
import neo.xredsys.api.Section;

import org.apache.log4j.Logger;

/**
 * Stand-in for the content engine: agreements a section requires of its visitors.
 * <p>
 * A section requires an agreement when its parameter "agreement" (inherited from ancestor
 * sections) names one. A visitor has accepted it when the request parameter "hasAgreement" is
 * true (the parameter section:hasAgreement also reads). A visitor who has not is redirected to
 * the section parameter "agreementUrl" when set, or else answered 403 Forbidden.
 * </p>
 */
public final class AgreementUtil {

    private static final Logger LOGGER = Logger.getLogger(AgreementUtil.class);

    private AgreementUtil() {
    }

    /**
     * @return true when the section requires an agreement the visitor lacks; the response has
     *         then been answered and the page must be skipped
     */
    public static boolean checkForAgreementsAbort(PageContext pageContext, Section section) {
        String agreement = section.getParameter("agreement");
        if (StringUtil.isEmpty(agreement)
                || StringUtil.getBoolean(pageContext.getRequest().getParameter("hasAgreement"))) {
            return false;
        }
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        String url = section.getParameter("agreementUrl");
        try {
            if (StringUtil.isEmpty(url)) {
                LOGGER.info("Agreement '" + agreement + "' required by section " + section.getId() + ": forbidden");
                response.sendError(HttpServletResponse.SC_FORBIDDEN);
            } else {
                LOGGER.info("Agreement '" + agreement + "' required by section " + section.getId()
                            + ": redirect to " + url);
                response.sendRedirect(response.encodeRedirectURL(url));
            }
        } catch (IOException e) {
            LOGGER.error("Could not answer the request for agreement '" + agreement + "'", e);
        }
        return true;
    }
}
