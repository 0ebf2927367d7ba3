package nl.talvenix.app.ui.activity.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import f.a.u.a_2;

import java.util.HashMap;

/**
 * Keeps two a_2 instances, one tied to pause and resume, the other to attach and detach.
 */
public abstract class BaseFragment extends Fragment {

	private a_2 pauseDisposables  = new a_2();
	private a_2 detachDisposables = new a_2();

	public final a_2 getPauseDisposables() {
		return this.pauseDisposables;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		
		if (this.detachDisposables.c()) {
			this.detachDisposables = new a_2();
		}
	}

	@Override
	public void onDetach() {
		
		// Runs before super.onDetach, on the instance in use since attach.
		this.detachDisposables.a();
		
		super.onDetach();
	}
	
	@Override
	public void onPause() {

		this.pauseDisposables.a();

		super.onPause();
	}

	@Override
	public void onResume() {
		
		super.onResume();
		
		// Replaced only when c() returns true; otherwise the same instance is kept across resumes.
		if (this.pauseDisposables.c()) {
			this.pauseDisposables = new a_2();
		}
	}

	private HashMap _$_findViewCache;
	
	public void clearViewCache() {
		HashMap hashMap = this._$_findViewCache;
		if (hashMap != null) {
			hashMap.clear();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearViewCache();
	}

}
