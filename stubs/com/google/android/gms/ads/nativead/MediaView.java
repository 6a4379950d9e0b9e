// Stand-in for the ads SDK's native ad media view (shows the media's drawable in an ImageView).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the media. */
    public void a(Image media) {
        removeAllViews();
        ImageView image = new ImageView(getContext());
        image.setImageDrawable(media.a());
        addView(image);
    }
}
