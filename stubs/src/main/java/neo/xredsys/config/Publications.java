package neo.xredsys.config;

import neo.xredsys.api.IOAPI;
import neo.xredsys.api.Publication;

/**
 * Stand-in for the content engine: the configuration support of publications.
 */
public class Publications {

    private Publications() {
    }

    /**
     * @return the support of the publication of that name (NoSuchObjectException if none)
     */
    public static Support getSupportFor(String publicationName) {
        return new Support(IOAPI.getAPI().getObjectLoader().getPublication(publicationName));
    }

    /**
     * The configuration support of one publication.
     */
    public static class Support {

        private final Publication publication;

        Support(Publication publication) {
            this.publication = publication;
        }

        /**
         * @return the directory of the publication's meta files (ending "/"), or null
         */
        public String getMetaDirectory() {
            return publication.getMetaDirectory();
        }
    }
}
