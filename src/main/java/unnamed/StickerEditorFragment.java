/*
 * Hosts the tools for editing one sticker, read from the arguments under "logo_sticker" in
 * onCreate. In portrait it fills a ViewPager with seven tool pages in onViewCreated: Edit,
 * Rotation, Size, Crop, AI Removal, Color and Opacity. In landscape a row of buttons does the same
 * job, and each button swaps a tool fragment into the activity's layoutTextFragment container
 * through showSubFragment. onViewCreated and applyStickerSettings copy the sticker's color,
 * opacity, angle, zoom and image path into the static StickerSettings fields, and
 * applyStickerSettings then refreshes whichever tool fragments it can find. Every tool is handed
 * the same controller, which also receives the cancel and AI-removal events.
 */
package unnamed;

import com.core.pojo.StickerJson;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.MyViewPager;

import java.util.ArrayList;

/**
 * One onClick handles the cancel button in both orientations and the eight landscape buttons,
 * choosing the action from the view id.
 */
public class StickerEditorFragment extends BaseFragment3 implements View.OnClickListener {

    /**
     * Each tool fragment copies this reference when it is created, so it must be set before
     * onViewCreated or a button click. Calls on it are guarded, so a null controller just skips
     * the callback.
     */
    public CardActionListener controller;
    /**
     * Created in onAttach and nulled in onDestroyView. onCreateView makes a new one when it is
     * missing, so a view rebuilt from the back stack still gets an adapter.
     */
    public StickerPagerAdapter pagerAdapter;
    /**
     * The pager, tabs and loading indicator are looked up only in portrait, so in landscape they
     * stay null. Later code checks them before use.
     */
    public MyViewPager viewPager;
    public TabLayout tabLayout;
    public TextView loadingIndicator;
    public ImageView cancelButton;
    /**
     * Copied from hostActivity in onAttach. onResume uses it to inflate the custom AI Removal tab,
     * and clearReferences nulls it.
     */
    public Activity activity;
    /**
     * Filled in onCreate and replaced by applyStickerSettings when that call carries arguments.
     * The landscape branch of onViewCreated and the Edit button read it without a null check, so
     * it must be present there.
     */
    public StickerJson sticker;


    /**
     * Found only by the landscape branch of onCreateView, so in portrait all eight stay null and
     * no click listeners are attached to them.
     */
    public LinearLayoutCompat editStickerButton, controlRotationButton, controlZoomButton, controlArrowButton,
            cropStickerButton, aiRemoveButton, landColorButton, landOpacityButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps its own copy of the host, used later even when getActivity() is not consulted.
        this.activity = hostActivity;
        // The adapter uses the child fragment manager, so the pager pages belong to this fragment
        // and not to the activity. A new adapter is made here and again in onCreateView if the
        // previous view dropped it.
        pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                if (controller != null) {
                    // The state change is reported before the pop, so the controller is told even
                    // if popping the back stack then fails.
                    controller.onStateChanged(6);
                }

