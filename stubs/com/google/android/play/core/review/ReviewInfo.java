// Stand-in for Play In-App Review's ReviewInfo: the handle of one review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
