package neo.taglib.profile;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import neo.taglib.JspTestBase;

/**
 * The profile tags over the profiles of user demo, signed in by the login parameter.
 */
public class ProfileTagsTest extends JspTestBase {

    private static String body(String path) throws Exception {
        Page page = get(path);
        assertEquals(page.body, 200, page.status);
        return squash(page.body);
    }

    @Test
    public void defineStoresTheProfileWithThatTitle() throws Exception {
        assertEquals("Newsletter", body("/profile/define.jsp?login=demo"));
    }

    @Test
    public void existAndNotExistTestTheTitle() throws Exception {
        assertEquals("EN", body("/profile/exist.jsp?login=demo"));
    }

    @Test
    public void presentAndNotPresentTestTheSignedInUser() throws Exception {
        assertEquals("P", body("/profile/present.jsp?login=demo"));
        assertEquals("N", body("/profile/present.jsp"));
    }

    @Test
    public void fieldHasValueAndHasNoValueReadTheUsedProfile() throws Exception {
        assertEquals("Demo||TN", body("/profile/field.jsp?login=demo"));
    }

    @Test
    public void useRestoresTheOuterProfileAfterNestedUsesOfOneHandler() throws Exception {
        // the second inner use finds no profile on the handler that the first one pushed with
        assertEquals("weekly,,Demo", body("/profile/use.jsp?login=demo"));
    }
}
