package neo.xredsys.presentation;

import neo.xredsys.api.IOHashKey;

/**
 * Stand-in for the content engine: a content object in its presentation form, known by the key of
 * the stored object.
 */
public abstract class PresentationObject {

    public abstract IOHashKey getHashKey();
}
