package nl.talvenix.app.ui.activity.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

/**
 * Keeps two CompositeDisposable instances, one tied to pause and resume, the other to attach and detach.
 */
public abstract class BaseFragment extends Fragment {

	private CompositeDisposable pauseDisposables  = new CompositeDisposable();
	private CompositeDisposable detachDisposables = new CompositeDisposable();

	public final CompositeDisposable getPauseDisposables() {
		return this.pauseDisposables;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		
		if (this.detachDisposables.isDisposed()) {
			this.detachDisposables = new CompositeDisposable();
		}
	}

	@Override
	public void onDetach() {
		
		// Runs before super.onDetach, on the instance in use since attach.
		this.detachDisposables.dispose();
		
		super.onDetach();
	}
	
	@Override
	public void onPause() {

		this.pauseDisposables.dispose();

		super.onPause();
	}

	@Override
	public void onResume() {
		
		super.onResume();
		
		// Replaced only when isDisposed() returns true; otherwise the same instance is kept across resumes.
		if (this.pauseDisposables.isDisposed()) {
			this.pauseDisposables = new CompositeDisposable();
		}
	}

	private HashMap viewCache;
	
	public void clearViewCache() {
		HashMap hashMap = this.viewCache;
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
