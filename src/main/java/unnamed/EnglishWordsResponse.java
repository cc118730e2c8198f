package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The search suggestion words of the asset en_words.json: {"en_words":["...", ...]}.
 */
public class EnglishWordsResponse implements Serializable {

    @SerializedName("en_words")
    @Expose
    private ArrayList<String> enWords = null;

    public ArrayList<String> getEnWords() {
        return enWords;
    }
}
