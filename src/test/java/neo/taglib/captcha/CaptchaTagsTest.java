/*
 * Fetches the recaptcha page of the test webapp and compares its folded output with widget markup
 * built from the keys configured for that webapp. The page uses the tag twice: the first output
 * puts an options script before the widget, the second is the widget alone, and the two are joined
 * by "|".
 */
package neo.taglib.captcha;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import neo.taglib.JspTestBase;

/**
 * captcha:recaptchaHTML with the keys of the test web.xml.
 */
public class CaptchaTagsTest extends JspTestBase {

    @Test
    public void recaptchaHtmlWritesTheWidgetWithTheOptionsGiven() throws Exception {
        Page page = get("/captcha/recaptcha.jsp");
        assertEquals(page.body, 200, page.status);
        // The widget is written with single spaces where the page has line breaks, since the
        // compared body is folded by squash.
        String widget = "<script type=\"text/javascript\" src=\"http://api.recaptcha.net/challenge?k=pub-key\"></script>"
                + " <noscript> <iframe src=\"http://api.recaptcha.net/noscript?k=pub-key\" height=\"300\" width=\"500\""
                + " frameborder=\"0\"></iframe><br> <textarea name=\"recaptcha_challenge_field\" rows=\"3\" cols=\"40\">"
                + "</textarea> <input type=\"hidden\" name=\"recaptcha_response_field\" value=\"manual_challenge\"> </noscript>";
        // a blank theme is left out
        assertEquals("<script type=\"text/javascript\"> var RecaptchaOptions = {theme:'clean',lang:'fr'}; </script> "
                + widget + "|" + widget, squash(page.body));
    }
}
