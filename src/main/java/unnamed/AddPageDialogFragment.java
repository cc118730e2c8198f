/*
 * Lets the user add, duplicate, delete and select the pages of a multi-page design in a dialog
 * grid, and carries deletions and selections over to the editor that holds the same pages.
 * onCreate copies the pages from the arguments and appends a placeholder entry with id 1, so the
 * list ends with one item that is not a page. That is why the checks compare indexes and counts
 * against pages.size() - 1. The selection lives in currentPosition and is mirrored in the static
 * ApiConfig.selectedPagePosition, which outlives the fragment. The editor is reached by casting
 * listener to EditorFragment, and its updates are posted to run after the local list changes.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.core.pojo.FrameJson;
import com.core.pojo.MultiPageJsonList;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

/**
 * Receives its own button clicks through View.OnClickListener and the grid adapter's item
 * callbacks through ItemClickListener4, so the adapter and the buttons both drive the same
 * selection fields.
 */
public class AddPageDialogFragment extends BaseFragment implements View.OnClickListener,
        ItemClickListener4 {
    /**
     * TAG
     */
    public static String TAG = AddPageDialogFragment.class.getSimpleName();
    /**
     * Layout mode read from the arguments. ApiConfig.HORIZONTAL gives a two-column grid and any
     * other value gives three columns, while the literal 1 also decides whether a banner is
     * loaded.
     */
    public int orientation;
    /**
     * Views
     */
    public ImageView closeButton;

    /**
     * RecyclerView Elements
     */
    public PageListAdapter pageAdapter;
    /**
     * Grid of page thumbnails. Add, duplicate and delete only change it while it is idle and not
     * computing layout; otherwise the click does nothing.
     */
    public RecyclerView recyclerPages;

    /**
     * RecyclerView item touch helper
     */
    public ItemTouchHelper itemTouchHelper;

    /**
     * Json Elements
     */

    public ArrayList<JsonListObj> pages = new ArrayList<>();
    /**
     * Design read from the arguments. Only its page list is copied into pages with addAll, so
     * inserts and removals on pages leave this holder's own list object as it was.
     */
    public MultiPageJsonList pageJsonHolder;



    /**
     * Index of the selected page in pages, or -1 for no selection. Code that acts on it checks
     * that it is below pages.size() - 1, so the trailing placeholder is not treated as a page.
     */
    public int currentPosition = -1;
    /**
     * Page object at currentPosition. Duplicate inserts this same reference again, and add copies
     * only its width and height.
     */
    public JsonListObj currentPage = null;
    public LinearLayoutCompat addPageButton;
    public LinearLayoutCompat deletePageButton;
    public LinearLayoutCompat duplicatePageButton;
    public LinearLayout addProTagLayout;
    public LinearLayout duplicateProTagLayout;
    public FrameLayout bannerAdContainer;
    /**
     * Kept so that a second delete click while the confirmation is still showing does not open
     * another one.
     */
    public AlertDialog deleteDialog = null;
    /**
     * Cast to EditorFragment when deleting or selecting pages, so whatever is assigned here must
     * be an EditorFragment or those paths throw ClassCastException.
     */
    public AddPageDialogFragment.Listener listener;

    /**
     * Together with clickLocked and clickEnableRunnable, this debounces the three action buttons.
     * A click sets the flag and posts the runnable, which clears it 500 or 550 ms later.
     */
    public android.os.Handler handler;
    /**
     * While true, add, delete and duplicate clicks fall straight through to break. Only
     * clickEnableRunnable sets it back to false.
     */
    public boolean clickLocked;
    public Runnable clickEnableRunnable;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. All
     * setup comes from the arguments and the listener field instead.
     */
    public AddPageDialogFragment() {
    }

    @Override
    public void show(FragmentManager manager,
                     String tag) {
        // Adds itself with a plain transaction. A commit after the host has saved its state
        // throws; that failure is logged with a fixed message instead of crashing, and the dialog
        // then stays unshown.
        try {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commit();
        } catch (Throwable t) {
            ActivityUtils.logThrowable(new Throwable("Can not perform this action after onSaveInstanceState : Issue Resolve"));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The dialog window only exists once the activity is created. This sets the enter and
            // exit animation and a white background, and clears FLAG_FULLSCREEN so the window is
            // not forced full screen.
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.white)));
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * OnClick Events
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing empties the local list and resets both static positions.
            // lastSelectedPagePosition is set to -2 so that it differs from the -1 no-selection
            // value.
            case R.id.btnClose: {
                try {
                    if (pages != null) {
                        pages.clear();
                    }
                    currentPosition = -1;

                    currentPage = null;
                    ApiConfig.selectedPagePosition = -1;
                    ApiConfig.lastSelectedPagePosition = -2;

                    if (getDialog() != null && getDialog().isShowing()) {
                        getDialog().dismiss();
                    }

                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            break;
            case R.id.btnAddPage: {
                // Debounce: the first click locks, the posted runnable unlocks after 500 ms, and
                // clicks in between do nothing.
                if (clickLocked) break;
                clickLocked = true;
                if (handler != null && clickEnableRunnable != null)
                    handler.postDelayed(clickEnableRunnable, 500);
                // pages.size() - 1 is the number of real pages because of the placeholder. With 3
                // pages the size is 4, so adding is allowed while 3 is below
                // ApiConfig.MAX_PAGE_LIMIT.
                if (pages != null && pages.size( ) - 1 < ApiConfig.MAX_PAGE_LIMIT) {
                    addPage();
                } else {
                    this.showMessage(getString(R.string.max_add_page_error));
                }
            }
            break;
            case R.id.btnPageDelete: {
                if (clickLocked) break;
                clickLocked = true;
                if (handler != null && clickEnableRunnable != null)
                    handler.postDelayed(clickEnableRunnable, 550);
                // Delete needs a selection; with none, the click is consumed without any message.
                if (currentPosition != -1) {
                    // A size of 2 means one real page plus the placeholder, so the last remaining
                    // page cannot be removed from this button.
                    if (pages != null && pages.size() == 2) {
                        this.showMessage(getString(R.string.all_page_delete_error));
                    } else {
                        // The preference defaults to true, so the confirmation appears until false
                        // is stored under this key. Otherwise the page is deleted at once.
                        if (AppPrefs.getInstance().sharedPreferences.getBoolean("is_remove_page_dialog_show", true)) {
                            if (deleteDialog != null) {
                                if (deleteDialog.isShowing()) {
                                    break;
                                }
                            }
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.confirm_page_delete_dialog, null);

                            final TextView okBtn = view.findViewById(R.id.txtViewRE_Yes);
                            final TextView cancleBtn = (TextView) view.findViewById(R.id.txtViewRE_No);
                            final ImageView cross = (ImageView) view.findViewById(R.id.btnCloseDialog);
                            final CheckBox checkboxRemovePageDialog = view.findViewById(R.id.checkboxRE);

                            // A new dialog is built for every request once the old one is no
                            // longer showing, and the field simply takes the new reference.
                            AlertDialog.Builder deleteAlertDialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_NoActionBar_MinWidth);
                            deleteAlertDialog.setView(view);

                            deleteDialog = deleteAlertDialog.create();
                            if (deleteDialog.getWindow() != null) {
                                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }

                            // Outside touches cannot dismiss it, so the user answers through the
                            // cancel, close or confirm views, each wired to its own listener bound
                            // to this fragment.
                            if (deleteDialog != null) {
                                deleteDialog.setCanceledOnTouchOutside(false);
                            }

                            checkboxRemovePageDialog.setOnClickListener(new RemovePageCheckListener(this, checkboxRemovePageDialog));

                            cancleBtn.setOnClickListener(new DeleteDialogCancelListener(this));
                            cross.setOnClickListener(new DeleteDialogCloseListener(this));

                            okBtn.setOnClickListener(new DeleteDialogConfirmListener(this));

                            deleteDialog.show();
                        } else {
                            // Confirmation turned off, so the selected page is deleted
                            // immediately.
                            deletePage();
                        }
                    }
                }
            }
            break;
            case R.id.btnDuplicatePage: {
                if (clickLocked) break;
                clickLocked = true;
                if (handler != null && clickEnableRunnable != null)
                    handler.postDelayed(clickEnableRunnable, 550);
                // Duplicating adds one page, so it uses the same real-page limit as adding.
                if (pages != null && pages.size() - 1 < ApiConfig.MAX_PAGE_LIMIT) {
                    if (currentPosition >= 0 && currentPage != null) {
                        // currentPosition must point at a real page and not at the placeholder,
                        // which sits at pages.size() - 1.
                        if (pages != null && pages.size( ) > 0 && currentPosition < pages.size() - 1) {
                            if (pageAdapter != null) {
                                if (recyclerPages != null && !recyclerPages.isComputingLayout()) {
                                    // Insertion is skipped entirely while the grid scrolls or lays
                                    // out, so the click has no effect in that state.
                                    if (recyclerPages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                                        /**
                                         * Add page at position.
                                         */
                                        pages.add((currentPosition) + 1, currentPage);

                                        // The new entry is the same JsonListObj reference as
                                        // currentPage, not a copy, so both indexes share one
                                        // object.
                                        pageAdapter.notifyItemInserted((currentPosition) + 1);

                                        // The Handler uses the current thread's looper, so
                                        // ItemInsertTask runs after this click handler returns.
                                        android.os.Handler mHandler = new android.os.Handler();
                                        mHandler.post(new ItemInsertTask(this));
                                    }
                                }
                            }
                        }
                    }
                } else {
                    this.showMessage(getString(R.string.max_duplicate_page_error));
                }
            }
            break;
        }
    }

    /**
     * Add page at specified position
     */
    public final void addPage() {
        /**
         * Current position is "-1" means there is no any selection from page.
         * if page list is not null and have page having in it:
         *
         * Then select the last page in the page list.
         */
        if (currentPosition == -1) {
            // Example: with pages [A, B, placeholder], size 3 gives index 1, page B. The same
            // index is also stored in ApiConfig.selectedPagePosition.
            if (pages != null && pages.size( ) > 0) {
                currentPosition = pages.size( ) - 2;
                ApiConfig.selectedPagePosition = pages.size( ) - 2;
                if(currentPosition < pages.size() - 1){
                    currentPage = pages.get(currentPosition);
                }
            }
        }

        /**
         * If a page is selected then add page
         */
        if (currentPosition >= 0 && currentPage != null) {
            if (pages != null && pages.size( ) > 0) {
                // The new page goes after the selection, which must be a real page. A selection on
                // the placeholder index fails this check and nothing is added.
                if (currentPosition < pages.size( ) - 1) {
                    if (pageAdapter != null) {
                        // The blank page takes only the selected page's size. It is marked offline
                        // and free and gets a fixed background colour, an empty frame, and empty
                        // text, image-sticker and sticker lists.
                        JsonListObj emptyPage = new JsonListObj();

                        /**
                         * Set selected page width and height for empty page.
                         */
                        emptyPage.setWidth(currentPage.getWidth());
                        emptyPage.setHeight(currentPage.getHeight());

                        emptyPage.setPreviewOriginall(false);
                        emptyPage.setShowLastEditDialog(true);
                        emptyPage.setIsOffline(1);

                        emptyPage.setIsFree(1);
                        BackgroundJson backgroundJson = new BackgroundJson();
                        backgroundJson.setBackgroundColor("#DEE0E6");
                        emptyPage.setBackgroundJson(backgroundJson);
                        emptyPage.setFrameJson(new FrameJson());
                        /**
                         * Set all the list as empty.
                         */
                        emptyPage.setTextJson(new ArrayList<>());
                        emptyPage.setImageStickerJson(new ArrayList<>());
                        emptyPage.setStickerJson(new ArrayList<>());

                        // As with duplicate, the new page is built but not inserted while the grid
                        // is busy, so the click is lost then.
                        if (recyclerPages != null && !recyclerPages.isComputingLayout()) {
                            if (recyclerPages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                                /**
                                 * Add page at position.
                                 */
                                pages.add((currentPosition) + 1, emptyPage);

                                // Inserting at currentPosition + 1 keeps the placeholder last,
                                // because currentPosition is below its index. For example,
                                // selection 1 in [A, B, placeholder] gives [A, B, new,
                                // placeholder].
                                pageAdapter.notifyItemInserted((currentPosition) + 1);


                                // AddPageRunnable receives the new page and runs after this method
                                // returns. currentPosition itself is not changed here.
                                android.os.Handler mHandler = new android.os.Handler();
                                mHandler.post(new AddPageRunnable(this,emptyPage));
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Removes the selected page from this grid at once, then posts the editor update and the new
     * selection. The posted code therefore sees pages already shortened by one.
     */
    public final void deletePage() {
        if (currentPosition >= 0) {
            if (pages != null && pages.size( ) > 0) {
                // Same guard as add: the selection must be a real page, not the placeholder.
                if (currentPosition < pages.size( ) - 1) {
                    if (pageAdapter != null) {
                        if (recyclerPages != null && !recyclerPages.isComputingLayout()) {
                            if (recyclerPages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                                // Cleared before the removal and recomputed in the posted runnable
                                // below.
                                ApiConfig.selectedPagePosition = -1;
                                /**
                                 * Removing page at selected current position.
                                 */
                                pages.remove(currentPosition);
                                pageAdapter.notifyItemRemoved(currentPosition);
                                // notifyDataSetChanged right after notifyItemRemoved makes the
                                // grid rebind every item, so the positions it shows match the
                                // shifted list.
                                pageAdapter.notifyDataSetChanged();

                                /**
                                 * Remove the page from the editor and update the selected position.
                                 */
                                android.os.Handler mHandler = new android.os.Handler();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // currentPosition is read when the runnable runs, not when
                                        // it was posted, so the editor loses the index held at
                                        // that moment.
                                        if (listener != null) {
                                            if(currentPosition != -1){
                                                EditorFragment editor = (EditorFragment) listener;
                                                if (currentPosition >= 0) {
                                                    ArrayList<JsonListObj> editorPages = editor.pages;
                                                    // The editor keeps its own page list and pager
                                                    // fragments. The same index is removed from each
                                                    // only when it is in range, so a shorter editor list
                                                    // leaves that side untouched.
                                                    if (editorPages != null && editorPages.size() > 0 && currentPosition < editor.pages.size() && editor.pageAdapter != null) {
                                                        editor.pages.remove(currentPosition);
                                                        EditorFragment.PageAdapter pagerAdapter = editor.pageAdapter;
                                                        ArrayList<Fragment> fragments = pagerAdapter.fragments;
                                                        if (fragments != null && fragments.size() > 0 && currentPosition >= 0 && currentPosition < pagerAdapter.fragments.size()) {
                                                            pagerAdapter.fragments.remove(currentPosition);
                                                            pagerAdapter.notifyItemRangeChanged(currentPosition, pagerAdapter.fragments.size());
                                                            pagerAdapter.notifyDataSetChanged();
                                                        }
                                                        // The editor's design data is pointed at its
                                                        // shortened list, and the page count label is
                                                        // refreshed from the pager adapter's item count.
                                                        MultiPageJsonList designData = editor.multiPageData;
                                                        if (designData != null) {
                                                            designData.setJsonListObjArrayList(editor.pages);
                                                        }
                                                        if (editor.pageCountText != null) {
                                                            String pageCount = String.valueOf(editor.pageAdapter.getItemCount());
                                                            editor.pageCountText.setText(pageCount);
                                                        }
                                                        editor.pageAdapter.notifyDataSetChanged();
                                                        // The pager's offscreen limit is set to the new page
                                                        // count before PageRemoveRunnable is posted on the
                                                        // pager with the removed index.
                                                        editor.editorPager.setOffscreenPageLimit(editor.pageAdapter.getItemCount());
                                                        editor.editorPager.post(new PageRemoveRunnable(editor, currentPosition));
                                                    }
                                                }
                                            }
                                            try {
                                                // The new selection is checked against the shortened
                                                // list. If the index now names the placeholder, the
                                                // last page was deleted and the previous one is
                                                // chosen. Example: [A, B, C, +] minus index 2 gives
                                                // [A, B, +], 2 equals size 3 - 1, so selection
                                                // becomes 1. Deleting index 0 instead gives [B, C,
                                                // +] and selection stays 0, now B.
                                                if (currentPosition == pages.size( )-1){
                                                    ApiConfig.selectedPagePosition = currentPosition - 1;
                                                    ApiConfig.lastSelectedPagePosition = currentPosition -1;
                                                }
                                                else if(currentPosition < pages.size( )){
                                                    ApiConfig.selectedPagePosition = currentPosition;
                                                }
                                                else if(currentPosition == pages.size( )){
                                                    ApiConfig.selectedPagePosition = currentPosition;
                                                }
                                                if(ApiConfig.selectedPagePosition < pages.size()){
                                                    currentPage = pages.get(ApiConfig.selectedPagePosition);
                                                }
                                                // currentPage and currentPosition follow the chosen
                                                // index and the grid redraws. Any exception here is
                                                // printed and ignored.
                                                currentPosition = ApiConfig.selectedPagePosition;
                                                pageAdapter.notifyDataSetChanged();
                                            }catch (Throwable t){t.printStackTrace();}
                                        }
                                    }
                                });

                                /**
                                 * Update add page and duplicate page pro tags as per new number of pages.
                                 */
                                updateProTags();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts from the selection kept in the static config and records it as the last selection
        // as well.
        currentPosition = ApiConfig.selectedPagePosition;
        ApiConfig.lastSelectedPagePosition = currentPosition;
        Bundle b = getArguments();
        if (b != null) {
            // The design is read from "multiple_page_json_obj" and the layout from "orientation".
            // getInt yields 0 when orientation is absent.
            pageJsonHolder = ((MultiPageJsonList) b.getSerializable("multiple_page_json_obj"));
            orientation = b.getInt("orientation");
        }
        if (pageJsonHolder != null) {
            pages.addAll(pageJsonHolder.getJsonListObjArrayList());

            // Remove Add Page template from the list
            if (pages != null && pages.size( ) > 0) {
                // The incoming list may already hold a placeholder with id 1. Only the first such
                // entry is removed, and the null check before the comparison keeps unboxing from
                // failing.
                for (int i = 0; i < pages.size(); i++) {
                    if (pages.get(i) != null && pages.get(i).getJsonId() != null && pages.get(i).getJsonId() == 1) {
                        pages.remove(i);
                        break;
                    }
                }
            }

            // Add page template for "add new page grid item".
            pages.add(new JsonListObj(1));
        }
        // Without a listener the fragment dismisses itself during creation, so callers must set
        // listener before showing it.
        if(listener == null){
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up here and wired in onViewCreated.
        View rootView = inflater.inflate(R.layout.fragment_add_new_page, container, false);
        closeButton = (ImageView) rootView.findViewById(R.id.btnClose);
        recyclerPages = (RecyclerView) rootView.findViewById(R.id.recyclerPages);
        addPageButton = (LinearLayoutCompat) rootView.findViewById(R.id.btnAddPage);
        deletePageButton = (LinearLayoutCompat) rootView.findViewById(R.id.btnPageDelete);
        duplicatePageButton = (LinearLayoutCompat) rootView.findViewById(R.id.btnDuplicatePage);
        addProTagLayout = (LinearLayout) rootView.findViewById(R.id.addProTag);
        duplicateProTagLayout = (LinearLayout) rootView.findViewById(R.id.duplicateProTag);
        bannerAdContainer = (FrameLayout) rootView.findViewById(R.id.bannerAdView);

        // To prevent rapid clicking on any button.
        handler = new android.os.Handler();
        clickEnableRunnable = new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        };

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (TAG != null) {
            // TAG is static, so this null affects every instance for the rest of the process.
            TAG = null;
        }
        if (bannerAdContainer!=null){
            bannerAdContainer = null;
        }

        // Pending unlock callbacks are removed so none runs after destruction, and then the
        // references are dropped.
        if (handler != null && clickEnableRunnable != null) {
            handler.removeCallbacks(clickEnableRunnable);
            handler = null;
            clickEnableRunnable = null;
        }

    }

    @Override
    public void onItemChecked(int position, Boolean checked) {
        // Any checked event from the adapter closes the dialog by clicking the close button. That
        // runs the btnClose branch of onClick and resets all selection state.
        if (closeButton != null) {
            closeButton.performClick();
        }
    }

    @Override
    public void onItemClick(int position, String itemName) {
        // Path for the grid's add tile. It uses the same real-page limit as the button but has no
        // click debounce.
        if (pages != null && pages.size( ) - 1 < ApiConfig.MAX_PAGE_LIMIT) {
            addPage();
        } else {
            this.showMessage(getString(R.string.max_add_page_error));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        /**
         * If the user is premium, hide the banner ad and the pro tags.
         */
        if(AppPrefs.getInstance().isPremium()){
            if (bannerAdContainer!=null) {
                bannerAdContainer.setVisibility(View.GONE);
            }
            updateProTags();
            if(pageAdapter!=null) {
                pageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On ViewCreated
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /**
         * For orientation 1, show the banner ad to users who are not premium.
         */
        if (this.orientation == 1){
            if (!AppPrefs.getInstance().isPremium()) {
                if (bannerAdContainer != null){
                    AdManager2.getInstance().loadAdaptiveBanner(bannerAdContainer, getActivity(), false, AdManager2.BannerPosition.BOTTOM, null);
                }
            }
        }

        /**
         * OnClick Events
         */
        closeButton.setOnClickListener(this);
        addPageButton.setOnClickListener(this);
        deletePageButton.setOnClickListener(this);
        duplicatePageButton.setOnClickListener(this);


        /**
         * Keep the parent from intercepting touches while the page list is touched.
         */
        RecyclerView.OnItemTouchListener scrollListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Down, move and second-finger down stop ancestors from taking the gesture, so the
                // grid keeps it; up releases it. Returning false leaves every event to the
                // RecyclerView itself.
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        rv.getParent().requestDisallowInterceptTouchEvent(false);
                        break;

                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        recyclerPages.addOnItemTouchListener(scrollListener);


        /**
         * Initialise and set Page adapter and layout manager for page recyclerview.
         */
        if (recyclerPages != null && pages != null && ActivityUtils.isActivityAvailable(getActivity())) {
            GridLayoutManager gridLayoutManager;
            // Both layouts scroll vertically; only the column count differs.
            if (this.orientation == ApiConfig.HORIZONTAL) {
                gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);

            } else {
                gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);

            }
            recyclerPages.setLayoutManager(gridLayoutManager);

            /**
             *  Add Page Adapter Creation And Set It.
             */

            pageAdapter = new PageListAdapter(getActivity(), new GlideImageLoader(getActivity()), pages);
            // Adapter callbacks come back to this fragment: item clicks through ItemClickListener4
            // and other page events through PageAdapterListener.
            pageAdapter.itemClickListener = this;
            pageAdapter.pageAdapterListener = new PageAdapterListener(this);
            recyclerPages.setAdapter(pageAdapter);


            /**
             * Attach item touch handling to the page list.
             */
            ItemTouchCallback callback = new ItemTouchCallback(pageAdapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerPages);
        }

        /**
         *  Update the pro tags.
         */
        updateProTags();

        /**
         * Select the page at the current position and scroll the list to it.
         */
        if (currentPosition != -1) {
            if (pages != null && pages.size( ) > 0) {
                // Restores the saved selection: if it names a real page, currentPage is set and
                // the grid scrolls to it. The placeholder index or -1 leaves currentPage as it
                // was.
                if (currentPosition < pages.size( ) - 1) {
                    currentPage = pages.get(currentPosition);
                    recyclerPages.scrollToPosition(currentPosition);
                }
            }
        }
    }

    /**
     * Listener that receives page changes.
     */
    public interface Listener {
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Select the clicked page.
     */
    @Override
    public void onItemClick(int position, Object adapterListObject) {
        // A negative position or a non-page item resets currentPosition to 0 but leaves
        // currentPage and the editor unchanged.
        if (position>= 0 && adapterListObject != null && adapterListObject instanceof JsonListObj) {
            currentPosition = position;
            currentPage = (JsonListObj) adapterListObject;
            notifyPageSelected(position);
        } else {
            currentPosition = 0;
        }
    }

    /**
     * Move the editor to the selected page.
     */
    public final void notifyPageSelected(int position) {
        // The selection is forwarded only when the index exists in the editor's pager adapter. The
        // switch is posted to the pager, so it runs later on the UI thread.
        if(listener != null && position >= 0){
            EditorFragment editor = (EditorFragment) listener;
            if (editor.editorPager != null && position >= 0) {
                EditorFragment.PageAdapter pagerAdapter = editor.pageAdapter;
                if (pagerAdapter != null && position < pagerAdapter.getItemCount()) {
                    editor.editorPager.post(new PageSelectRunnable(editor, position));
                }
            }
        }
    }

    /**
     * Update Pro Tags according to the number of pages.
     */
    public final void updateProTags(){
        /**
         * If the user is not premium and the page count exceeds the free limit,
         * show the add page and duplicate page pro tags, otherwise hide them.
         */

        if(!AppPrefs.getInstance().isPremium() && pageAdapter!=null && pageAdapter.getItemCount() > ApiConfig.FREE_PAGE_LIMIT){
            // Both tags share one visibility. They show only for non-premium users once the
            // adapter's item count exceeds ApiConfig.FREE_PAGE_LIMIT, and are hidden otherwise,
            // including before the adapter exists.
            if (addProTagLayout != null && duplicateProTagLayout != null){
                addProTagLayout.setVisibility(View.VISIBLE);
                duplicateProTagLayout.setVisibility(View.VISIBLE);
            }
        }else {
            if (addProTagLayout != null && duplicateProTagLayout != null){
                addProTagLayout.setVisibility(View.GONE);
                duplicateProTagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Show a message to the user.
     * @param message text to show
     */
    public final void showMessage(String message) {
        try {
            // The Snackbar is anchored to closeButton, so nothing shows before the view exists or
            // once the activity is unavailable. Errors are printed, not thrown.
            if (closeButton != null) {
                if (ActivityUtils.isActivityAvailable(getActivity())) {
                    Snackbar.make(closeButton, message, Snackbar.LENGTH_LONG).show();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
