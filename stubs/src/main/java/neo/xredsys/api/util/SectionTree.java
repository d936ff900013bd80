package neo.xredsys.api.util;

import java.util.HashSet;
import java.util.Set;

import com.drasatia.common.util.tree.Tree;
import com.drasatia.common.util.tree.View;

import neo.xredsys.api.IOAPI;
import neo.xredsys.api.Publication;
import neo.xredsys.api.Section;

/**
 * Stand-in for the content engine: the section tree of a publication (all its sections, root
 * sections at depth 0), and views on it.
 */
public class SectionTree {

    private final Tree tree = new Tree();

    public SectionTree(Publication publication) {
        for (Section section : IOAPI.getAPI().getContent().getSections()) {
            if (section.getOwnerPublicationId() == publication.getId()) {
                tree.add(section, section.getParent());
            }
        }
    }

    /**
     * @return the navigation view of section: the root sections and the children of section and
     *         of each of its ancestors; levels are depths
     */
    public View getView(Section section) {
        Set<Section> path = new HashSet<Section>();
        for (Section s = section; s != null; s = s.getParent()) {
            path.add(s);
        }
        Set<Section> items = new HashSet<Section>();
        for (Section s : IOAPI.getAPI().getContent().getSections()) {
            if (s.getOwnerPublicationId() == section.getOwnerPublicationId()
                    && (s.getParent() == null || path.contains(s.getParent()))) {
                items.add(s);
            }
        }
        return new View(tree, items, 0);
    }

    /**
     * @param height how many ancestors, nearest first (-1 for all)
     * @param includeRoot whether section itself is in the view
     * @return the ancestors of section; levels are depths
     */
    public View getAncestorView(Section section, int height, boolean includeRoot) {
        Set<Section> items = new HashSet<Section>();
        if (includeRoot) {
            items.add(section);
        }
        Section s = section.getParent();
        for (int n = 0; s != null && (height < 0 || n < height); n++) {
            items.add(s);
            s = s.getParent();
        }
        return new View(tree, items, 0);
    }

    /**
     * @param depth how many levels below section (-1 for all)
     * @param includeRoot whether section itself is in the view
     * @return the descendants of section; section is level 0, its children level 1
     */
    public View getRecursiveView(Section section, int depth, boolean includeRoot) {
        Set<Section> items = new HashSet<Section>();
        if (includeRoot) {
            items.add(section);
        }
        int base = depthOf(section);
        for (Section s : IOAPI.getAPI().getContent().getSections()) {
            if (isAncestor(section, s) && (depth < 0 || depthOf(s) - base <= depth)) {
                items.add(s);
            }
        }
        return new View(tree, items, base);
    }

    private static boolean isAncestor(Section ancestor, Section section) {
        for (Section p = section.getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static int depthOf(Section section) {
        int depth = 0;
        for (Section p = section.getParent(); p != null; p = p.getParent()) {
            depth++;
        }
        return depth;
    }
}
