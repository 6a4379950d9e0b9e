/*
 * Redraws the exercise sentences through the span's ExerciseViewBuilder whenever an OptionListSpan
 * popup menu closes, whether by a choice or by a cancel.
 */
package com.zalrotix.english_training;

import androidx.appcompat.widget.PopupMenu;

public final class MultiSpanDismissListener implements PopupMenu.OnDismissListener {
    public final OptionListSpan span;

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        span.holder.refreshSentences();
    }

    public MultiSpanDismissListener(OptionListSpan extraSpan) {
        this.span = extraSpan;
    }
}
