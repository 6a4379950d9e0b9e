// Stand-in for the ads SDK's native ad media content.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {

    Drawable getMainImage();
}
