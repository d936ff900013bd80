package javax.media.jai;

/**
 * Stand-in for JAI: an image of known size. JAI has no jar on Maven Central, so this package
 * stands in for it.
 */
public abstract class PlanarImage {

    private final int width;
    private final int height;

    protected PlanarImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Releases what the image holds, e.g. the file stream of a "fileload"; the stand-in reads the
     * file whole, so there is nothing to release.
     */
    public void dispose() {
    }
}
