/*
 * Redraws the exercise sentences through the span's ExerciseViewBuilder whenever an OptionSpan
 * popup menu closes, after a choice or a cancel alike.
 */
package com.zalrotix.english_training;

import androidx.appcompat.widget.PopupMenu;

public final class SingleSpanDismissListener implements PopupMenu.OnDismissListener {
    public final OptionSpan span;

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        span.holder.refreshSentences();
    }

    public SingleSpanDismissListener(OptionSpan span) {
        this.span = span;
    }
}
