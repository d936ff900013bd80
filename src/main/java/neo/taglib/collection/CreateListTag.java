package neo.taglib.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Creates a List of a spesified type. Note that it does not do any casting and
 * it is only valid to use the collection type attribute when creating a List or an object extending List</p>
 */

public class CreateListTag extends CreateCollectionTag{

/**
 * <p>Return an ArrayList which is the default type</p>
 */

protected Object createDefault(){
    return new ArrayList();
}

/**
 * <p>Return true (valid) if the collection is of a type that extends List</p>
 */

protected boolean isValid(Object pCollection){
    // Any List implementation is accepted. Anything else makes the parent tag discard the instance
    // and fall back to an ArrayList.
    if (pCollection instanceof List)
        return true;
    else
        return false;
}

}
