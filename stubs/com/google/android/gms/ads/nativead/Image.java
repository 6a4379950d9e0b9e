// Stand-in for the ads SDK's native ad image (icon or media).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public interface Image {

    Drawable a();
}
