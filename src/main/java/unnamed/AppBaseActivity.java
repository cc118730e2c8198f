package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompatActivity, so fragments, the action bar and the support
 * fragment manager are available to every screen.
 */
public class AppBaseActivity extends AppCompatActivity {
}
