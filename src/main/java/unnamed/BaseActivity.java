package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the full screen preview and the photo picker: an AppCompatActivity that sets the
 * layout a subclass names in getLayoutId(); 0 leaves the content view to the subclass.
 */
public class BaseActivity extends AppCompatActivity {

    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }
}
