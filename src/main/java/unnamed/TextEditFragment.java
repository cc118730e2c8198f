/*
 * Fragment for the editor's text panel. onCreateView wires the buttons, and onViewCreated wires
 * the seek bars and applies the fragment arguments to them. Each button tap and each user move of
 * a seek bar becomes one call on listener. The font button opens the font picker, and its result
 * comes back through onActivityResult. updateFromBundle can be called later to sync the controls
 * with a newly selected text without echoing changes back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

/**
 * The editor's text panel for the selected text: edit, style, alignment, colour, size, opacity,
 * letter spacing, moves and delete. Every change goes to the editor (EditorListener), which
 * applies it to the current page. optionEnabled turns the edit button off.
 */
public class TextEditFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Must be set before use; while null, clicks, seek changes and font results are ignored.
     */
    public EditorListener listener;
    /**
     * Read only in onViewCreated, so it must be set before the view is created to take effect.
     */
    public boolean optionEnabled = true;
    public SeekBar sizeSeekBar;
    public SeekBar opacitySeekBar;
    public SeekBar spacingSeekBar;
    public View editButton;
    /**
     * True while updateFromBundle moves the seek bars, so onProgressChanged ignores those changes.
     */
    public boolean updating = false;
    /**
     * Request code that matches the font picker's result in onActivityResult.
     */
    public static final int REQUEST_FONT = 3301;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editor_text_panel, container, false);
        sizeSeekBar = view.findViewById(R.id.seekTextSize);
        opacitySeekBar = view.findViewById(R.id.seekTextOpacity);
        spacingSeekBar = view.findViewById(R.id.seekTextSpacing);
        editButton = view.findViewById(R.id.btnTextEdit);
        int[] buttons = {R.id.btnTextClose, R.id.btnTextEdit, R.id.btnTextBold, R.id.btnTextItalic, R.id.btnTextUnderline,
                R.id.btnTextAlignLeft, R.id.btnTextAlignCenter, R.id.btnTextAlignRight, R.id.btnTextColor, R.id.btnTextFont, R.id.btnTextDelete,
                R.id.btnTextMoveLeft, R.id.btnTextMoveRight, R.id.btnTextMoveUp, R.id.btnTextMoveDown,
                R.id.btnTextRotateLeft, R.id.btnTextRotateRight};
        for (int id : buttons) {
            View button = view.findViewById(id);
            // Ids missing from the layout are skipped, so the layout need not contain every
            // button.
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        spacingSeekBar.setOnSeekBarChangeListener(this);
        // The edit button is dimmed to 40% alpha as well as disabled, so the disabled state is
        // visible.
        editButton.setEnabled(optionEnabled);
        editButton.setAlpha(optionEnabled ? 1.0F : 0.4F);
        updateFromBundle(getArguments());
    }

    /**
     * Sets the controls from the selected text (keys of CardEditFragment.textBundle) without
     * sending changes back.
     */
    public void updateFromBundle(Bundle bundle) {
        // Before the view exists sizeSeekBar is null, so early calls do nothing.
        if (bundle == null || sizeSeekBar == null) {
            return;
        }
        updating = true;
        // A missing text_size keeps the current progress; a float size is truncated, so 24.7 gives
        // 24.
        sizeSeekBar.setProgress((int) bundle.getFloat("text_size", sizeSeekBar.getProgress()));
        opacitySeekBar.setProgress(bundle.getInt("opacity", 100));
        // Spacing is stored as a fraction and shown scaled by 100, so 0.05 gives progress 5;
        // onProgressChanged divides back.
        spacingSeekBar.setProgress((int) (bundle.getFloat("letter_spacing", 0.0F) * 100));
        updating = false;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btnTextClose) {
            listener.onClose(3);
            try {
                // The back stack is popped only when it has entries; failures are printed, and
                // onClose has already run.
                FragmentManager fragmentManager = getParentFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btnTextEdit) {
            listener.editText();
        } else if (id == R.id.btnTextBold) {
            listener.toggleBold();
        } else if (id == R.id.btnTextItalic) {
            listener.toggleItalic();
        } else if (id == R.id.btnTextUnderline) {
            listener.toggleUnderline();
        } else if (id == R.id.btnTextAlignLeft) {
            listener.alignLeft();
        } else if (id == R.id.btnTextAlignCenter) {
            listener.alignCenter();
        } else if (id == R.id.btnTextAlignRight) {
            listener.alignRight();
        } else if (id == R.id.btnTextColor) {
            listener.showTextColorChoice();
        } else if (id == R.id.btnTextFont) {
            // The picked font returns through onActivityResult under REQUEST_FONT.
            startActivityForResult(new Intent(getActivity(), ObFontMainActivity.class), REQUEST_FONT);
        } else if (id == R.id.btnTextDelete) {
            listener.deleteSelected();
        } else if (id == R.id.btnTextMoveLeft) {
            listener.moveLeft();
        } else if (id == R.id.btnTextMoveRight) {
            listener.moveRight();
        } else if (id == R.id.btnTextMoveUp) {
            listener.moveUp();
        } else if (id == R.id.btnTextMoveDown) {
            listener.moveDown();
        } else if (id == R.id.btnTextRotateLeft) {
            listener.rotateLeft();
        } else if (id == R.id.btnTextRotateRight) {
            listener.rotateRight();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FONT && resultCode == Activity.RESULT_OK && data != null && listener != null) {
            String path = data.getStringExtra(DownloadFragment.EXTRA_FONT_PATH);
            // Without a path no font change is sent; the name may still be null.
            if (path != null) {
                listener.onFontChanged(0, data.getStringExtra(DownloadFragment.EXTRA_FONT_NAME), Typeface.createFromFile(path));
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser filters out programmatic setProgress calls, and updating covers
        // updateFromBundle as well.
        if (updating || listener == null || !fromUser) {
            return;
        }
        if (seekBar == sizeSeekBar) {
            // Progress 0 is sent as size 1, so the text size never reaches zero.
            listener.setTextSize(Math.max(1, progress));
        } else if (seekBar == opacitySeekBar) {
            listener.setOpacity(progress);
        } else if (seekBar == spacingSeekBar) {
            // Progress 7 gives letter spacing 0.07, the inverse of the scaling in
            // updateFromBundle.
            listener.setLetterSpacing(progress / 100.0F);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
