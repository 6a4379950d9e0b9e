// Stand-in for AndroidX AppCompat's LinearLayoutCompat: a framework android.widget.LinearLayout.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * This extends LinearLayout, while the AndroidX class extends ViewGroup.
 */
public class LinearLayoutCompat extends LinearLayout {

    public LinearLayoutCompat(Context context) {
        super(context);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
