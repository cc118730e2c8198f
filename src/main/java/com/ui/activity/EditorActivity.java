/*
 * Creates the editor fragment once, under its class-name tag, and later finds it by that tag to
 * pass on activity results and back presses; without the fragment, neither call does anything.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.optimumbrewlab.businesscardmaker.R;

import unnamed.AppBaseActivity;
import unnamed.EditorFragment;

/**
 * Portrait twin of LandScapEditorActivity: hosts a single EditorFragment, tagged with its class
 * name, and forwards activity results and back presses to it.
 */
public class EditorActivity extends AppBaseActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The lookup is null before the first commit has run or after the fragment is removed, so
        // results then go nowhere.
        EditorFragment editorFragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (editorFragment != null) {
            editorFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does only what the fragment's onBackPress does.
        EditorFragment editorFragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (editorFragment != null) {
            editorFragment.onBackPress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "bundle" extra gives null, and the fragment then gets no arguments.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        setContentView(R.layout.activity_temp);
        // After recreation the fragment manager restores the tagged fragment itself, so adding
        // another here would stack a second editor.
        if (savedInstanceState != null) {
            return;
        }
        Fragment editorFragment = new EditorFragment();
        editorFragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction()
                .replace(R.id.layoutFHostFragment, editorFragment, EditorFragment.class.getName())
                .commit();
    }
}
