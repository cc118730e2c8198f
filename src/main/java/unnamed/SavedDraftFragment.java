/*
 * Lists saved multi-page designs as drafts, each shown by its first page, and lets the user reopen
 * or delete one. onCreate loads every design from the repository into the draft list and into a
 * map from each listed page to its design. onViewCreated binds that list to a card adapter whose
 * row events go to a SavedDraftListListener. Reopening serializes the mapped design to JSON and
 * starts the edit screen. Deleting removes the row from storage, the list and the adapter, then
 * shows the empty view when no drafts are left.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.pojo.MultiPageJsonList;
import com.google.gson.Gson;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.EditActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SavedDraftFragment extends BaseProgressFragment implements Serializable {

    public static final String TAG = "MyCollectionFragment";
    private RecyclerView listBgImg;
    private CardImageAdapter bgImageAdapter;

    private ProgressDialog progress;
    private DesignRepositoryImpl reEditDAO;
    /**
     * This list backs the adapter directly: the same instance is handed to CardImageAdapter, so
     * removeDraft edits it and then notifies the adapter.
     */
    ArrayList<JsonListObj> jsonListListObj = new ArrayList<>();
    /**
     * Not set in this class; it must be one of the listed drafts for the designs map to find its
     * design.
     */
    JsonListObj selectedJsonListObj;
    /** The multi-page design that each listed draft, its first page, stands for. */
    final HashMap<JsonListObj, MultiPageJsonList> designs = new HashMap<>();

    /**
     * Orientation passed to the edit screen; it stays 0 because nothing in this class changes it.
     */
    private int ori_type;
    private Gson gson;
    private RelativeLayout emptyView;

    /**
     * Does nothing while no draft is selected. The draft's whole design is passed as JSON together
     * with its re-edit id, or -1 when that id is null, as My Designs opens a design again.
     */
    public void gotoEditScreen() {
        if (selectedJsonListObj != null) {
            if (gson == null) {
                gson = new Gson();
            }
            // Serializes the whole design the draft stands for, not only the first page shown in
            // the list.
            String editData = gson.toJson(designs.get(selectedJsonListObj), MultiPageJsonList.class);
            // isOffline collapses to 1 or 0, so any value other than 1 is sent as 0. The original
            // JSON id passed here is the literal 0.
            startEditActivity(selectedJsonListObj.getIsOffline() == 1 ? 1 : 0, 0, editData, selectedJsonListObj.getSampleImg()
                    , selectedJsonListObj.getReEdit_Id() != null ? selectedJsonListObj.getReEdit_Id() : -1);
        }
    }

    public SavedDraftFragment() {
        ori_type = 0;
    }

    /**
     * Deletes the draft from storage and removes it from the list.
     */
    public static void removeDraft(SavedDraftFragment fragment, JsonListObj draft, int position) {
        // The row leaves the backing list before notifyItemRemoved, so the adapter sees the new
        // count. position must be the draft's index in jsonListListObj.
        fragment.reEditDAO.deleteById(draft.getReEdit_Id());
        fragment.jsonListListObj.remove(position);
        fragment.bgImageAdapter.notifyItemRemoved(position);
        // Same empty check as in onViewCreated, so deleting the last draft reveals the empty view.
        if (fragment.jsonListListObj.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reEditDAO = new DesignRepositoryImpl(baseActivity);
        setToolbarTitle("Saved Draft");

        if (gson == null) {
            gson = new Gson();
        }

        if (reEditDAO != null) {
            // Both collections are cleared together, so the list and the map are rebuilt from the
            // same load.
            jsonListListObj.clear();
            designs.clear();
            ArrayList<JsonListObj> draftList = new ArrayList<>();
            // Each saved design, newest first, is listed by its first page. Its row id, the
            // re-edit id, is what removeDraft and gotoEditScreen later use.
            for (MultiPageJsonList design : reEditDAO.getAllDesigns()) {
                // Each stored design must have at least one page; an empty page list makes get(0)
                // throw IndexOutOfBoundsException.
                JsonListObj draft = design.getJsonListObjArrayList().get(0);
                // The offline flag and the re-edit id are kept on the design, so they are copied
                // onto the page that represents it in the list.
                draft.setIsOffline(design.getIsOffline());
                draft.setReEdit_Id(design.getReEdit_Id());
                designs.put(draft, design);
                draftList.add(draft);
            }
            String.valueOf(draftList.size());
            jsonListListObj.addAll(draftList);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View viewGroup = inflater.inflate(R.layout.fragment_mydesign_img_list, group, false);
        this.listBgImg = viewGroup.findViewById(R.id.listAllImgByCat);
        this.emptyView = viewGroup.findViewById(R.id.emptyView);
        return viewGroup;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.baseActivity.getApplicationContext());
        this.listBgImg.setLayoutManager(layoutManager);
        // The adapter shares jsonListListObj, so the list must already be filled by onCreate when
        // this runs.
        CardImageAdapter bgImageAdapter = new CardImageAdapter(this.baseActivity, new GlideImageLoader(this.baseActivity.getApplicationContext()), this.jsonListListObj);
        this.bgImageAdapter = bgImageAdapter;
        this.listBgImg.setAdapter(this.bgImageAdapter);
        this.bgImageAdapter.listener = new SavedDraftListListener(this);
        // Matches the empty view to the list when the view is first shown, for example when there
        // are zero saved designs.
        if (jsonListListObj.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        AppPrefs.getInstance().save();

    }

    public final void startEditActivity(int isOffline, int orgJsonId, String editData, String sampleUrl, int re_edit_id) {
        // Skips the launch when the host activity is no longer alive, so a late call starts
        // nothing.
        if (ActivityUtils.isActivityAlive(this.baseActivity)) {
            Intent intent = new Intent(this.baseActivity, EditActivity.class);
            // The edit screen reads these extras under these exact keys, and re_edit_id is -1 for
            // a draft without a stored id.
            intent.putExtra("orientation", this.ori_type);
            intent.putExtra("multiple_page_json_obj", editData);
            intent.putExtra("is_come_from_my_design", true);
            intent.putExtra("is_offline", isOffline);
            intent.putExtra("json_id", orgJsonId);
            intent.putExtra("sample_img", sampleUrl);
            intent.putExtra("re_edit_id", re_edit_id);
            startActivity(intent);
        }

    }

}
