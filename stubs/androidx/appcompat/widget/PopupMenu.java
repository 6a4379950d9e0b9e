// Stand-in for AndroidX AppCompat's PopupMenu: a framework android.widget.PopupMenu whose dismiss listener gets this class.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

public class PopupMenu extends android.widget.PopupMenu {

    public interface OnDismissListener {
        void onDismiss(PopupMenu popupMenu);
    }

    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(menu -> listener.onDismiss(this));
    }
}
