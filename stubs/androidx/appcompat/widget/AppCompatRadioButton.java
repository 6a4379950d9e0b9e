// Stand-in for AndroidX AppCompat's AppCompatRadioButton: a framework android.widget.RadioButton.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.RadioButton;

public class AppCompatRadioButton extends RadioButton {

    public AppCompatRadioButton(Context context) {
        super(context);
    }
}
