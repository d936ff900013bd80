package neo.taglib.collection;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>Creates a Set of a spesified type. Note that it does not do any casting and
 * it is only valid to use the collection type attribute when creating a Set or an object extending Set</p>
 */

public class CreateSetTag extends CreateCollectionTag{

/**
 * <p>Return an HashSet which is the default type</p>
 */

protected Object createDefault(){
    return new HashSet();
}

/**
 * <p>Return true (valid) if the collection is of a type that extends Set</p>
 */

protected boolean isValid(Object pCollection){
    // Any Set implementation is accepted. Anything else makes the parent tag discard the instance
    // and fall back to a HashSet.
    if (pCollection instanceof Set)
        return true;
    else
        return false;
}

}
