/*
 * Offers a grid of preset canvas sizes and a custom-size dialog, and turns the chosen width and
 * height into a one-page blank design that is stored and then opened in an editor. onCreate parses
 * the preset sizes from the custom_ratio.json asset and reads two boolean string resources that
 * decide whether two extra buttons exist. onCreateView looks up the buttons, and onViewCreated
 * loads their images and makes this fragment their click listener. A click maps the button to a
 * preset index in onClick, showItemClickAd turns the index into a size, createCustomDesign builds
 * the page, and gotoEditor saves its JSON and starts the portrait or landscape editor. The
 * lifecycle callbacks near the end drop view and helper references.
 */
package unnamed;

import com.core.pojo.CustomRatio;
import com.core.pojo.FrameJson;
import com.core.pojo.MultiPageJsonList;
import com.core.pojo.StickerJson;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;

import java.util.ArrayList;

public class CustomRatioFragment extends BaseProgressFragment implements ItemClickListener4, View.OnClickListener {

    /**
     * Both flags come from string resources in onCreate. When a flag is true, its button is looked
     * up, shown, loaded and wired. When it is false, that button field stays null, and every later
     * use is guarded by the same flag or by a null check.
     */
    public boolean isCustom_1_Land;
    public boolean isCustom_2_Port;
    private RecyclerView listAllCustomRatio;
    private CustomRatioAdapter customRatioAdapter;
    /**
     * Preset sizes parsed from the asset file. The indices 0 to 19 that onClick passes to
     * showItemClickAd are positions in this list, so the asset's order decides which size each
     * button opens.
     */
    private ArrayList<CustomRatio> customRatioArrayList;
    private ImageLoader imageLoader;
    private final String TAG = "CustomRatioFragment";
    private Gson gson;
    /**
     * Its insertDesign result is parsed as an int in gotoEditor and passed to the editor as
     * "re_edit_id".
     */
    private DesignRepositoryImpl reEditDAO;
    private AppCompatImageView btnCustom3_2, btnCustom1_2, btnCustom3_4, btnLinkedInBgImage, btnYoutubeThumbnail,
            btnSnapChatGeoFilter, btnInstaStory, btnInstaPortrait, btnCustom16_9, btnCustom9_16, btnCustom5_4,
            btnLinkedInCover, btnGooglePlusCover, btnCidematic, btnFacebookCover,
            btnFacebookSquare, btnTwitterPost, btnTwitterCover, btnPinterestPost, btnInstaSquare, btnCustomSize, btnCustom_1_Land, btnCustom_2_Port;


    /**
     * This label lives in the dialog layout and is assigned only once showCustomRatioDialog has
     * run, so every use of it is null-checked.
     */
    private TextView proLabel, customSizeProLabel;
    private DatabaseUtils databaseUtils;

    private FrameLayout frameLayout;
    private CardView cardViewMainContainer;
    /**
     * Holds the last index that onClick passed on. It starts at -3, which matches none of the
     * branches in showItemClickAd.
     */
    private int position = -3;

