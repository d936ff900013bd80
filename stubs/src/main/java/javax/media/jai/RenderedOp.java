package javax.media.jai;

import java.awt.image.BufferedImage;

/**
 * Stand-in for JAI: the result of an operation created by {@link JAI#create}, here an image read
 * with javax.imageio. JAI has no jar on Maven Central, so this package stands in for it.
 */
public class RenderedOp extends PlanarImage {

    RenderedOp(BufferedImage image) {
        super(image.getWidth(), image.getHeight());
    }
}
