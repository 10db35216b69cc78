// Stand-in for Xiaomi's ad SDK, which can't be had here: only the members the project calls.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** What every loader of the stand-in shares: the slot id and answering on the main thread. */
public class MMAdLoader {
    protected final Context context;
    protected final String tagId;

    public MMAdLoader(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    /** A load answers later, on the main thread, whatever thread asked for it. */
    protected static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
