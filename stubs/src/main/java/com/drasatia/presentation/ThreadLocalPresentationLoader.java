package com.drasatia.presentation;

import neo.xredsys.presentation.PresentationLoader;

/**
 * Stand-in for the content engine: the presentation loader of the current thread (request).
 */
public class ThreadLocalPresentationLoader {

    private static final ThreadLocal<PresentationLoader> LOADER = new ThreadLocal<PresentationLoader>() {
        protected PresentationLoader initialValue() {
            return new PresentationLoader();
        }
    };

    private ThreadLocalPresentationLoader() {
    }

    public static PresentationLoader getPresentationLoader() {
        return LOADER.get();
    }
}
