/*
 * Hosts one font-picker screen, picked by the integer extra "EXTRA_FRAGMENT_SIGNUP". Values 1 to 8
 * each map to one fragment, and any other value leaves the host container empty. The extra
 * "bundle" becomes the fragment's arguments. A boolean saved in onSaveInstanceState and read back
 * in onCreate keeps the fragment from being added again after recreation. Two static flags ask
 * onPrepareOptionsMenu to show the add or save items once.
 */
package com.talrono.obfontpicker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseGboardFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseSamsungFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontHowToUseSwiftFragment;
import com.talrono.obfontpicker.ui.fragment.ObFontTutorialVideoFragment;


import unnamed.AddFontFragment;
import unnamed.AppBaseActivity;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.BaseFontFragment;
import unnamed.FontConfigManager;
import unnamed.FontSearchFragment;
import unnamed.FontSetupFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.Logger2;
import unnamed.SaveFontFragment;

public class ObFontBaseFragmentActivity extends AppBaseActivity implements View.OnClickListener{

    public TextView titleView;
    public ImageView backButton;
    public int backIconRes;
    public ImageView tutorialVideoButton;

    public BaseFontFragment currentFragment;

    /**
     * Static, so they are shared by every instance; each flag is cleared as soon as
     * onPrepareOptionsMenu uses it, so it shows its item for one menu preparation.
     */
    public static boolean showAddNewMenu, showSaveMenu;
    /**
     * True when this activity is being recreated from state written by onSaveInstanceState.
     */
    public boolean stateSaved = false;

    static {
        // Enables vector drawables loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug("BaseFragmentActivity", "**onActivityResult()**");
        FragmentManager fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger2.info("BaseFragmentActivity", "onBackPressed()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug("BaseFragmentActivity", "onCreate");
        setContentView(R.layout.ob_font_base_activity);

        if(savedInstanceState != null){
            // The key matches the one written in onSaveInstanceState; a fresh launch leaves
            // stateSaved false.
            stateSaved = savedInstanceState.getBoolean("isStateSaved", false);
        } else {
            Logger2.debug("BaseFragmentActivity", "** savedInstanceState is null **");
        }
        titleView = findViewById(R.id.toolBarTitle);
        backButton = findViewById(R.id.btnBack);

        backIconRes = R.drawable.ob_font_ic_back_white;

        // The back icon comes from FontConfigManager's backIconResId, which replaces the
        // white-back default set on the line above.
        backIconRes = FontConfigManager.getInstance().backIconResId;

        // A failure to set the image is caught and its stack trace printed, so a bad resource id
        // does not stop onCreate.
        try {
            backButton.setImageResource(backIconRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tutorialVideoButton = findViewById(R.id.btnTutorialVideo);

        titleView.setText("");

        // finish() only schedules the close; the rest of onCreate still runs, so everything below
        // must cope with a missing downloader.
        if (FontConfigManager.getInstance().fontDownloader == null) {
            finish();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays any exit transition before closing, and simply finishes when there is
                // none.
                finishAfterTransition();
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        tutorialVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this activity to FontConfigManager.openFontPicker.
                FontConfigManager.getInstance().openFontPicker(ObFontBaseFragmentActivity.this);
            }
        });

        ////////////Extra fragment from Intent//////////////////////
        int extraFragment = getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0);
        // Only the search screen (value 8) shows the tutorial-video button; for example, extra 3
        // opens AddFontFragment with the button GONE.
        if (extraFragment == 8) {
            tutorialVideoButton.setVisibility(View.VISIBLE);
        } else {
            tutorialVideoButton.setVisibility(View.GONE);
        }
        BaseFontFragment fragment = null;
        // A missing extra reads as 0 and lands in default, which leaves fragment null and reaches
        // the "fragment is null" branch.
        switch (extraFragment) {
            case 1:
                fragment = new ObFontTutorialVideoFragment();
                break;
            case 2:
                fragment = new FontSetupFragment();
                break;
            case 3:
                fragment = new AddFontFragment();
                break;
            case 4:
                fragment = new SaveFontFragment();
                break;
            case 5:
                fragment = new ObFontHowToUseGboardFragment();
                break;
            case 6:
                fragment = new ObFontHowToUseSamsungFragment();
                break;
            case 7:
                fragment = new ObFontHowToUseSwiftFragment();
                break;
            case 8:
                fragment = new FontSearchFragment();
                break;
            default:
                break;
        }
        currentFragment = fragment;
        if (currentFragment != null) {
            Bundle extras = getIntent().getBundleExtra("bundle");
            currentFragment.setArguments(extras);
            Logger2.info("BaseFragmentActivity", "current fragment: " + currentFragment.getClass().getName());
            // After recreation the fragment manager brings back its own fragments, so the new
            // instance is placed only on a first launch.
            if (!stateSaved){
                BaseFontFragment fragmentToShow = currentFragment;
                Logger2.debug("BaseFragmentActivity", "ChangeCurrentFragment");
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransactionHelper = fragmentManager.beginTransaction();
                // Tagged with its class name, so the hosted fragment can be found with
                // findFragmentByTag.
                fragmentTransactionHelper.replace(R.id.layoutFHostFragment, fragmentToShow, fragmentToShow.getClass().getName());
                fragmentTransactionHelper.commit();
            }
            // Asks for a new menu preparation, so onPrepareOptionsMenu runs and uses the static
            // menu flags.
            invalidateOptionsMenu();

        } else {
            Logger2.debug("BaseFragmentActivity", "fragment is null");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ob_font_menu_base, menu);
        Logger2.debug("BaseFragmentActivity", "onCreateOptionsMenu()");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Listeners and view fields are cleared after the superclass call, so the anonymous click
        // listeners no longer hold onto this activity.
        super.onDestroy();

        Logger2.info("BaseFragmentActivity", "onDestroy()");

        if (titleView != null) {
            titleView = null;
        }

        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }

        if (tutorialVideoButton != null) {
            tutorialVideoButton.setOnClickListener(null);
            tutorialVideoButton = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each item becomes visible only if its flag was set since the last preparation; otherwise
        // it is hidden, and the flag is reset after use.
        if (showAddNewMenu) {
            menu.findItem(R.id.menu_add_new).setVisible(true);
            showAddNewMenu = false;
        } else {
            menu.findItem(R.id.menu_add_new).setVisible(false);
        }
        if (showSaveMenu) {
            menu.findItem(R.id.menu_save).setVisible(true);
            showSaveMenu = false;
        } else {
            menu.findItem(R.id.menu_save).setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key is written before the superclass call so it is stored with the rest of the saved
        // state for onCreate to read.
        outState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(outState);
        Logger2.debug("BaseFragmentActivity", "onSaveInstanceState");
    }

    @Override
    public void onClick(View view) {
    }
}
