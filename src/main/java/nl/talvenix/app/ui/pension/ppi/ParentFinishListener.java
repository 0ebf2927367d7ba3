package nl.talvenix.app.ui.pension.ppi;

import android.app.Dialog;

import nl.talvenix.app.actions.ui.AppUtils;

// Finishes the parent fragment's activity when the dialog action completes.
class ParentFinishListener implements AppUtils.DialogCallback {
    final PpiPensionDetailsFragment parent;

    ParentFinishListener(PpiPensionDetailsFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        // getActivity() returns null once the fragment is detached, so this works only while the
        // fragment is attached.
        parent.getActivity().finish();
    }
}
