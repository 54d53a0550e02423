// Stand-in for Play Core's in-app review client (com.google.android.play:review): the review info
// the store hands back. The store is a host, not rebuilt; only the members the app calls are here.
package com.google.android.play.core.review;

import android.app.PendingIntent;

public class ReviewInfo {
    private final PendingIntent confirmationIntent;

    public ReviewInfo(PendingIntent confirmationIntent) {
        this.confirmationIntent = confirmationIntent;
    }

    // The PendingIntent that opens the review confirmation.
    public PendingIntent a() {
        return confirmationIntent;
    }
}
