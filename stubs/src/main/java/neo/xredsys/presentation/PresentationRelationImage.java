package neo.xredsys.presentation;

import org.w3c.dom.Element;

/**
 * Stand-in for the content engine: a relation to an image.
 */
public class PresentationRelationImage extends PresentationRelation {

    PresentationRelationImage(Element e) {
        super(e);
    }
}
