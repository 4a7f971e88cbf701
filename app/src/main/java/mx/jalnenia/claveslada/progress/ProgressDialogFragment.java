package mx.jalnenia.claveslada.progress;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import mx.jalnenia.claveslada.R;

/**
 * The dialog that the search results' loader shows while it searches.
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * @param loaderId the loader whose work the dialog stands for
     */
    public static ProgressDialogFragment newInstance(int loaderId) {
        return new ProgressDialogFragment();
    }

    /**
     * Indeterminate, because the search reports no progress that could fill a bar. The message
     * comes from resources, so it follows the app language.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.searching));
        return dialog;
    }
}
