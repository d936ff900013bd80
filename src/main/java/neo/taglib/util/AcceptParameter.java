package neo.taglib.util;

/**
 * Interface when sending stuff to the taglib.
 *  
 */
public interface AcceptParameter {
    /**
     * Hands one keyed value to the implementing tag; the key names the parameter.
     */
    public void addParameter(String key, Object value);
}
