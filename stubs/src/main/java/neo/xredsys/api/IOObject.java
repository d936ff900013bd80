package neo.xredsys.api;

/**
 * Stand-in for the content engine: a stored content object (publication, section, pool, article).
 */
public interface IOObject {

    IOHashKey getHashKey();
}
