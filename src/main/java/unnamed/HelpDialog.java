/*
 * Dialog that inflates base_help_dialog in onCreate and dismisses itself when its OK button is
 * tapped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Short how-to of the background remover, closed with its button.
 */
public class HelpDialog extends Dialog {

    public HelpDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_help_dialog);
        View btnOk = findViewById(R.id.btnHelpOk);
        // The button is looked up by id, so a layout without btnHelpOk leaves the dialog without
        // this way to close.
        if (btnOk != null) {
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
}