                try {
                    FragmentManager fm = getFragmentManager();
                    // Pops only when the parent manager holds an entry, such as one added by
                    // showSubFragment. Any exception from the pop is printed and swallowed, so the
                    // cancel click never crashes.
                    if (fm != null && fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                    } else {
                        this.getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                break;


            case R.id.btnEditSticker:
                EditFragment ef = new EditFragment(); // 새로운 Fragment 객체 생성
                ef.controller = controller;
                Bundle editSticker = new Bundle();
                // Unlike the other cases, this reads sticker with no null check, so it depends on
                // onCreate having found the "logo_sticker" argument.
                editSticker.putBoolean("isStickerColorChange", sticker.getStickerColorChange());
                ef.setArguments(editSticker);
                showSubFragment(ef);
                break;

            case R.id.btnControlArrow:
                ArrowFragment af = new ArrowFragment();
                af.controller = controller;
                showSubFragment(af);
                break;

            case R.id.btnControlRotation:
                RotationFragment frag = new RotationFragment(); // 새로운 Fragment 객체 생성
                frag.controller = controller;

                // Fragment에 전달할 데이터를 Bundle 객체에 저장합니다.
                Bundle bundle = new Bundle();
                // Sends the stored angle, or 360 when there is none. For example an angle of 45.0
                // becomes 45.0f, and a null angle becomes 360.0f.
                bundle.putFloat("rotation", (sticker != null && sticker.getAngle() != null) ? sticker.getAngle().floatValue() : 360.0F);
                frag.setArguments(bundle);

                showSubFragment(frag);

                break;

            case R.id.btnControlZoom:
                SizeFragment mFragment = new SizeFragment();
                mFragment.controller = controller;


                Bundle bui = new Bundle();
                // Zoom is always started at 15, whatever the sticker holds, matching
                // StickerSettings.zoom in onViewCreated.
                bui.putFloat("zoom", 15.0F);
                mFragment.setArguments(bui);

                showSubFragment(mFragment);
                break;

            case R.id.btnCropSticker:
                CropFragment cropFragment = new CropFragment();
                cropFragment.controller = controller;
                // The path goes both into the shared StickerSettings and into the crop arguments.
                // A null or empty image becomes "", so the fragment never receives null here.
                StickerSettings.stickerPath = (sticker != null && sticker.getStickerImage() != null && !sticker.getStickerImage().isEmpty())
                        ? sticker.getStickerImage() :
                        "";
                Bundle args = new Bundle();
                args.putString("sticker_path", StickerSettings.stickerPath);
                cropFragment.setArguments(args);

                showSubFragment(cropFragment);
                break;

            case R.id.btnAiRemoveSticker:
                if (controller != null) {
                    // AI removal opens no tool fragment. It only asks the controller to start the
                    // removal.
                    controller.startAiRemoval();
                }
                break;

            case R.id.btnLandColor:
                ColorFragment colorFragment = new ColorFragment();
                colorFragment.controller = controller;
                // Color gets no arguments, unlike the other tools.
                colorFragment.setArguments(null);
                showSubFragment(colorFragment);
                break;

            case R.id.btnLandOpacity:
                OpacityFragment opacityFragment = new OpacityFragment();
                opacityFragment.controller = controller;
                Bundle opacity = new Bundle();
                // Opacity falls back to 100 when the sticker has no value or sticker is null.
                opacity.putInt("opacity", (sticker != null && sticker.getOpacity() != null) ? sticker.getOpacity() : 100);
                opacityFragment.setArguments(opacity);
                showSubFragment(opacityFragment);
                break;
        }
    }


