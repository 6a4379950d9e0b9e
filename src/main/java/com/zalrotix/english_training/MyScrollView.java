/*
 * A ScrollView that drops focus requests when the focused view is a TextView, EditText included,
 * so it does not scroll to bring such a field into view; other focus changes go through the normal
 * handling.
 */
package com.zalrotix.english_training;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

public class MyScrollView extends ScrollView {
    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (focused instanceof TextView) {
            return;
        }
        super.requestChildFocus(child, focused);
    }
}
