/*
 * Hosts one fragment chosen by an int extra. onCreate maps the code through createFragment, gives
 * the fragment its arguments and places it in the host container; a code with no screen finishes
 * the activity at once. After recreation, the flag written by onSaveInstanceState makes onCreate
 * take the restored fragment instead of adding a new one. currentFragment receives forwarded
 * activity results and, when it is a CutoutsFragment, the back press before normal back handling.
 */
package com.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.optimumbrewlab.businesscardmaker.R;

import unnamed.AboutUsFragment;
import unnamed.AddNewCardFragment;
import unnamed.AddNewCategoryFragment;
import unnamed.AppBaseActivity;
import unnamed.BlogDetailFragment;
import unnamed.BusinessCardHolderFragment;
import unnamed.BusinessCardProfileFragment;
import unnamed.CardHolderFragment;
import unnamed.CreateFragment;
import unnamed.CreateQrCodeFragment;
import unnamed.CustomRatioFragment;
import unnamed.CutoutsFragment;
import unnamed.FeedbackFragment;
import unnamed.LearnToolsFragment;
import unnamed.PremiumFragment;
import unnamed.ResultFragment;
import unnamed.SavedDraftFragment;
import unnamed.ScanFragment;
import unnamed.SettingFragment;
import unnamed.ShortcutSourceFragment;

/**
 * The app's screen router: shows the one fragment picked by the int extra "EXTRA_FRAGMENT_SIGNUP",
 * with the nested "bundle" extra as its arguments, under a toolbar the fragments may title or hide.
 */
public class BaseFragmentActivity extends AppBaseActivity {

    /**
     * Public so hosted fragments can reach the bar; onCreate blanks its title and enables the up
     * arrow.
     */
    public Toolbar toolbarLayout;
    public TextView toolbarTitle;
    public Fragment currentFragment;
    /**
     * True only in an instance recreated from saved state, read from the "isStateSaved" key that
     * onSaveInstanceState writes.
     */
    public boolean stateSaved = false;

    /**
     * The fragment for a screen code, or null for a code with no screen.
     */
    public static Fragment createFragment(int code) {
        // The codes have gaps: 0 (the extra's default), 6 to 9, 20, 24 and any other value return
        // null, which onCreate treats as a reason to finish. Each call builds a new instance.
        switch (code) {
            case 1:
                return new SettingFragment();
            case 2:
                return new CustomRatioFragment();
            case 3:
                return new PremiumFragment();
            case 4:
                return new FeedbackFragment();
            case 5:
                return new AboutUsFragment();
            case 10:
                return new SavedDraftFragment();
            case 11:
                return new BusinessCardProfileFragment();
            case 12:
                return new ScanFragment();
            case 13:
                return new CreateFragment();
            case 14:
                return new CardHolderFragment();
            case 15:
                return new BusinessCardHolderFragment();
            case 16:
                return new AddNewCategoryFragment();
            case 17:
                return new AddNewCardFragment();
            case 18:
                return new ResultFragment();
            case 19:
                return new CreateQrCodeFragment();
            case 21:
                return new ShortcutSourceFragment();
            case 22:
                return new LearnToolsFragment();
            case 23:
                return new BlogDetailFragment();
            case 25:
                return new CutoutsFragment();
            default:
                return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);
        if (savedInstanceState != null) {
            stateSaved = savedInstanceState.getBoolean("isStateSaved", false);
        }
        toolbarLayout = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        setSupportActionBar(toolbarLayout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar's own title is blanked; the separate title view also starts empty
            // until a fragment sets it.
            getSupportActionBar().setTitle("");
        }
        toolbarTitle.setText("");

        // A missing extra reads as 0, which createFragment maps to no screen.
        int code = getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0);
        if (stateSaved) {
            // The fragment manager restores the fragment shown before.
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment);
            // Returning before createFragment keeps a second copy from being added on top of the
            // restored fragment.
            return;
        }
        currentFragment = createFragment(code);
        if (currentFragment == null) {
            finish();
            return;
        }
        // Arguments come from the "bundle" extra; without one, the intent's own extras.
        Bundle args = getIntent().getBundleExtra("bundle");
        // getExtras can also be null, and then the fragment gets no arguments.
        currentFragment.setArguments(args != null ? args : getIntent().getExtras());
        // The fragment is tagged with its class name, so findFragmentByTag with that name can find
        // it. commit is asynchronous, so the fragment is attached only after the transaction runs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutFHostFragment, currentFragment, currentFragment.getClass().getName())
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of requests started on the activity (not the fragment) go to the shown fragment.
        if (currentFragment != null && currentFragment.isAdded()) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // CutoutsFragment's handler runs first; normal back handling still follows whatever it
        // did.
        if (currentFragment instanceof CutoutsFragment) {
            ((CutoutsFragment) currentFragment).onBackPress();
        }
        // The keyboard is hidden before super finishes the back step, while the focused view is
        // still attached.
        hideKeyboard();
        super.onBackPressed();
    }

    /**
     * Hides the soft keyboard from whichever view has the focus.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view supplies the window token, so the hide call
            // still targets this window.
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then there is nothing to hide.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This key makes the next onCreate reuse the restored fragment instead of creating one.
        outState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(outState);
    }
}
