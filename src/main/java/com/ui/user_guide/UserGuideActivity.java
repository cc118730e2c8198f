/*
 * Pages through tips loaded from two string arrays. The page field indexes both arrays, showPage
 * draws that page, onClick advances or closes, and onSaveInstanceState keeps the page across
 * recreation. Every way out (Skip, the done button on the last page, and Back) runs closeGuide,
 * which writes is_first_time as false before finishing.
 */
package com.ui.user_guide;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.optimumbrewlab.businesscardmaker.R;

import unnamed.AppBaseActivity;
import unnamed.AppSettings;

/**
 * First-run guide of the editor, shown once over it: a few pages of tips, paged with Next and
 * closed with Skip or Got it. Closing clears "is_first_time", so the editor no longer opens it.
 */
public class UserGuideActivity extends AppBaseActivity implements View.OnClickListener {

    public String[] titles;
    public String[] texts;
    public int page = 0;
    private TextView txtGuideTitle, txtGuideText, txtGuidePage;
    private Button btnSkip, btnNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        titles = getResources().getStringArray(R.array.user_guide_titles);
        texts = getResources().getStringArray(R.array.user_guide_texts);
        txtGuideTitle = findViewById(R.id.txtGuideTitle);
        txtGuideText = findViewById(R.id.txtGuideText);
        txtGuidePage = findViewById(R.id.txtGuidePage);
        btnSkip = findViewById(R.id.btnSkip);
        btnNext = findViewById(R.id.btnNext);
        btnSkip.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("page", 0);
        }
        showPage();
    }

    public final void showPage() {
        int count = Math.min(titles.length, texts.length);
        // Clamps a restored or advanced page to the shorter array, e.g. a saved page 5 with 3
        // pages shows index 2 as "3 / 3".
        page = Math.max(0, Math.min(page, count - 1));
        txtGuideTitle.setText(titles[page]);
        txtGuideText.setText(texts[page]);
        txtGuidePage.setText((page + 1) + " / " + count);
        boolean last = page >= count - 1;
        btnNext.setText(last ? R.string.user_guide_done : R.string.user_guide_next);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift on the
        // last page.
        btnSkip.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Next on the last page falls through to closing, as does any Skip click.
        if (v.getId() == R.id.btnNext && page < Math.min(titles.length, texts.length) - 1) {
            page++;
            showPage();
        } else {
            closeGuide();
        }
    }

    @Override
    public void onBackPressed() {
        closeGuide();
    }

    public final void closeGuide() {
        AppSettings settings = AppSettings.getInstance();
        settings.editor.putBoolean("is_first_time", false);
        // commit writes synchronously, so the flag is stored before the activity finishes.
        settings.editor.commit();
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("page", page);
        super.onSaveInstanceState(outState);
    }
}