    /**
     * Uses the activity's fragment manager, not the child manager, so the tool replaces whatever
     * fills layoutTextFragment there. The class name serves as both the back-stack name and the
     * tag, which lets onViewCreated and applyStickerSettings find the tool with
     * findFragmentByTag(X.class.getName()). Each call adds one back-stack entry, and cancel pops
     * one. When the activity is not valid, nothing is shown.
     */
    public final void showSubFragment(Fragment subFragment) {
        subFragment.getClass().getName();

        if (ActivityUtils.isActivityValid(getActivity())) {
            FragmentTransaction subTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            subTransaction.addToBackStack(subFragment.getClass().getName());
            subTransaction.replace(R.id.layoutTextFragment, subFragment, subFragment.getClass().getName());
            subTransaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle or missing key leaves sticker null. The later code then uses
            // defaults where it checks for null and fails where it doesn't.
            sticker = (StickerJson) bundle.getSerializable("logo_sticker");
            if (sticker != null) {
                boolean stickerColorChange = sticker.getStickerColorChange();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState) {
        View view = inflater.inflate(R.layout.sticker_fragment_main_sub_new, container, false);

        // The same layout is inflated in both orientations, but different views are looked up.
        // Only the views found here get wired in onViewCreated.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewPager = view.findViewById(R.id.viewpager);
            cancelButton = view.findViewById(R.id.btnCancel);
            tabLayout = view.findViewById(R.id.tabLayout);
            loadingIndicator = view.findViewById(R.id.loadingIndicator);
            if (pagerAdapter == null) {
                pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
            }
            // The limit keeps up to ten pages on each side of the current one alive. That is more
            // than the seven pages added in onViewCreated, so swiping does not drop any tool page.
            viewPager.setOffscreenPageLimit(10);
        } else {

            cancelButton = view.findViewById(R.id.btnCancel);

            // 버튼 초기화
            controlArrowButton = view.findViewById(R.id.btnControlArrow);
            controlRotationButton = view.findViewById(R.id.btnControlRotation);
            controlZoomButton = view.findViewById(R.id.btnControlZoom);
            editStickerButton = view.findViewById(R.id.btnEditSticker);
            cropStickerButton = view.findViewById(R.id.btnCropSticker);
            aiRemoveButton = view.findViewById(R.id.btnAiRemoveSticker);
            landColorButton = view.findViewById(R.id.btnLandColor);
            landOpacityButton = view.findViewById(R.id.btnLandOpacity);
        }

        return view;
    }

    /**
     * An inner class, because it reads the outer tabLayout, viewPager and pagerAdapter. fragments
     * and tabTitles are parallel lists: the entry at index i in each describes page i. They must
     * grow together, or getPageTitle goes out of range.
     */
    public class StickerPagerAdapter extends FragmentPagerAdapter {
        /**
         * Updated by setPrimaryItem. applyStickerSettings reads it to refresh the page now on
         * screen.
         */
        public Fragment currentFragment;

        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> tabTitles = new ArrayList<>();

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * tabLayout must be non-null; onViewCreated checks it before calling. The adapter is
         * detached and reattached after clearing, so the pager sees zero pages before
         * onViewCreated adds the new ones.
         */
        public void resetTabs(){
            tabLayout.removeAllTabs();
            fragments.clear();
            tabTitles.clear();

            if (viewPager != null) {
                viewPager.removeAllViews();
                viewPager.setAdapter(null);
                viewPager.setAdapter(pagerAdapter);
            }

        }

        @Override
        public int getCount() {
            // The page count is the size of fragments, so it is 0 until onViewCreated fills the
            // list.
            return this.fragments.size();
        }


        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // The pager asks for a page only when it has none stored for that position. The list
            // must therefore hold the instance before the adapter is set.
            return this.fragments.get(position);
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            return this.tabTitles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Remembers which page is on screen each time the pager reports its primary item, so
            // later refreshes reach the visible tool.
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 'cancelButton' 뷰가 null이 아닌 경우에만 'OnClickListener'를 설정합니다.
        if (cancelButton != null) {
            // The cancel listener is attached in both orientations, because onCreateView looks up
            // btnCancel in both branches.
            cancelButton.setOnClickListener(this);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            try {
                // viewPager가 null이 아닌 경우에만 어댑터를 설정합니다.
                if (pagerAdapter != null && viewPager != null && tabLayout != null) {
                    // Clearing first means a second pass through onViewCreated does not add a
                    // second set of seven pages.
                    pagerAdapter.resetTabs();

                    // A missing or empty color becomes white. A string that Color.parseColor
                    // rejects throws, and the catch below swallows it. resetTabs has already run
                    // by then, so the pager is left with no pages.
                    StickerSettings.color = Color.parseColor((sticker != null && sticker.getColor() != null && !sticker.getColor().isEmpty()) ?
                            sticker.getColor() :
                            "#FFFFFF");
                    // The shared defaults mirror the ones in onClick and applyStickerSettings:
                    // opacity 100, angle 360 and zoom always 15.
                    StickerSettings.opacity = (sticker != null && sticker.getOpacity() != null) ? sticker.getOpacity() : 100.0F;
                    StickerSettings.angle = (sticker != null && sticker.getAngle() != null) ? sticker.getAngle() : 360.0F;
                    StickerSettings.zoom = 15.0F;
                    StickerSettings.stickerPath = (sticker != null && sticker.getStickerImage() != null && !sticker.getStickerImage().isEmpty()) ? sticker.getStickerImage(): "";


                    // sticker is used here without a null check. A null sticker throws, the
                    // exception is caught below, and no tabs are built.
                    Boolean stickerColorChange = sticker.getStickerColorChange();
                    // The order of these adds fixes the tab positions: Edit 0, Rotation 1, Size 2,
                    // Crop 3, AI Removal 4, Color 5, Opacity 6. Position 4 is hard-coded in
                    // onTabSelected and onResume, so inserting or moving a page changes which tab
                    // starts AI removal.
                    EditFragment editFragment = new EditFragment();
                    editFragment.controller = controller;
                    Bundle editArgs = new Bundle();
                    editArgs.putBoolean("isStickerColorChange", stickerColorChange);
                    editFragment.setArguments(editArgs);
                    pagerAdapter.fragments.add(editFragment);
                    pagerAdapter.tabTitles.add("Edit");

                    RotationFragment rotationFragment = new RotationFragment();
                    rotationFragment.controller = controller;
                    pagerAdapter.fragments.add(rotationFragment);
                    pagerAdapter.tabTitles.add("Rotation");

                    SizeFragment sizeFragment = new SizeFragment();
                    sizeFragment.controller = controller;
                    pagerAdapter.fragments.add(sizeFragment);
                    pagerAdapter.tabTitles.add("Size");

                    // The raw image value is passed here, so a null image reaches CropFragment as
                    // null, not as the "" stored in StickerSettings.
                    String stickerImage = sticker.getStickerImage();
                    CropFragment cropFragment = new CropFragment();
                    Bundle cropArgs = new Bundle();
                    cropArgs.putString("sticker_path", stickerImage);
                    cropFragment.setArguments(cropArgs);
                    cropFragment.controller = controller;
                    pagerAdapter.fragments.add(cropFragment);
                    pagerAdapter.tabTitles.add("Crop");

                    // A plain empty fragment only holds tab position 4. Choosing that tab triggers
                    // AI removal in the listener below.
                    Fragment aiRemoveFragment = new Fragment();
                    pagerAdapter.fragments.add(aiRemoveFragment);
                    pagerAdapter.tabTitles.add("AI Removal");

                    ColorFragment colorFragment = new ColorFragment();
                    colorFragment.controller = controller;
                    pagerAdapter.fragments.add(colorFragment);
                    pagerAdapter.tabTitles.add("Color");

                    // An int default of 100, the same value that the landscape Opacity button
                    // sends.
                    int stickerOpacity = (sticker.getOpacity() != null) ? sticker.getOpacity() : 100;
                    OpacityFragment opacityFragment = new OpacityFragment();
                    Bundle opacityArgs = new Bundle();
                    opacityArgs.putInt("opacity", stickerOpacity);
                    opacityFragment.setArguments(opacityArgs);
                    opacityFragment.controller = controller;
                    pagerAdapter.fragments.add(opacityFragment);
                    pagerAdapter.tabTitles.add("Opacity");

                    // The adapter must be set before setupWithViewPager, because the tabs are
                    // built from getCount and getPageTitle.
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (tabLayout != null) {

                // onTabSelected fires only when the selection changes, so tapping the AI Removal
                // tab again does nothing; onTabReselected is empty.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tab != null) {
                            tab.getPosition();
                            // Index 4 is the AI Removal placeholder added above.
                            if (tab.getPosition() == 4) {

                                if (controller != null) {
                                    controller.startAiRemoval();
                                }

                                // Post a delayed task on the handler
                                new Handler().postDelayed(new TabSelectDelayRunnable(StickerEditorFragment.this), 2000);
                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

            }
        } else {


            // 'editStickerButton' 및 다른 버튼들의 null 여부를 확인한 후 리스너 설정
            if (editStickerButton != null && controlArrowButton != null && controlRotationButton != null &&
                    controlZoomButton != null && cropStickerButton != null && aiRemoveButton != null &&
                    landColorButton != null && landOpacityButton != null) {

                editStickerButton.setOnClickListener(this);
                controlArrowButton.setOnClickListener(this);
                controlRotationButton.setOnClickListener(this);
                controlZoomButton.setOnClickListener(this);
                cropStickerButton.setOnClickListener(this);
                aiRemoveButton.setOnClickListener(this);
                landColorButton.setOnClickListener(this);
                landOpacityButton.setOnClickListener(this);
            }


            // This read sits outside any try block, so a null sticker in landscape throws out of
            // onViewCreated.
            boolean stickerChanged = sticker.getStickerColorChange();

            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                if (ActivityUtils.isActivityValid(getActivity())) {
                    if (editStickerButton != null && landColorButton != null) {
                        // Both buttons are shown only when the activity is valid and both views
                        // exist.
                        editStickerButton.setVisibility(View.VISIBLE);
                        landColorButton.setVisibility(View.VISIBLE);
                    }
                }
                if (ActivityUtils.isActivityValid(getActivity())) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    // When the sticker disallows color change, only a ColorFragment already in the
                    // activity manager under its class-name tag is told. One opened later through
                    // the Color button is not notified here.
                    if (!stickerChanged) {
                        ColorFragment cFg = (ColorFragment) fm
                                .findFragmentByTag(ColorFragment.class.getName());

                        if (cFg != null) cFg.handleColorChangeDisabled();
                    }
                }
            }
        }

    }


    /**
     * Called from both onDestroy and onDetach, so it may run twice. After it runs, the guarded
     * controller calls are skipped and sticker reads fall back to defaults or fail.
     */
    public final void clearReferences() {

        if (activity != null) {
            activity = null;
        }

        if (controller != null) {
            controller = null;
        }

        if (sticker != null) {
            sticker = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        clearReferences();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        clearReferences();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter is detached before the pager is dropped. Nulling pagerAdapter afterwards
        // makes onCreateView build a new one for the next view.
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        // Each landscape button loses its listener and its child views before its reference is
        // dropped. The same steps repeat for all eight buttons.
        if (editStickerButton != null) {
            editStickerButton.setOnClickListener(null);
            editStickerButton.removeAllViews();
            editStickerButton = null;
        }

        if (controlArrowButton != null) {
            controlArrowButton.setOnClickListener(null);
            controlArrowButton.removeAllViews();
            controlArrowButton = null;
        }

        if (controlRotationButton != null) {
            controlRotationButton.setOnClickListener(null);
            controlRotationButton.removeAllViews();
            controlRotationButton = null;
        }

        if (controlZoomButton != null) {
            controlZoomButton.setOnClickListener(null);
            controlZoomButton.removeAllViews();
            controlZoomButton = null;
        }

        if (cropStickerButton != null) {
            cropStickerButton.setOnClickListener(null);
            cropStickerButton.removeAllViews();
            cropStickerButton = null;
        }

        if (aiRemoveButton != null) {
            aiRemoveButton.setOnClickListener(null);
            aiRemoveButton.removeAllViews();
            aiRemoveButton = null;
        }

        if (landColorButton != null) {
            landColorButton.setOnClickListener(null);
            landColorButton.removeAllViews();
            landColorButton = null;
        }

        if (landOpacityButton != null) {
            landOpacityButton.setOnClickListener(null);
            landOpacityButton.removeAllViews();
            landOpacityButton = null;
        }

        if (loadingIndicator != null) {
            loadingIndicator = null;
        }

    }

    @Override
    public void onResume() {

        super.onResume();
        // Both branches rebuild tab 4 with the custom_tab_menu view titled AiRemoval. For pro
        // users the pro icon is hidden. For other users the icon keeps its layout visibility and
        // the main tab layout is made visible.
        if (AppPrefs.getInstance().isProUser()) {

            // Runs only while the stored activity is valid and the fragment is added. tabLayout is
            // null in landscape, so only portrait is affected.
            if (ActivityUtils.isActivityValid(activity) && this.isAdded()) {
                LinearLayout customTabLayout = null;
                LinearLayout layoutTabMain;
                ImageView imgTabIcon;
                TextView txtTabTitle;
                if (tabLayout != null) {
                    // Inflated with no parent, because the tab is given the view through
                    // setCustomView.
                    customTabLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.custom_tab_menu, null);
                    layoutTabMain = customTabLayout.findViewById(R.id.layout_tab_Main);
                    imgTabIcon = customTabLayout.findViewById(R.id.pro_logo);
                    txtTabTitle = customTabLayout.findViewById(R.id.txt_tab_title);
                    imgTabIcon.setVisibility(View.GONE);
                    imgTabIcon.setImageResource(R.drawable.ic_pro);
                    txtTabTitle.setText(getString(R.string.AiRemoval));

                    // 특정 탭의 커스텀 뷰 교체
                    if (tabLayout.getTabAt(4) != null) {
                        // Clearing first drops the view set by an earlier resume before the new
                        // one is attached.
                        tabLayout.getTabAt(4).setCustomView(null);
                        tabLayout.getTabAt(4).setCustomView(customTabLayout);
                    }

                }
            }
        } else {

            if (ActivityUtils.isActivityValid(activity) && this.isAdded()) {
                LinearLayout customTabLayout = null;
                LinearLayout layoutTabMain = null;
                ImageView imgTabIcon;
                TextView txtTabTitle;
                if (tabLayout != null) {
                    customTabLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.custom_tab_menu, null);
                    layoutTabMain = customTabLayout.findViewById(R.id.layout_tab_Main);
                    imgTabIcon = customTabLayout.findViewById(R.id.pro_logo);
                    txtTabTitle = customTabLayout.findViewById(R.id.txt_tab_title);
                    layoutTabMain.setVisibility(View.VISIBLE);
                    imgTabIcon.setImageResource(R.drawable.ic_pro);
                    txtTabTitle.setText(getString(R.string.AiRemoval));

                    // 특정 탭의 커스텀 뷰 교체
                    if (tabLayout.getTabAt(4) != null) {
                        tabLayout.getTabAt(4).setCustomView(null);
                        tabLayout.getTabAt(4).setCustomView(customTabLayout);
                    }

                }
            }
        }
    }

    /**
     * Null args keep the current sticker. Non-null args replace it, even with null when the key is
     * missing. The shared StickerSettings values are then rewritten with the same defaults as
     * onViewCreated.
     */
    public void applyStickerSettings(Bundle args) {

        try {
            if (args != null) {
                sticker = (StickerJson) args.getSerializable("logo_sticker");
            }

            StickerSettings.color =  Color.parseColor((sticker != null && sticker.getColor() != null && !sticker.getColor().isEmpty()) ? sticker.getColor() :"#FFFFFF");
            StickerSettings.opacity = (sticker != null && sticker.getOpacity() != null) ? sticker.getOpacity() : 100.0F;
            StickerSettings.angle = (sticker != null && sticker.getAngle() != null) ? sticker.getAngle() : 360.0F;
            StickerSettings.zoom = 15.0F;
            StickerSettings.stickerPath = (sticker != null && sticker.getStickerImage() != null && !sticker.getStickerImage().isEmpty()) ? sticker.getStickerImage() : "";


            // Each tool is refreshed in two places: the instance that showSubFragment put in the
            // activity manager, looked up by its class-name tag, and the pager page now on screen.
            // Pager pages live in the child manager, so of those only the current one is reached.
            if (ActivityUtils.isActivityValid(getActivity())) {

                FragmentManager fm = getActivity().getSupportFragmentManager();

                Fragment currentShowingFragment = null;
                if (pagerAdapter != null) {
                    currentShowingFragment = pagerAdapter.currentFragment;
                }

                RotationFragment rf = (RotationFragment) fm
                        .findFragmentByTag(RotationFragment.class.getName());

                if (rf != null) {

                    rf.refresh();
                }

                if (pagerAdapter != null && currentShowingFragment != null) {
                    if (currentShowingFragment instanceof RotationFragment) {
                        ((RotationFragment) currentShowingFragment).refresh();
                    }
                }

                SizeFragment sf = (SizeFragment) fm
                        .findFragmentByTag(SizeFragment.class.getName());


                if (sf != null) {
                    sf.refresh();

                }

                if (pagerAdapter != null && currentShowingFragment != null) {
                    if (currentShowingFragment instanceof SizeFragment) {
                        ((SizeFragment) currentShowingFragment).refresh();
                    }
                }


                CropFragment cf = (CropFragment) fm
                        .findFragmentByTag(CropFragment.class.getName());

                if (cf != null) {

                    // Crop is updated by assigning its stickerPath field rather than by calling
                    // refresh.
                    cf.stickerPath = StickerSettings.stickerPath;

                }

                if (pagerAdapter != null && currentShowingFragment != null) {
                    if (currentShowingFragment instanceof CropFragment) {
                        ((CropFragment) currentShowingFragment).stickerPath = StickerSettings.stickerPath;
                    }
                }


                ColorFragment cFg = (ColorFragment) fm
                        .findFragmentByTag(ColorFragment.class.getName());

                if (cFg != null) {

                    cFg.refresh();
                }

                if (pagerAdapter != null && currentShowingFragment != null) {
                    if (currentShowingFragment instanceof ColorFragment) {
                        ((ColorFragment) currentShowingFragment).refresh();
                    }
                }

                OpacityFragment oFg = (OpacityFragment) fm
                        .findFragmentByTag(OpacityFragment.class.getName());
                if (oFg != null) {
                    oFg.refresh();
                }

                if (pagerAdapter != null && currentShowingFragment != null) {
                    if (currentShowingFragment instanceof OpacityFragment) {
                        ((OpacityFragment) currentShowingFragment).refresh();
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
