package neo.taglib.relation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import neo.taglib.JspTestBase;

/**
 * The relation tags over article 601 (test content, issue 6).
 */
public class RelationTagsTest extends JspTestBase {

    @Test
    public void articlesIteratesTheLiveRelatedArticles() throws Exception {
        assertEquals("101 102 103 104 201", ok("/relation/articles.jsp?a=601"));
    }

    @Test
    public void relatedImageExposesTheNamedVersionOrTheDefaultOne() throws Exception {
        // the draft relation and the image-less article 102 are left out
        assertEquals("http://localhost:8080/multimedia/201/thumb.jpg /m/611/s.jpg"
                + " |http://localhost:8080/multimedia/201/thumb.jpg", ok("/relation/images.jsp?a=601"));
    }

    @Test
    public void relatedPersonsIteratesThePublishedPersons() throws Exception {
        assertEquals("Ann Bo Di", ok("/relation/persons.jsp?a=601"));
    }

    @Test
    public void placementsTypesStartAndMaxFilterTheRelations() throws Exception {
        assertEquals("102 103 |102 |103 201 |101 102 104 |201 |Di", ok("/relation/filters.jsp?a=601"));
    }

    /** Each second use of a pair, with empty or negative values, gives what a new handler gives. */
    @Test
    public void reusedHandlersTakeTheDefaultForEmptyOrNegativeValues() throws Exception {
        assertEquals("201 |101 102 103 104 201 |Bo |Ann Bo Di", ok("/relation/reuse.jsp?a=601"));
    }

    @Test
    public void anArticleThatIsNotLiveShowsItsUnpublishedImages() throws Exception {
        assertEquals("http://localhost:8080/multimedia/201/thumb.jpg /m/611/s.jpg"
                + " |http://localhost:8080/multimedia/201/thumb.jpg", ok("/relation/images.jsp?a=602&token=tok602"));
    }
}
