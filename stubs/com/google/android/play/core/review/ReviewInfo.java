// Stand-in for the Play in-app review's review info (plain, carries nothing).
package com.google.android.play.core.review;

public class ReviewInfo {
}
