/*
 * Stand-in for Play In-App Review's ReviewManagerFactory. There is no Play Store here: the manager it makes grants
 * each review request and completes each launch at once without showing anything (as Play does when it decides not
 * to show the review card), and counts the launches.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManagerFactory {
    /** The number of review flows launched. */
    public static int launches;

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.forResult(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                launches++;
                return Tasks.forResult(null);
            }
        };
    }
}
