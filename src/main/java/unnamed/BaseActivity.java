package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the full screen preview and the photo picker: an AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
