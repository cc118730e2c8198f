package com.talrono.obbackgroundremover.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.optimumbrewlab.businesscardmaker.R;

import unnamed.AppBaseActivity;

/**
 * "How to capture" help of the background remover: tips for taking a photo whose background can
 * be removed well. Closed with its back button.
 */
public class ObBgRemoverInfoActivity extends AppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_bg_remover_info_activity);
        TextView tips = findViewById(R.id.txtInfoTips);
        StringBuilder builder = new StringBuilder();
        for (String tip : getResources().getStringArray(R.array.ob_bg_remover_info_tips)) {
            builder.append("\u2022 ").append(tip).append("\n\n");
        }
        tips.setText(builder.toString().trim());
        findViewById(R.id.btnInfoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
