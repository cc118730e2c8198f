/*
 * Shows a grid of promoted apps, each with an icon, a title and a background colour, plus a close
 * button and an install-now panel that opens a store page. onCreate fills three parallel lists in
 * the same order and hands them to MarketingAdapter, so the icon, title and colour at index i
 * describe the same entry. Adding, removing or reordering an entry means changing all three lists
 * at the same position.
 */
package com.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

import unnamed.ActivityUtils;
import unnamed.AppBaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.DrawableDivider;
import unnamed.GridDivider;
import unnamed.MarketingAdapter;
import unnamed.MarketingItemClickListener;

public class MarketingActivity extends AppBaseActivity implements View.OnClickListener {

    public RecyclerView adsRecycler;
    public MarketingAdapter marketingAdapter;

    /**
     * Parallel lists: index i in titles, icons and colors belongs to the same grid entry.
     */
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<Drawable> icons = new ArrayList<>();
    public ArrayList<Integer> colors = new ArrayList<>();


    public RelativeLayout installNowLayout;
    public ImageView closeButton;

    /**
     * One handler serves both clickable views and chooses the action by view id; any other id does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnClose) {
            finish();
        } else if (viewId == R.id.layInstallNow) {
            // The link opens only while the activity is still valid.
            if (ActivityUtils.isActivityValid(MarketingActivity.this)) {
                ActivityUtils.openUrl(MarketingActivity.this, "https://play.google.com/store/apps/details?id=com.bg.flyermaker");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing);

        adsRecycler = findViewById(R.id.listAllMarketingAds);
        installNowLayout = findViewById(R.id.layInstallNow);
        closeButton =  findViewById(R.id.btnClose);

        // Each listener is attached only when its view exists in the layout.
        if (installNowLayout != null) {
            installNowLayout.setOnClickListener(MarketingActivity.this);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(MarketingActivity.this);
        }

        // Nine icons, in the same order as the nine titles and nine colours below.
        icons.add(ContextCompat.getDrawable(MarketingActivity.this, R.drawable.mk_logo_maker));
        icons.add(ContextCompat.getDrawable(MarketingActivity.this, R.drawable.mk_intro_maker));
        icons.add(ContextCompat.getDrawable(MarketingActivity.this, R.drawable.mk_mvm));
        icons.add(ContextCompat.getDrawable(MarketingActivity.this, R.drawable.mk_brochure_maker));
        icons.add(ContextCompat.getDrawable(MarketingActivity.this, R.drawable.mk_smpm));
        icons.add(ContextCompat.getDrawable(MarketingActivity.this, R.drawable.mk_poster_maker));
        icons.add(ContextCompat.getDrawable(MarketingActivity.this, R.drawable.mk_banner_maker));
        icons.add(ContextCompat.getDrawable(MarketingActivity.this, R.drawable.mk_brand_maker));
        icons.add(ContextCompat.getDrawable(MarketingActivity.this, R.drawable.mk_avm));

        titles.add(getString(R.string.logo_maker));
        titles.add(getString(R.string.intro_maker));
        titles.add(getString(R.string.mvm_maker));
        titles.add(getString(R.string.brochure_maker));
        titles.add(getString(R.string.smpm_maker));
        titles.add(getString(R.string.poster_maker));
        titles.add(getString(R.string.banner_maker));
        titles.add(getString(R.string.brand_maker));
        titles.add(getString(R.string.avm_maker));


        // Background colours, one per title at the same index.
        colors.add(Color.parseColor("#F8DDF0"));
        colors.add(Color.parseColor("#D9F7FF"));
        colors.add(Color.parseColor("#F8DDF0"));
        colors.add(Color.parseColor("#D5D9FF"));
        colors.add(Color.parseColor("#FFF6D7"));
        colors.add(Color.parseColor("#D5D9FF"));
        colors.add(Color.parseColor("#E7F1CC"));
        colors.add(Color.parseColor("#F9E2FF"));
        colors.add(Color.parseColor("#E7F1CC"));


        // Two decorations built from the same divider drawable are both added to the grid.
        GridDivider itemDivider = new GridDivider(ContextCompat.getDrawable(MarketingActivity.this, R.drawable.divider));
        DrawableDivider decoration = new DrawableDivider(ContextCompat.getDrawable(MarketingActivity.this, R.drawable.divider));

        // The decorations and layout manager are applied only when the helper returns a manager;
        // the adapter is set either way.
        GridLayoutManager gridLayoutManager = ActivityUtils.getGridLayoutManager(MarketingActivity.this);

        if (gridLayoutManager != null) {
            adsRecycler.addItemDecoration(decoration);
            adsRecycler.addItemDecoration(itemDivider);
            adsRecycler.setLayoutManager(gridLayoutManager);
        }

        // Passes the isTablet bool resource to the adapter.
        boolean isTabletXhdpi = getResources().getBoolean(R.bool.isTablet);
        marketingAdapter = new MarketingAdapter(MarketingActivity.this, icons, titles, colors, isTabletXhdpi);
        adsRecycler.setAdapter(marketingAdapter);

        // The click listener is assigned after the adapter is attached and is built with this
        // activity.
        marketingAdapter.itemClickListener = new MarketingItemClickListener(MarketingActivity.this);

    }

}
