// Stand-in for AndroidX AppCompat's AppCompatEditText: a framework android.widget.EditText.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.EditText;

public class AppCompatEditText extends EditText {

    public AppCompatEditText(Context context) {
        super(context);
    }
}
