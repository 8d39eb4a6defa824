// Stand-in for MVPArms (com.jess.arms), which no registry serves: the members this app calls.
package com.jess.arms.http.imageloader;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Only injected by this app's presenters; images load through commonres' ImageLoader. */
@Singleton
public class ImageLoader {

    @Inject
    public ImageLoader() {
    }
}
