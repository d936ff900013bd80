package javax.media.jai;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for JAI: image operations by name; only "fileload" (read an image file) is there.
 * JAI has no jar on Maven Central, so this package stands in for it, using javax.imageio.
 */
public final class JAI {

    private JAI() {
    }

    /**
     * "fileload" with a file path reads the image file.
     *
     * @throws IllegalArgumentException for another operation, or a file that cannot be read as an
     *             image
     */
    public static RenderedOp create(String opName, Object param) {
        if (!"fileload".equalsIgnoreCase(opName)) {
            throw new IllegalArgumentException("Unsupported operation: " + opName);
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new File(String.valueOf(param)));
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read image " + param + ": " + e.getMessage(), e);
        }
        if (image == null) {
            throw new IllegalArgumentException("Not an image in a known format: " + param);
        }
        return new RenderedOp(image);
    }
}
