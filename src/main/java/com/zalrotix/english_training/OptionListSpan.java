package com.zalrotix.english_training;

import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;

class OptionListSpan extends ClickableSpan {
    final ExerciseViewBuilder holder;
    final int start;
    final int offset;
    final ArrayList options;
    OptionListSpan(ExerciseViewBuilder optionsBuilder, int relativeStart, int offset, ArrayList options) {
        this.holder = optionsBuilder;
        this.start = relativeStart;
        this.offset = offset;
        this.options = options;
    }

    @Override public void onClick(View view) {
        // We place the Textview in very exact position through the margins, so it displays
        // over the exact word it replaces.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) holder.trickyButton.getLayoutParams();
        l.topMargin = (int) holder.touchY;
        l.leftMargin = (int) holder.touchX;
        holder.trickyButton.setLayoutParams(l);
        // Position for the Callback.
        holder.counter = this.start + this.offset;
        // We have to split again the options and put them in another widget
        holder.extraStrings = ((String) options.get(holder.counter)).split("\\|");
        // Now we build the PopupMenu
        holder.trickyButton.post(() -> {
            PopupMenu p = new PopupMenu(holder.activity, holder.trickyButton);
            p.setGravity(Gravity.CENTER_HORIZONTAL);
            p.setOnMenuItemClickListener(holder.touchListener);
            // Refresh the sentences once the popup is closed
            p.setOnDismissListener(new MultiSpanDismissListener(this));
            for (int i = 0; i < holder.extraStrings.length; i++) {
                String option = holder.extraStrings[i].replace("*", "")
                        .replace("\u00a0\u00a0\u00a0\u00a0\u00a0\u25e2", "...");
                p.getMenu().add(Menu.FIRST, i, i, option);
            }

            p.show();
        });
    }
}
