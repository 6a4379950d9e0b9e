/*
 * Movement method for a text view with clickable spans. A finger going down on a span selects the
 * span's text, and a finger lifting over a span fires its onClick. Any other touch falls back to
 * plain touch scrolling. The initial selection is placed at the end of the text. On focus, the
 * selection also moves to the end, except when focus arrives forward or downward on a view that is
 * already laid out.
 */
package com.zalrotix.english_training;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class SpanLinkMovementMethod extends LinkMovementMethod {
    SpanLinkMovementMethod() {
        super();
    }
    @Override public void initialize(TextView view, Spannable text) {
        Selection.setSelection(text, text.length());
    }

    @Override public void onTakeFocus(TextView view, Spannable text, int direction) {
        if ((direction & (View.FOCUS_FORWARD | View.FOCUS_DOWN)) != 0) {
            if (view.getLayout() == null) {
                Selection.setSelection(text, text.length());
            }
        } else {
            Selection.setSelection(text, text.length());
        }
    }

    /**
     * The touch point is turned into a text offset by subtracting padding and adding scroll, so
     * spans are found correctly in padded or scrolled views. Both down and up are consumed when
     * they land on a span.
     */
    @Override public boolean onTouchEvent(TextView view, Spannable text, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= view.getTotalPaddingLeft();
            y -= view.getTotalPaddingTop();
            x += view.getScrollX();
            y += view.getScrollY();
            Layout layout = view.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = text.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(view);
                } else {
                    Selection.setSelection(text, text.getSpanStart(link[0]), text.getSpanEnd(link[0]));
                }
                return true;
            }
        }
        return Touch.onTouchEvent(view, text, event);
    }

    /**
     * Returning true lets the selection be placed anywhere in the text, not only at span bounds.
     */
    @Override public boolean canSelectArbitrarily() {
        return true;
    }
}
