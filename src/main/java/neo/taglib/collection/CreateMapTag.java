package neo.taglib.collection;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Creates a Map of a spesified type. Note that it does not do any casting, and
 * it is only valid to use the collection type attribute when creating a Map or an object extending Map</p>
 */

public class CreateMapTag extends CreateCollectionTag{

/**
 * <p>Return an HashMap which is the default type</p>
 */

protected Object createDefault(){
    return new HashMap();
}

/**
 * <p>Return true (valid) if the collection is of a type that extends Map</p>
 */

protected boolean isValid(Object pCollection){
    // Any Map implementation is accepted. Anything else makes the parent tag discard the instance
    // and fall back to a HashMap.
    if (pCollection instanceof Map)
        return true;
    else
        return false;
}

}
