/*
 * Hosts a single EditorFragment, created with the launching intent's "bundle" extra as its
 * arguments. Activity results and back presses are forwarded to that fragment, which is looked up
 * by its class-name tag.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.optimumbrewlab.businesscardmaker.R;

import unnamed.AppBaseActivity;
import unnamed.EditorFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class LandScapEditorActivity extends AppBaseActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // If no fragment has the tag, the result goes only to super.
        EditorFragment editorFragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (editorFragment != null) {
            editorFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is passed to the fragment's onBackPress without calling super, so the
        // activity does not finish unless the fragment does it.
        EditorFragment editorFragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (editorFragment != null) {
            editorFragment.onBackPress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        setContentView(R.layout.activity_temp);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {
        Fragment EditorFragmentnew = new EditorFragment();
        EditorFragmentnew.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransactionHelper = manager.beginTransaction();
        // The class name is the tag, and it is the same key the lookups above use.
        fragmentTransactionHelper.replace(R.id.layoutFHostFragment, EditorFragmentnew, EditorFragment.class.getName());
        fragmentTransactionHelper.commit();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
