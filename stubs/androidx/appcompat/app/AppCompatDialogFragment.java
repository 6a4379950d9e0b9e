// Stand-in for AndroidX AppCompat's AppCompatDialogFragment: a framework android.app.DialogFragment.
package androidx.appcompat.app;

import android.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {
}