    public CustomRatioFragment(){

    }
    /**
     * The design is saved before the editor opens, so the editor gets both the object and the id
     * of its stored copy. Nothing happens when either helper is null. That is the case after
     * releaseResources, or when the parsed id is -1.
     */
    public final void gotoEditor(MultiPageJsonList projectData) {
        int id;
        JsonListObj jsonListObj;
        // insertDesign runs before the page list is checked, so a design with no pages is still
        // stored. Integer.parseInt throws NumberFormatException if the returned string is not a
        // whole number.
        if (databaseUtils != null && reEditDAO != null && (id = Integer.parseInt(reEditDAO.insertDesign(getGson().toJson(projectData)))) != -1) {
            if (projectData.getJsonListObjArrayList() != null &&
                    projectData.getJsonListObjArrayList().size() > 0) {
                ArrayList<JsonListObj> jsonListObjArrayList = projectData.getJsonListObjArrayList();
                int orientation = 0;
                if (jsonListObjArrayList != null && (jsonListObj = jsonListObjArrayList.get(0)) != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("gotoEditor: jsonListObj.getIsPortrait():");
                    sb.append(jsonListObj.getIsPortrait());
                    // When the remote flag is on, every design opens in the portrait editor,
                    // whatever its shape.
                    if(RemoteConfigManager.getInstance().isForcePortraitModeEnabled()) {
                        orientation = AppConstants.ORIENTATION_PORTRAIT;
                    }else {
                        // A width that does not exceed the height gives 1, and a wider page gives
                        // 0. For example, 1080x1920 gives -840, so 1; 1080x1080 gives 0, so 1;
                        // 1920x1080 gives 840, so 0. The result is then compared with
                        // AppConstants.ORIENTATION_PORTRAIT to pick the editor.
                        orientation = (jsonListObj.getWidth() - jsonListObj.getHeight()) <= 0 ? 1 : 0;
                    }
                    // Only the object passed in the bundle gets this orientation. The JSON stored
                    // by insertDesign was serialized earlier and still holds the page's previous
                    // value.
                    jsonListObj.setIsPortrait(orientation);
                    // The intent needs a live activity as its context. If the activity is
                    // finishing or gone, the design stays stored but no editor opens.
                    if (ActivityUtils.isActivityValid(baseActivity)) {
                        if(orientation == AppConstants.ORIENTATION_PORTRAIT) {
                            // Both branches put the same four keys in the bundle and differ only
                            // in the target activity class.
                            Intent intent = new Intent(baseActivity, EditorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("orientation", orientation);
                            bundle.putInt("re_edit_id", id);
                            bundle.putInt("is_custom_design", 1);
                            bundle.putSerializable("multiple_page_json_obj", projectData);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(baseActivity, LandScapEditorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("orientation", orientation);
                            bundle.putInt("re_edit_id", id);
                            bundle.putInt("is_custom_design", 1);
                            bundle.putSerializable("multiple_page_json_obj", projectData);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from both onDetach and onDestroy. Thanks to the null checks, a second call only
     * repeats the System.gc request. Afterwards getGson can rebuild its Gson, but gotoEditor and
     * the preset branch of showItemClickAd do nothing, because the DAO, the database helper and
     * the list stay null.
     */
    public final void releaseResources() {
        if (this.imageLoader != null) {
            this.imageLoader = null;
        }
        if (this.gson != null) {
            this.gson = null;
        }
        if (this.reEditDAO != null) {
            reEditDAO = null;
        }
        if (this.databaseUtils != null) {
            this.databaseUtils = null;
        }
        // The list is emptied before the reference is dropped, so any other holder of the same
        // list object also sees it empty.
        if (this.customRatioArrayList != null) {
            this.customRatioArrayList.clear();
            this.customRatioArrayList = null;
        }
        // System.gc only asks the runtime to collect; it does not wait for or guarantee a
        // collection.
        System.gc();
    }

    /**
     * Lazily creates one Gson and reuses it for parsing the asset in onCreate and for serializing
     * designs in gotoEditor.
     */
    public final Gson getGson() {
        if (this.gson == null) {
            this.gson = new Gson();
        }
        return this.gson;
    }

    /**
     * This builds a single blank page of the given size. It has a fixed background colour, an
     * empty frame, and text, image-sticker and sticker lists that are empty rather than null. The
     * page is then wrapped in a MultiPageJsonList and sent to gotoEditor().
     */
    public final void createCustomDesign(float width, float height) {
        JsonListObj jsonListObj = new JsonListObj();
        jsonListObj.setPreviewOriginall(false);
        jsonListObj.setShowLastEditDialog(true);
        jsonListObj.setWidth(width);
        jsonListObj.setHeight(height);
        jsonListObj.setIsOffline(1);
        jsonListObj.setIsFree(1);

        BackgroundJson backgroundJson = new BackgroundJson();
        // onItemClick(int, Object) uses the same fixed colour, so both paths give identical blank
        // pages apart from their size.
        backgroundJson.setBackgroundColor("#afa8b8");
        jsonListObj.setBackgroundJson(backgroundJson);

        FrameJson frameJson = new FrameJson();
        jsonListObj.setFrameJson(frameJson);

        ArrayList<TextJson> textJsons = new ArrayList<>();
        jsonListObj.setTextJson(textJsons);

        ArrayList<ImageStickerJson> imageStickerJsons = new ArrayList<>();
        jsonListObj.setImageStickerJson(imageStickerJsons);

        ArrayList<StickerJson> stickerBeanJsons = new ArrayList<>();
        jsonListObj.setStickerJson(stickerBeanJsons);

        ArrayList<JsonListObj> jsonListObjArrayList = new ArrayList<>();
        jsonListObjArrayList.add(jsonListObj);
        // The check always passes here because one page was just added. Only that one page is sent
        // to the editor.
        if (jsonListObjArrayList.size() > 0) {
            MultiPageJsonList previousDesignData = new MultiPageJsonList();
            previousDesignData.setJsonListObjArrayList(jsonListObjArrayList);
            previousDesignData.setShowLastEditDialog(true);
            gotoEditor(previousDesignData);
        }
    }

    @Override
    public void onClick(View view) {
        // Maps each preset button to an index into customRatioArrayList. Indices -1 and -2 select
        // the sizes stored in string resources, and btnCustomSize opens the dialog instead of
        // picking a size.
        switch (view.getId()) {
            // For example, btnCidematic passes 9, so showItemClickAd reads the width and height of
            // entry 9 of the asset list.
            case R.id.btnCidematic:
                position = 9;
                showItemClickAd(9);
                break;
            case R.id.btnCustomSize:
                showCustomRatioDialog();
                break;
            case R.id.btnCustom_16_9:
                position = 19;
                showItemClickAd(19);
                break;
            case R.id.btnCustom_1_2:
                position = 16;
                showItemClickAd(16);
                break;
            case R.id.btnCustom_1_Land:
                position = -2;
                showItemClickAd(-2);
                break;
            case R.id.btnCustom_2_Port:
                position = -1;
                showItemClickAd(-1);
                break;
            case R.id.btnCustom_3_2:
                position = 18;
                showItemClickAd(18);
                break;
            case R.id.btnCustom_3_4:
                position = 14;
                showItemClickAd(14);
                break;
            case R.id.btnCustom_5_4:
                position = 15;
                showItemClickAd(15);
                break;
            case R.id.btnCustom_9_16:
                position = 17;
                showItemClickAd(17);
                break;
            case R.id.btnFacebookCover:
                position = 8;
                showItemClickAd(8);
                break;
            case R.id.btnFacebookSquare:
                position = 7;
                showItemClickAd(7);
                break;
            case R.id.btnGooglePlusCover:
                position = 11;
                showItemClickAd(11);
                break;
            case R.id.btnInstaPortrait:
                position = 1;
                showItemClickAd(1);
                break;
            case R.id.btnInstaSquare:
                position = 0;
                showItemClickAd(0);
                break;
            case R.id.btnInstaStory:
                position = 3;
                showItemClickAd(3);
                break;
            case R.id.btnLinkedInBgImage:
                position = 12;
                showItemClickAd(12);
                break;
            case R.id.btnLinkedInCover:
                position = 13;
                showItemClickAd(13);
                break;
            case R.id.btnPinterestPost:
                position = 2;
                showItemClickAd(2);
                break;
            case R.id.btnSnapChatGeoFilter:
                position = 6;
                showItemClickAd(6);
                break;
            case R.id.btnTwitterCover:
                position = 4;
                showItemClickAd(4);
                break;
            case R.id.btnTwitterPost:
                position = 5;
                showItemClickAd(5);
                break;
            case R.id.btnYoutubeThumbnail:
                position = 10;
                showItemClickAd(10);
                break;


        }
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.drawer_custom_ratio);
        getGson();
        databaseUtils = new DatabaseUtils(baseActivity);
        reEditDAO = new DesignRepositoryImpl(baseActivity);
        // The asset text is parsed with the shared Gson. The response's list becomes the preset
        // table that onClick indexes.
        String str = Logger2.readAssetFile(baseActivity, "custom_ratio.json");
        CustomRatioResponse customRatioResponse = getGson().fromJson(str, CustomRatioResponse.class);
        if (customRatioResponse.getCustomRatio() != null) {
            customRatioResponse.getCustomRatio().size();
        }
        // This can be null when the JSON has no such field. showItemClickAd then ignores every
        // non-negative index.
        customRatioArrayList = customRatioResponse.getCustomRatio();
        imageLoader = new GlideImageLoader(baseActivity);
        // Boolean.parseBoolean returns true only for "true", in any letter case. Any other
        // resource text leaves the optional button out.
        isCustom_1_Land = Boolean.parseBoolean(getString(R.string.is_custom_1_land_require));
        isCustom_2_Port = Boolean.parseBoolean(getString(R.string.is_custom_2_port_require));


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_custom_ratio_new, container, false);

        btnCustom3_2 = inflate.findViewById(R.id.btnCustom_3_2);
        btnCustom1_2 = inflate.findViewById(R.id.btnCustom_1_2);
        btnCustom3_4 = inflate.findViewById(R.id.btnCustom_3_4);
        btnLinkedInBgImage = inflate.findViewById(R.id.btnLinkedInBgImage);
        btnYoutubeThumbnail = inflate.findViewById(R.id.btnYoutubeThumbnail);
        btnSnapChatGeoFilter = inflate.findViewById(R.id.btnSnapChatGeoFilter);
        btnInstaStory = inflate.findViewById(R.id.btnInstaStory);
        btnInstaPortrait = inflate.findViewById(R.id.btnInstaPortrait);
        btnCustom16_9 = inflate.findViewById(R.id.btnCustom_16_9);
        btnCustom9_16 = inflate.findViewById(R.id.btnCustom_9_16);
        btnCustom5_4 = inflate.findViewById(R.id.btnCustom_5_4);
        btnLinkedInCover = inflate.findViewById(R.id.btnLinkedInCover);
        btnGooglePlusCover = inflate.findViewById(R.id.btnGooglePlusCover);
        btnCidematic = inflate.findViewById(R.id.btnCidematic);
        btnFacebookCover = inflate.findViewById(R.id.btnFacebookCover);
        btnFacebookSquare = inflate.findViewById(R.id.btnFacebookSquare);
        btnTwitterPost = inflate.findViewById(R.id.btnTwitterPost);
        btnTwitterCover = inflate.findViewById(R.id.btnTwitterCover);
        btnPinterestPost = inflate.findViewById(R.id.btnPinterestPost);
        btnInstaSquare = inflate.findViewById(R.id.btnInstaSquare);
        proLabel = inflate.findViewById(R.id.proLabel);
        btnCustomSize = inflate.findViewById(R.id.btnCustomSize);

        frameLayout = inflate.findViewById(R.id.adView_F);
        cardViewMainContainer = inflate.findViewById(R.id.card_view_main_container);


        // The optional buttons are looked up only when their flag is set. This keeps them null
        // otherwise, which matches the flag checks in onViewCreated.
        if(isCustom_1_Land) {
            btnCustom_1_Land = inflate.findViewById(R.id.btnCustom_1_Land);
        }
        if(isCustom_2_Port) {
            btnCustom_2_Port = inflate.findViewById(R.id.btnCustom_2_Port);
        }

        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * The fragment can outlive its view. Clearing the listeners and view fields here stops it
     * holding the destroyed view tree, and the next onCreateView fills them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before the reference is dropped, so the list view no longer
        // points back at it.
        if (this.listAllCustomRatio != null) {
            this.listAllCustomRatio.setAdapter(null);
            this.listAllCustomRatio = null;
        }
        // The adapter is never assigned in this fragment, so this branch is not reached.
        if (this.customRatioAdapter != null) {
            throw null;
        }
        if (this.btnInstaSquare != null) {
            this.btnInstaSquare.setOnClickListener(null);
            this.btnInstaSquare = null;
        }
        if (this.btnPinterestPost != null) {
            this.btnPinterestPost.setOnClickListener(null);
            this.btnPinterestPost = null;
        }
        if (this.btnTwitterCover != null) {
            this.btnTwitterCover.setOnClickListener(null);
            this.btnTwitterCover = null;
        }
        if (this.btnTwitterPost != null) {
            this.btnTwitterPost.setOnClickListener(null);
            this.btnTwitterPost = null;
        }
        if (this.btnFacebookSquare != null) {
            this.btnFacebookSquare.setOnClickListener(null);
            this.btnFacebookSquare = null;
        }
        if (this.btnFacebookCover != null) {
            this.btnFacebookCover.setOnClickListener(null);
            this.btnFacebookCover = null;
        }
        if (this.btnCidematic != null) {
            this.btnCidematic.setOnClickListener(null);
            this.btnCidematic = null;
        }
        if (this.btnGooglePlusCover != null) {
            this.btnGooglePlusCover.setOnClickListener(null);
            this.btnGooglePlusCover = null;
        }
        if (this.btnLinkedInCover != null) {
            this.btnLinkedInCover.setOnClickListener(null);
            this.btnLinkedInCover = null;
        }
        if (this.btnCustom9_16 != null) {
            this.btnCustom9_16.setOnClickListener(null);
            this.btnCustom9_16 = null;
        }
        if (this.btnCustom5_4 != null) {
            this.btnCustom5_4.setOnClickListener(null);
            this.btnCustom5_4 = null;
        }
        if (this.btnCustom16_9 != null) {
            this.btnCustom16_9.setOnClickListener(null);
            this.btnCustom16_9 = null;
        }
        if (this.btnInstaPortrait != null) {
            this.btnInstaPortrait.setOnClickListener(null);
            this.btnInstaPortrait = null;
        }
        if (this.btnInstaStory != null) {
            this.btnInstaStory.setOnClickListener(null);
            this.btnInstaStory = null;
        }
        if (this.btnSnapChatGeoFilter != null) {
            this.btnSnapChatGeoFilter.setOnClickListener(null);
            this.btnSnapChatGeoFilter = null;
        }
        if (this.btnYoutubeThumbnail != null) {
            this.btnYoutubeThumbnail.setOnClickListener(null);
            this.btnYoutubeThumbnail = null;
        }
        if (this.btnLinkedInBgImage != null) {
            this.btnLinkedInBgImage.setOnClickListener(null);
            this.btnLinkedInBgImage = null;
        }
        if (this.btnCustom3_4 != null) {
            this.btnCustom3_4.setOnClickListener(null);
            this.btnCustom3_4 = null;
        }
        if (this.btnCustom1_2 != null) {
            this.btnCustom1_2.setOnClickListener(null);
            this.btnCustom1_2 = null;
        }
        if (this.btnCustom3_2 != null) {
            this.btnCustom3_2.setOnClickListener(null);
            this.btnCustom3_2 = null;
        }
        if (this.btnCustom_1_Land != null) {
            this.btnCustom_1_Land.setOnClickListener(null);
            this.btnCustom_1_Land = null;
        }
        if (this.btnCustom_2_Port != null) {
            this.btnCustom_2_Port.setOnClickListener(null);
            this.btnCustom_2_Port = null;
        }
        // Only the reference is dropped here, because this label belongs to the dialog layout
        // rather than to the fragment's view.
        if (this.customSizeProLabel != null) {
            customSizeProLabel = null;
        }
    }

    /**
     * The helpers are released here as well as in onDestroy, and the second call does no further
     * work.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onItemClick(View view, int pos) {

    }

    /**
     * Builds the same blank one-page design as createCustomDesign, but from a CustomRatio item.
     * The size values are converted with intValue before being set. An object of another type
     * makes the cast throw ClassCastException.
     */
    @Override
    public void onItemClick(int position, Object object) {
        CustomRatio customRatio = (CustomRatio) object;
        if (customRatio != null) {
            JsonListObj jsonListObj = new JsonListObj();
            jsonListObj.setWidth(customRatio.getWidth().intValue());
            jsonListObj.setHeight(customRatio.getHeight().intValue());
            jsonListObj.setPreviewOriginall(false);
            jsonListObj.setShowLastEditDialog(true);
            jsonListObj.setIsOffline(1);
            jsonListObj.setIsFree(1);

            BackgroundJson backgroundJson = new BackgroundJson();
            backgroundJson.setBackgroundColor("#afa8b8");
            jsonListObj.setBackgroundJson(backgroundJson);

            FrameJson frameJson = new FrameJson();
            jsonListObj.setFrameJson(frameJson);

            ArrayList<TextJson> textJsons = new ArrayList<>();
            jsonListObj.setTextJson(textJsons);

            ArrayList<ImageStickerJson> imageStickerJsons = new ArrayList<>();
            jsonListObj.setImageStickerJson(imageStickerJsons);

            ArrayList<StickerJson> stickerBeanJsons = new ArrayList<>();
            jsonListObj.setStickerJson(stickerBeanJsons);

            ArrayList<JsonListObj> jsonListObjArrayList = new ArrayList<>();
            jsonListObjArrayList.add(jsonListObj);
            if (jsonListObjArrayList.size() > 0) {
                MultiPageJsonList previousDesignData = new MultiPageJsonList();
                previousDesignData.setJsonListObjArrayList(jsonListObjArrayList);
                previousDesignData.setShowLastEditDialog(true);
                gotoEditor(previousDesignData);
            }
        }
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {

    }

    @Override
    public void onItemClick(int i, String string) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Labels are only ever hidden here, when the user is premium. Running again on return from the
     * sign-up screen hides the dialog's label too, if the user upgraded meanwhile. proLabel is
     * used without a check, so this relies on onCreateView having run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppPrefs.getInstance().isPremium()) {
            proLabel.setVisibility(View.GONE);
            if (customSizeProLabel != null) {
                customSizeProLabel.setVisibility(View.GONE);
            }
        }
    }

    public void onItemClick(int i, Object object, boolean b) {

    }

    public void onItemClick(int i, Bundle bundle) {

    }

    /**
     * Every image load casts imageLoader to GlideImageLoader, which holds because onCreate always
     * assigns that type. The optional buttons are touched only under the same flags that decided
     * their lookup in onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isCustom_1_Land) {
            btnCustom_1_Land.setVisibility(View.VISIBLE);
            ((GlideImageLoader) imageLoader).loadInto(btnCustom_1_Land, R.drawable.ic_custom_1_land);
        }
        if (isCustom_2_Port) {
            btnCustom_2_Port.setVisibility(View.VISIBLE);
            ((GlideImageLoader) imageLoader).loadInto(btnCustom_2_Port, R.drawable.ic_custom_2_port);
        }

        ((GlideImageLoader) imageLoader).loadInto(btnCustomSize, R.drawable.ic_custom_21);
        ((GlideImageLoader) imageLoader).loadInto(btnInstaSquare, R.drawable.ic_custom_1_new);
        ((GlideImageLoader) imageLoader).loadInto(btnInstaPortrait, R.drawable.ic_custom_2_new);
        ((GlideImageLoader) imageLoader).loadInto(btnPinterestPost, R.drawable.ic_custom_3_new);
        ((GlideImageLoader) imageLoader).loadInto(btnInstaStory, R.drawable.ic_custom_4_new);
        ((GlideImageLoader) imageLoader).loadInto(btnTwitterCover, R.drawable.ic_custom_5);
        ((GlideImageLoader) imageLoader).loadInto(btnTwitterPost, R.drawable.ic_custom_6);
        ((GlideImageLoader) imageLoader).loadInto(btnSnapChatGeoFilter, R.drawable.ic_custom_7_new);
        ((GlideImageLoader) imageLoader).loadInto(btnFacebookSquare, R.drawable.ic_custom_8_new);
        ((GlideImageLoader) imageLoader).loadInto(btnFacebookCover, R.drawable.ic_custom_9_new);
        ((GlideImageLoader) imageLoader).loadInto(btnCidematic, R.drawable.ic_custom_10_new_v2);
        ((GlideImageLoader) imageLoader).loadInto(btnYoutubeThumbnail, R.drawable.ic_custom_11_new);
        ((GlideImageLoader) imageLoader).loadInto(btnGooglePlusCover, R.drawable.ic_custom_12_new);
        ((GlideImageLoader) imageLoader).loadInto(btnLinkedInBgImage, R.drawable.ic_custom_13_new);
        ((GlideImageLoader) imageLoader).loadInto(btnLinkedInCover, R.drawable.ic_custom_14_new);
        ((GlideImageLoader) imageLoader).loadInto(btnCustom3_4, R.drawable.ic_custom_15_new);
        ((GlideImageLoader) imageLoader).loadInto(btnCustom5_4, R.drawable.ic_custom_16_new);
        ((GlideImageLoader) imageLoader).loadInto(btnCustom1_2, R.drawable.ic_custom_17_new);
        ((GlideImageLoader) imageLoader).loadInto(btnCustom9_16, R.drawable.ic_custom_18_new);
        ((GlideImageLoader) imageLoader).loadInto(btnCustom3_2, R.drawable.ic_custom_19_new);
        ((GlideImageLoader) imageLoader).loadInto(btnCustom16_9, R.drawable.ic_custom_20_new);

        // Every preset button shares this fragment as its listener, and onClick tells them apart
        // by view id.
        btnCustom3_2.setOnClickListener(CustomRatioFragment.this);
        btnCustom1_2.setOnClickListener(CustomRatioFragment.this);
        btnCustom3_4.setOnClickListener(CustomRatioFragment.this);
        btnLinkedInBgImage.setOnClickListener(CustomRatioFragment.this);
        btnYoutubeThumbnail.setOnClickListener(CustomRatioFragment.this);
        btnSnapChatGeoFilter.setOnClickListener(CustomRatioFragment.this);
        btnInstaStory.setOnClickListener(CustomRatioFragment.this);
        btnInstaPortrait.setOnClickListener(CustomRatioFragment.this);
        btnCustom16_9.setOnClickListener(CustomRatioFragment.this);
        btnCustom9_16.setOnClickListener(CustomRatioFragment.this);
        btnCustom5_4.setOnClickListener(CustomRatioFragment.this);
        btnLinkedInCover.setOnClickListener(CustomRatioFragment.this);
        btnGooglePlusCover.setOnClickListener(CustomRatioFragment.this);
        btnCidematic.setOnClickListener(CustomRatioFragment.this);
        btnFacebookCover.setOnClickListener(CustomRatioFragment.this);
        btnFacebookSquare.setOnClickListener(CustomRatioFragment.this);
        btnTwitterPost.setOnClickListener(CustomRatioFragment.this);
        btnTwitterCover.setOnClickListener(CustomRatioFragment.this);
        btnPinterestPost.setOnClickListener(CustomRatioFragment.this);
        btnInstaSquare.setOnClickListener(CustomRatioFragment.this);
        btnCustomSize.setOnClickListener(CustomRatioFragment.this);

        if (isCustom_1_Land) {
            btnCustom_1_Land.setOnClickListener(CustomRatioFragment.this);
        }
        if (isCustom_2_Port) {
            btnCustom_2_Port.setOnClickListener(CustomRatioFragment.this);
        }
    }

    /**
     * Builds a new dialog on each call. The whole body sits inside a catch of Throwable, so any
     * failure while building it is printed and no dialog is shown.
     */
    public void showCustomRatioDialog() {
        try {
            if (!ActivityUtils.isActivityValid(baseActivity))
                return;

            LayoutInflater inflater = LayoutInflater.from(baseActivity);
            @SuppressLint("InflateParams")
            View dialog_layout = inflater.inflate(R.layout.custome_ratio_dialog, null);

            ImageView closeButton = dialog_layout.findViewById(R.id.btnCloseDialog);
            final EditText widthEditText = dialog_layout.findViewById(R.id.edit_text_width);
            final EditText heightEditText = dialog_layout.findViewById(R.id.edit_text_height);
            Button btn_create = dialog_layout.findViewById(R.id.btn_create);
            // The dialog's label is kept in a field so that onResume can hide it after the user
            // returns from the sign-up screen as a premium user.
            customSizeProLabel = dialog_layout.findViewById(R.id.proLabel);

            if (!AppPrefs.getInstance().isPremium()) {
                if (customSizeProLabel != null) {
                    customSizeProLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (customSizeProLabel != null) {
                    customSizeProLabel.setVisibility(View.GONE);
                }
            }


            AlertDialogWrapper.Builder dialogBuilder = new AlertDialogWrapper.Builder(baseActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
            dialogBuilder.setView(dialog_layout);

            final AlertDialogWrapper dialog = dialogBuilder.create();
            if (dialog.getWindow() != null) {
                // A transparent window background lets only the inflated layout's own drawing show
                // around the dialog content.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // The dialog closes only through the close button or a successful create by a premium
            // user.
            dialog.setCanceledOnTouchOutside(false);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_create.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // flag notes any validation error. Both fields are checked on every tap, so
                    // both can show errors together. The height check runs last, so focus ends on
                    // the height field when both are invalid.
                    boolean flag = false;
                    String height = CommonUtils2.trimmedEditText(heightEditText);
                    String width = CommonUtils2.trimmedEditText(widthEditText);
                    if (width.isEmpty()) {
                        widthEditText.setError(getString(R.string.err_enter_width));
                        widthEditText.requestFocus();
                        flag = true;
                    } else {
                        // isDigitsOnly rejects signs, decimal points and spaces. The empty case
                        // was handled just above. Accepted values run from 100 to 2048 inclusive:
                        // "99" and "3000" are errors, while "100" and "2048" pass. A digit string
                        // too long for an int makes parseSize return -1, which is then rejected as
                        // out of range.
                        if (TextUtils.isDigitsOnly(width)) {
                            if (parseSize(width) >= 100 && parseSize(width) <= 2048) {

                            } else {
                                flag = true;
                                widthEditText.requestFocus();
                                widthEditText.setError(getString(R.string.err_enter_valid_width));
                            }
                        } else {
                            flag = true;
                            widthEditText.requestFocus();
                            widthEditText.setError(getString(R.string.err_enter_valid_width));
                        }
                    }

                    if (height.isEmpty()) {
                        heightEditText.requestFocus();
                        heightEditText.setError(getString(R.string.err_enter_height));
                        flag = true;
                    } else {
                        if (TextUtils.isDigitsOnly(height)) {
                            if (parseSize(height) >= 100 && parseSize(height) <= 2048) {

                            } else {
                                flag = true;
                                heightEditText.requestFocus();
                                heightEditText.setError(getString(R.string.err_enter_valid_height));
                            }
                        } else {
                            flag = true;
                            heightEditText.requestFocus();
                            heightEditText.setError(getString(R.string.err_enter_valid_height));
                        }
                    }

                    if (!flag) {
                        // A non-premium user is sent to the sign-up screen and the dialog stays
                        // open with the values still typed in. Only premium users get a design
                        // from these values.
                        if (!AppPrefs.getInstance().isPremium()) {
                            if (ActivityUtils.isActivityValid(baseActivity)) {
                                Intent intent = new Intent(baseActivity, BaseFragmentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("come_from", "custom_cyo");
                                intent.putExtra("bundle", bundle);
                                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                                startActivity(intent);
                            }

                        } else {
                            // Both strings have passed validation, so parseSize returns a value
                            // between 100 and 2048 here and never its -1 fallback.
                            float fWidth = parseSize(width);
                            float fHeight = parseSize(height);
                            createCustomDesign(fWidth, fHeight);
                            dialog.dismiss();
                        }
                    }
                }
            });
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the text is not a valid int. That is below the 100 minimum, so callers
     * reject it as out of range.
     */
    private int parseSize(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * For a non-negative index, entry "position" of the asset list gives the size; for example, 14
     * uses entry 14's width and height converted with intValue. Index 19 needs at least 20
     * entries, or get throws IndexOutOfBoundsException. If the list is null, a non-negative index
     * matches no branch and nothing happens.
     */
    public void showItemClickAd(int position) {
        if (position >= 0 && customRatioArrayList != null && customRatioArrayList.get(position) != null) {
            createCustomDesign(customRatioArrayList.get(position).getWidth().intValue(), customRatioArrayList.get(position).getHeight().intValue());
        } else if (position == -1) {
            // The sizes for -1 and -2 are read from string resources. Float.valueOf throws
            // NumberFormatException if the resource text is not a number.
            createCustomDesign(Float.valueOf(getString(R.string.ic_custom_2_width)), Float.valueOf(getString(R.string.ic_custom_2_height)));
        } else if (position == -2) {
            createCustomDesign(Float.valueOf(getString(R.string.ic_custom_1_width)), Float.valueOf(getString(R.string.ic_custom_1_height)));
        }
    }
}
