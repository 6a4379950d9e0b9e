// Stand-in for AndroidX AppCompat's dialog fragment (r0): a framework android.app.DialogFragment.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class r0 extends DialogFragment {

    /** Creates the fragment's view; subclasses override it. */
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Called when the fragment resumes; subclasses override it. */
    public void h0() {
    }

    /** Called once the view exists; subclasses override it. */
    public void l0(View view, Bundle savedInstanceState) {
    }

    public void U0() {
        dismiss();
    }

    public View G() {
        return getView();
    }

    public Activity h() {
        return getActivity();
    }

    public LayoutInflater t() {
        return getActivity().getLayoutInflater();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return W(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        h0();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        l0(view, savedInstanceState);
    }
}
