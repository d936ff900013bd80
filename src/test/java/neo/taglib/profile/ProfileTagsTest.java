package neo.taglib.profile;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import neo.taglib.JspTestBase;

/**
 * The profile tags over the profiles of user demo, signed in by the login parameter.
 */
public class ProfileTagsTest extends JspTestBase {

    @Test
    public void defineStoresTheProfileWithThatTitle() throws Exception {
        assertEquals("Newsletter", ok("/profile/define.jsp?login=demo"));
    }

    @Test
    public void existAndNotExistTestTheTitle() throws Exception {
        assertEquals("EN", ok("/profile/exist.jsp?login=demo"));
    }

    @Test
    public void existDefineAndUseFindNoProfileWithoutASignedInUser() throws Exception {
        assertEquals("Nx", ok("/profile/exist.jsp"));
        assertEquals("", ok("/profile/define.jsp"));
        assertEquals("", ok("/profile/use.jsp"));
    }

    @Test
    public void presentAndNotPresentTestTheSignedInUser() throws Exception {
        assertEquals("P", ok("/profile/present.jsp?login=demo"));
        assertEquals("N", ok("/profile/present.jsp"));
    }

    @Test
    public void fieldHasValueAndHasNoValueReadTheUsedProfile() throws Exception {
        assertEquals("Demo||TN", ok("/profile/field.jsp?login=demo"));
    }

    @Test
    public void useRestoresTheOuterProfileAfterNestedUsesOfOneHandler() throws Exception {
        // the second inner use finds no profile on the handler that the first one pushed with
        assertEquals("weekly,,Demo", ok("/profile/use.jsp?login=demo"));
    }
}
