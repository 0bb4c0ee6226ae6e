package android.support.v4.b;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The fragment under the names the app calls it by; it hands on to androidx's Fragment.
 */
public class l extends Fragment {

    /** Makes the view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The hosting activity. */
    public android.support.v7.a.d g() {
        return (android.support.v7.a.d) getActivity();
    }

    public void a(Activity activity) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void q() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        b();
    }

    @Override
    public void onStart() {
        super.onStart();
        c();
    }

    @Override
    public void onStop() {
        super.onStop();
        d();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        q();
    }
}
