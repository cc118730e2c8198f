/*
 * DialogFragment that reads its arguments in onCreate, then fills and focuses the field with the
 * keyboard open once the view exists. Done checks the text and hands it to listener, which is set
 * from outside. When that listener is the EditorFragment and its current page is a
 * CardEditFragment, the page's textUpdate flag is first set from "is_update". Both buttons hide
 * the keyboard and dismiss the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Full-screen text entry of the editor. "ip_text" is the starting text and "is_update" tells
 * whether it edits the selected text or adds a new one; the entered text goes back through
 * dispatchThirtyFirst, and a failure through onError.
 */
public class PanelHost extends DialogFragment implements View.OnClickListener {
    /**
     * Set by the caller; while it is null, Done only closes the dialog.
     */
    public ErrorListener listener;
    public EditText textInput;
    /**
     * Without arguments these defaults apply: empty text, and a new text is added.
     */
    public String inputText = "";
    public boolean isUpdate = false;

    public interface ErrorListener {

        void onError();

        void dispatchThirtyFirst(String actionData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            inputText = bundle.getString("ip_text", "");
            isUpdate = bundle.getBoolean("is_update", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editor_text_dialog, container, false);
        textInput = view.findViewById(R.id.edtPanelText);
        view.findViewById(R.id.btnPanelDone).setOnClickListener(this);
        view.findViewById(R.id.btnPanelCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textInput.setText(inputText);
        // The cursor is placed at the end: for "Hello" it sits at 5.
        textInput.setSelection(textInput.getText().length());
        textInput.requestFocus();
        // SOFT_INPUT_STATE_VISIBLE opens the keyboard with the dialog; the null checks cover the
        // case where there is no dialog window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnPanelDone) {
            String text = textInput.getText().toString();
            // Text made only of whitespace is refused with an error on the field and the dialog
            // stays open; text that passes is sent untrimmed.
            if (text.trim().isEmpty()) {
                textInput.setError(getString(R.string.editor_enter_text));
                return;
            }
            // The keyboard is hidden before dismissal, while the field still has its window token.
            hideKeyboard();
            try {
                // The flag is set before dispatch, so it is already in place when the page
                // receives the text.
                if (listener instanceof EditorFragment && ((EditorFragment) listener).currentPage() instanceof CardEditFragment) {
                    ((CardEditFragment) ((EditorFragment) listener).currentPage()).textUpdate = isUpdate;
                }
                if (listener != null) {
                    listener.dispatchThirtyFirst(text);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError();
                }
            }
            // Dismissing with state loss allowed avoids the exception a plain dismiss throws after
            // the activity has saved its state.
            dismissAllowingStateLoss();
        } else if (id == R.id.btnPanelCancel) {
            hideKeyboard();
            dismissAllowingStateLoss();
        }
    }

    public void hideKeyboard() {
        if (getActivity() != null && textInput != null) {
            // With no activity, no field or no InputMethodManager, the keyboard is left as it is.
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
            }
        }
    }
}
