package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.List;

/**
 * Word suggestions of the search box (an AutoCompleteTextView): matches the typed text against
 * the word list and hands a picked word to the listener.
 */
public class WordSuggestionAdapter extends ArrayAdapter<String> {

    public final AutoCompleteTextView textView;
    public SuggestionClickListener listener;

    public WordSuggestionAdapter(Activity activity, AutoCompleteTextView textView, int layoutRes, int textViewRes, List<String> words) {
        super(activity, layoutRes, textViewRes, words);
        this.textView = textView;
        textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String word = getItem(position);
                if (listener != null && word != null) {
                    listener.onSuggestionClick(word);
                }
            }
        });
    }
}
