/*
 * Inserts clip content into a TextView. Each item of the clip is turned into text, plain or styled
 * depending on flag 1. The first non-null item replaces the current selection, and each later one
 * is added on a new line at the cursor. Payloads from source 2 are handed back untouched; all
 * others are consumed and null is returned.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class TextViewContentReceiver implements ReceiveContentListener {
   public TextViewContentReceiver() {
   }

   @Override
   public ContentPayload onReceiveContent(View view, ContentPayload payload) {
      if (Log.isLoggable("ReceiveContent", 3)) {
         StringBuilder message = new StringBuilder();
         message.append("onReceive: ");
         message.append(payload);
      }

      if (payload.info.getSource() == 2) {
         return payload;
      } else {
         ClipData clip = payload.info.getClip();
         int flags = payload.info.getFlags();
         // The view has to be a TextView holding an Editable, or these casts throw
         // ClassCastException.
         TextView textView = (TextView)view;
         Editable text = (Editable)textView.getText();
         Context context = textView.getContext();
         boolean replaced = false;

         for(int index = 0; index < clip.getItemCount(); ++index) {
            ClipData.Item item = clip.getItemAt(index);
            CharSequence sequence;
            // flag 1: paste as plain text
            if ((flags & 1) != 0) {
               sequence = item.coerceToText(context);
               if (sequence instanceof Spanned) {
                  sequence = sequence.toString();
               }
            } else {
               sequence = item.coerceToStyledText(context);
            }

            if (sequence != null) {
               if (!replaced) {
                  int selectionStart = Selection.getSelectionStart(text);
                  int selectionEnd = Selection.getSelectionEnd(text);
                  // Selection bounds are -1 when there is no selection, so both are clamped to 0,
                  // and a reversed selection from 7 to 3 still replaces 3 to 7. Moving the cursor
                  // to max first leaves it after the inserted text, which is where later items go.
                  int min = Math.max(0, Math.min(selectionStart, selectionEnd));
                  int max = Math.max(0, Math.max(selectionStart, selectionEnd));
                  Selection.setSelection(text, max);
                  text.replace(min, max, sequence);
                  replaced = true;
               } else {
                  text.insert(Selection.getSelectionEnd(text), "\n");
                  text.insert(Selection.getSelectionEnd(text), sequence);
               }
            }
         }

         return null;
      }
   }
}
