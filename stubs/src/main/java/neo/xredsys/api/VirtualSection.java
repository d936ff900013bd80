package neo.xredsys.api;

import org.w3c.dom.Element;

/**
 * Stand-in for the content engine: a virtual section, a section with no content of its own.
 */
public class VirtualSection extends Section {

    VirtualSection(Element e, Section parent, Publication publication, Content content) {
        super(e, parent, publication, content);
    }
}
