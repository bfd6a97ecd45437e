/*
 * Extends the platform android.app.Fragment, whereas the support library's Fragment extends Object
 * and is added through a FragmentActivity's support fragment manager.
 */
package android.support.v4.b;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment under its shrunk name. It hands on to the platform's
 * android.app.Fragment: each platform callback reaches the shrunk method, whose super call makes
 * the platform's own.
 */
public class n extends Fragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		e(outState);
	}

	public void e(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onResume() {
		o();
	}

	public void o() {
		super.onResume();
	}

	@Override
	public final void onPause() {
		p();
	}

	public void p() {
		super.onPause();
	}

	@Override
	public final void onStop() {
		d();
	}

	public void d() {
		super.onStop();
	}

	@Override
	public final void onDestroy() {
		q();
	}

	public void q() {
		super.onDestroy();
	}

	public final Activity g() {
		return getActivity();
	}

	public final Resources h() {
		return getResources();
	}

	public void a(Intent intent) {
		startActivity(intent);
	}
}
