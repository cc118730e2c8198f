package com.ui.fragment.my_art;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.optimumbrewlab.businesscardmaker.R;

import unnamed.AppBaseActivity;
import unnamed.MyArtFragment;

/**
 * Portrait host of MyArtFragment, opened by the editor for a result: the fragment puts its choice in the
 * result intent and finishes this activity. The "bundle" extra becomes the fragment's arguments.
 */
public class MyArtActivityPortrait extends AppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = new MyArtFragment();
        fragment.setArguments(getIntent().getBundleExtra("bundle"));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutFHostFragment, fragment, MyArtFragment.class.getName())
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started on this activity (image pickers) are answered to the fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MyArtFragment.class.getName());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
