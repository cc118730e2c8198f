/*
 * Singleton that prepares font storage and the stored font-catalog JSON, downloads font files into
 * a cache folder, and keeps that JSON in step with fonts deleted on the server.
 * initFontConfigManager must run first: it sets the context, preferences, cache paths and seeds
 * the catalog JSON the other methods read. startFontDownload fetches missing files and counts
 * results through updateDownloadCounter, which merges finished fonts into a fixed-id catalog via
 * mergeDownloadedFonts and then calls back into an EditActivity. syncDeletedFonts posts the last
 * sync time with a bearer token, deletes matching local files, rewrites the stored JSON, and on
 * errors refreshes the token or falls back to callRetry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;
import com.ui.activity.EditActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FontConfigManager {

    /**
     * Folder for fonts under the FileHelper base directory; set by initFontConfigManager and empty
     * before it runs.
     */
    public static String fontsFolderPath = "";
    /**
     * Subfolder of fontsFolderPath named by a fixed number; every download target, cache check and
     * local font URL in this class is built from it.
     */
    public static String fontCacheFolderPath = "";
    /**
     * Shared instance created on the first getInstance call; several methods read the token and
     * URLs through it rather than through this.
     */
    public static FontConfigManager instance;

    public Context context;
    public AssetManager assetManager;
    public FontConfigListener configListener;
    /**
     * Host of the current batch, set by startFontDownload; every use casts it to EditActivity, so
     * it must be one.
     */
    public FontDownloadHost callback;
    /**
     * Message passed to onFontLoadFailed when a batch fails; cleared at the start of each
     * non-empty batch.
     */
    public String lastErrorMessage = "";
    /**
     * Built lazily; read it through getGson, since it may still be null here.
     */
    public Gson gson;
    /**
     * Bearer token for syncDeletedFonts; while empty no sync is sent, and a 401 response carrying
     * a token replaces it.
     */
    public String authToken = "";

    /**
     * Endpoint callRetry posts to after a 400 response from the deleted-fonts sync.
     */
    public String fallbackApiUrl = "";

    public String catalogApiUrl = "";
    /**
     * Endpoint syncDeletedFonts posts to.
     */
    public String deleteApiUrl = "";
    public String downloadApiUrl = "";

    public boolean isSyncing = false;
    public boolean isCompleted = false;
    public String firstApiUrl = "";
    public String lastApiUrl = "";
    public int fontCount = 0;
    public Boolean isPremium = false;
    public Boolean isActive = false;
    public Boolean isEnabled = true;
    public int toolbarTitleColor = 0;
    public int skippedCount = 0;
    public int updatedCount = 0;
    public boolean isCacheEnabled = false;
    /**
     * Created on demand when null by the methods that touch files; initFontConfigManager always
     * replaces it with a new one.
     */
    public FileHelper fileManager;

    public ArrayList<String> urls = new ArrayList<>();
    /**
     * Cached result of getAdvertise, which adds at most one model parsed from advertiseJson.
     */
    public ArrayList<AdvertiseModel> advertises;
    public String advertiseJson = "";

    public boolean isInitialized = false;
    /**
     * Name given to the catalog mergeDownloadedFonts creates when the stored JSON has no catalog
     * with the fixed id.
     */
    public String defaultFontName = "Text";

    /**
     * Per-batch counters: startFontDownload resets them for a non-empty list and
     * updateDownloadCounter compares them to decide when the batch is complete or has failed.
     */
    public int downloadedCount = 0;
    public int totalCount = 0;
    public int failedCount = 0;
    /**
     * fontsToDownload is a copy of the caller's list; downloadedFonts gathers fonts for
     * mergeDownloadedFonts, which rewrites their URLs in place.
     */
    public ArrayList<FontItem> fontsToDownload = new ArrayList<>();
    public ArrayList<FontItem> downloadedFonts = new ArrayList<>();

    /**
     * Raw hide-font JSON, read from the asset on every initFontConfigManager call.
     */
    public String hideFontsJson = "";
    public String sessionJson = "";

    /** Set by the application: base folder, session id, font sub category and picker resources. */
    public static String baseDirPath = "";
    public String sessionId = "";
    public boolean firstTimeSetup = false;
    public int fontSubCatId = 0;
    public Boolean isPremiumSub = false;
    public int noInspectionId = -1;
    public int backIconResId = 0;
    public int toolbarTitleResId = 0;
    public Boolean isActiveNow = false;
    public boolean syncFinished = false;
    public Boolean isSyncEnabled = true;
    public boolean enableOnlineCaching = true;
    /** Screen that opened the picker, sent with the analytics events. */
    public String clickFrom = "";
    /** The host's picker callback: takes guest tokens, page errors and pro-font taps. */
    public FontPickerCallbacks fontDownloader = new FontPickerCallbacksImpl();

    public int getSubCategoryId() {
        return fontSubCatId;
    }

    /**
     * Lazily creates the singleton; callers that need paths, context or preferences must have run
     * initFontConfigManager on it first.
     */
    public static FontConfigManager getInstance() {
        if (instance == null) {
            instance = new FontConfigManager();
        }
        return instance;
    }

    /**
     * Starts one download batch: cached files count as done at once, missing ones are fetched
     * asynchronously, and the counters decide when to merge and notify the host.
     */
    public void startFontDownload(ArrayList<FontItem> fontItemList, FontDownloadHost callback) {
        if (fileManager == null) {
            fileManager = new FileHelper(context);
        }

        // Both lists are cleared before copying, so a new batch drops fonts from the previous one,
        // while the counters are reset only when the new list is non-empty.
        downloadedFonts.clear();
        fontsToDownload.clear();
        fontsToDownload.addAll(fontItemList);
        this.callback = callback;

        // The cache folder is created up front; the result is only logged, so a failed creation
        // does not stop the batch.
        boolean isCreated = fileManager.createDirectory(fontCacheFolderPath);
        Logger2.debug("ObFontConfigManager", "Font Cache Folder Path  : " + fontCacheFolderPath + " IS CREATE : " + isCreated);
        if (fontsToDownload != null && fontsToDownload.size() > 0) {
            // Counters must be reset before the loop because cached fonts update them
            // synchronously inside it. Example: three fonts all cached give downloadedCount 1, 2,
            // 3, and the third call merges and calls loadFonts before this method returns.
            downloadedCount = 0;
            failedCount = 0;
            totalCount = fontsToDownload.size();
            lastErrorMessage = "";

            for (FontItem font : fontsToDownload) {
                String originalURL = font.getFontUrl();
                String url = FileUtils2.normalizeUrl(originalURL);
                String fileName = font.getFontFile();

                // The cache check uses only the file name, so a file already saved under that name
                // skips the network even if the font's URL has changed.
                boolean isAlreadyFileExist = fileManager.fileExists(fontCacheFolderPath + "/" + fileName);
                Logger2.debug("ObFontConfigManager", "Font URL : " + url);
                Logger2.debug("ObFontConfigManager", "Font File Name : " + fileName);
                Logger2.debug("ObFontConfigManager", "Saved File Exist ? " + isAlreadyFileExist);

                if (!isAlreadyFileExist) {
                    // Missing files are written into the cache folder under the same file name;
                    // FontDownloadListener receives this manager, the file name, the font and the
                    // URL, and DownloadErrorHandler is set as the cancel listener.
                    FileDownloadRequest fileDownloadRequest = new FileDownloadRequest(url, fontCacheFolderPath, fileName);
                    DownloadTask downloadTask = new DownloadTask(fileDownloadRequest);
                    downloadTask.cancelListener = new DownloadErrorHandler(this);
                    downloadTask.start(new FontDownloadListener(this, fileName, font, url));
                } else {
                    String filename = fontCacheFolderPath + "/" + fileName;
                    CommonUtils2.logDebugConcat(" Font Already Exist ", FileUtils2.toFileUrl(filename), "ObFontConfigManager");
                    // Cached fonts count as successes and join downloadedFonts for the later
                    // merge.
                    downloadedFonts.add(font);
                    updateDownloadCounter(true);
                }
            }
        } else {
            // An empty list reports failure to the EditActivity host with an empty message;
            // without a callback nothing happens.
            if (this.callback != null) {
                Logger2.debug("ObFontConfigManager", "downloadJsonFont: onError");
                EditActivity editActivity = (EditActivity) this.callback;
                editActivity.onFontLoadFailed("");
            }
        }

    }

    /**
     * Parses advertiseJson only while the cached list is null or empty, so the first successful
     * parse is reused; a null parse leaves the list empty and is tried again on the next call.
     */
    public ArrayList<AdvertiseModel> getAdvertise() {

        if (advertises == null || advertises.size() <= 0) {
            String jsonString = advertiseJson;
            if (advertises == null) {
                advertises = new ArrayList<>();
            }

            if (jsonString != null && !jsonString.isEmpty()) {
                // With the Gson from getGson, only fields marked @Expose are filled in the model.
                AdvertiseModel advertisementCatalogModel = getGson().fromJson(jsonString, AdvertiseModel.class);
                if (advertisementCatalogModel != null) {
                    Logger2.info("ObFontConfigManager", "getAdvertise: ads" + advertisementCatalogModel.toString());
                    advertises.add(advertisementCatalogModel);
                }
            }
        }
        return advertises;
    }

    /**
     * Parses the catalog JSON saved in preferences into a new object on each call; changes to the
     * result persist only if written back with setFontListJson.
     */
    public CatalogResponse getFontConfig() {

        String jsonString = AppPreferences.getInstance().getFontListJson();

        CatalogResponse catalogResponse = null;
        catalogResponse = getGson().fromJson(jsonString, CatalogResponse.class);
        return catalogResponse;
    }

    /**
     * Caches the first AssetManager obtained; later calls ignore their context argument.
     */
    public AssetManager getAssets(Context context) {
        if (assetManager == null) {
            assetManager = context.getAssets();
        }
        return assetManager;
    }

    public Gson getGson() {
        if (this.gson == null) {
            this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        }
        return this.gson;
    }

    public Integer getFontCount() {
        return this.fontCount;
    }

    /**
     * Must run before the download, merge and sync methods, which rely on the context, the cache
     * paths and the preference editor set here.
     */
    public void initFontConfigManager(Context context) {

        Logger2.debug("ObFontConfigManager", "initFontConfigManager: ");
        this.context = context;
        // init objects
        this.getGson();
        AppPreferences appPreferences = AppPreferences.getInstance();
        appPreferences.context = context;
        // Preferences file is named by a string resource; the editor kept here is the one the sync
        // response uses to commit its timestamp.
        appPreferences.sharedPreferences = context.getSharedPreferences(context.getString(R.string.ob_font_content_provider), Context.MODE_PRIVATE);
        appPreferences.editor = appPreferences.sharedPreferences.edit();
        // The picker's pro flag follows the app's purchase state (off unless a purchase set it).
        isCacheEnabled = AppPrefs.getInstance().sharedPreferences != null && AppPrefs.getInstance().isPurchased();
        Logger2.init(context);

        //  Font config
        fileManager = new FileHelper(context);
        // Paths are static and outlive this call; the cache folder's fixed number is the same
        // literal used as the catalog id for downloaded fonts.
        fontsFolderPath = fileManager.getBaseDirectory() + "/fonts";
        fontCacheFolderPath = fontsFolderPath + "/" + 17122018;

        // The Volley singleton is prepared here; the sync and retry requests later fetch its
        // queue.
        VolleySingleton.getInstance(context);
        Logger2.appContext = context;

        // Store the bundled font json when the session has none yet
        if (AppPreferences.getInstance().getFontListJson().isEmpty()) {
            Logger2.info("ObFontConfigManager", "manageOfflineJson: Add Offline json in session.");
            // Later inits keep the stored JSON, including merged and deleted fonts, instead of
            // reloading this asset.
            String offlineJson = FileUtils2.readAssetFile(this.context, "ob_font_json.json");
            AppPreferences.getInstance().setFontListJson(offlineJson);
        }

        // getAssets caches into the same field, so whichever runs first fixes the AssetManager.
        if (assetManager == null) {
            assetManager = context.getAssets();
        }

        //Hide Fonts
        Logger2.info("ObFontConfigManager", "loadHideFontsJson: Add hide font json in session.");
        String loadFullHideFontJsonFromAssets = FileUtils2.readAssetFile(this.context, "ob_font_hide_json.json");
        Logger2.debug("ObFontConfigManager", "loadHideFontsJson:hide_font_response " + loadFullHideFontJsonFromAssets);
        // Written through getInstance, so the value lands on the singleton even when init runs on
        // another instance.
        FontConfigManager.getInstance().hideFontsJson = loadFullHideFontJsonFromAssets;

    }

    /**
     * Launches the picker activity with the int extra set to 2; an invalid activity is ignored
     * without any message.
     */
    public void openFontPicker(Activity activity) {
        if (FileUtils2.isValidContext(activity)) {
            Intent intent = new Intent(activity, ObFontBaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 2);
            activity.startActivity(intent);
        }
    }

    /**
     * Posts the last deleted-font sync time, then removes the fonts the server reports as deleted
     * from disk and from the stored catalog JSON.
     */
    public final void syncDeletedFonts() {
        String apiUrl = FontConfigManager.getInstance().deleteApiUrl;
        String token = FontConfigManager.getInstance().authToken;

        // With no token no request is built and nothing is logged.
        if (token == null || token.length() == 0) {
            return;
        }

        DeletedFontRequest syncParams = new DeletedFontRequest();
        // The first sync, with nothing saved yet, sends "0" as the last sync time.
        String lastSync = AppPreferences.getInstance().sharedPreferences.getString("ob_deleted_font_sync_time", "0");

        // Set last sync for parameter in case of sync call
        syncParams.setLastSyncTime(lastSync);
        String requestJson = getGson().toJson(syncParams, DeletedFontRequest.class);

        Logger2.info("ObFontConfigManager", "API_TO_CALL: " + apiUrl + "\tRequest: \n" + requestJson);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);

        Request request = new GsonRequest(Request.Method.POST, apiUrl, requestJson, SyncResponse.class, headers,
                new Response.Listener<SyncResponse>() {
                    @Override
                    public void onResponse(SyncResponse response) {
                        // Responses arriving after the context became invalid are dropped, leaving
                        // the saved sync time unchanged.
                        if (!FileUtils2.isValidContext(context))
                            return;

                        // Save last sync timestamp
                        AppPreferences appPreferences = AppPreferences.getInstance();
                        // A response without data stops here, before the timestamp is saved.
                        if (response.getData() == null)
                            return;
                        String lastSyncTime = response.getData().getLastSyncTime();
                        CommonUtils2.logInfoConcat("FontListJson changed to: ", lastSyncTime, "ObFontSessionManager");
                        // commit writes synchronously and happens before any deletion, so the next
                        // sync sends the new time even if the pass below throws.
                        appPreferences.editor.putString("ob_deleted_font_sync_time", lastSyncTime);
                        appPreferences.editor.commit();

                        // Delete Font
                        if (response.getData() != null && response.getData().getDeletedCatalogs() != null && response.getData().getDeletedCatalogs().size() > 0) {
                            ArrayList<CatalogItem> deletedCatalogs = response.getData().getDeletedCatalogs();
                            Logger2.info("ObFontConfigManager", "deleteFont: CALLED");
                            ArrayList<FontItem> deletedFonts = new ArrayList<>();
                            // storedResponse is a fresh parse of the saved JSON; edits below
                            // persist only through the setFontListJson call at the end of this
                            // block.
                            CatalogResponse storedResponse = getFontConfig();
                            if (fileManager == null) {
                                fileManager = new FileHelper(context);
                            }
                            if (deletedCatalogs != null && deletedCatalogs.size() > 0 && storedResponse != null
                                    && storedResponse.getData() != null && storedResponse.getData().getFontFamily() != null
                                    && CommonUtils2.fontFamilySize(storedResponse) > 0) {
                                Logger2.info("ObFontConfigManager", "deleteFont: total deleted Font : " + deletedCatalogs.size());
                                for (int i = 0; i < deletedCatalogs.size(); i++) {
                                    CatalogItem deletedCatalog = deletedCatalogs.get(i);
                                    int deletedCatalogId = deletedCatalog.getCatalogId();
                                    if (deletedCatalog.getFontList() != null && deletedCatalog.getFontList().size() > 0) {
                                        // Records where the fixed-id catalog sits; the
                                        // stored-catalog loop never breaks, so after one full pass
                                        // the index is known for the fallback below.
                                        int miscCatalogIndex = -1;
                                        boolean isCatalogExist = false;
                                        for (int j = 0; j < CommonUtils2.fontFamilySize(storedResponse); j++) {
                                            CatalogItem storedCatalog = (CatalogItem) CommonUtils2.fontFamilyGet(storedResponse, j);
                                            int storedCatalogId = storedCatalog.getCatalogId();
                                            if (storedCatalogId == 17122018) {
                                                miscCatalogIndex = j;
                                            }
                                            // Same catalog id: each deleted font is matched to a
                                            // stored font by font id.
                                            if (deletedCatalogId == storedCatalogId) {
                                                for (int k = 0; k < deletedCatalog.getFontList().size(); k++) {
                                                    FontItem deletedFont = deletedCatalog.getFontList().get(k);
                                                    if (deletedFont != null && deletedFont.getFontId() != null) {
                                                        int deletedFontId = deletedFont.getFontId();
                                                        for (int l = 0; l < storedCatalog.getFontList().size(); l++) {
                                                            FontItem storedFont = storedCatalog.getFontList().get(l);
                                                            if (storedFont != null && storedFont.getFontId() != null
                                                                    && storedFont.getFontUrl() != null && !storedFont.getFontUrl().isEmpty()) {
                                                                int storedFontId = storedFont.getFontId();
                                                                String fontUrl = storedFont.getFontUrl();
                                                                if (deletedFontId == storedFontId) {
                                                                    Logger2.debug("ObFontConfigManager", "deleteFont ID & storedFont ID is MATCH ! ");
                                                                    if (fileManager != null && fileManager.fileExists(fontUrl.replace("file://", ""))) {
                                                                        Logger2.debug("ObFontConfigManager", "deleteFont: FONT DELETED SUCCESSFULLY : "
                                                                                + fileManager.deleteFile(fontUrl.replace("file://", "")));
                                                                        deletedFonts.add(deletedFont);
                                                                        break;
                                                                    }
                                                                    // A font whose file is absent is not recorded, so
                                                                    // the removal pass below leaves it in the stored
                                                                    // JSON.
                                                                    CommonUtils2.logInfoConcat("deleteFont: FONT NOT EXIST URL : ", fontUrl, "ObFontConfigManager");
                                                                    break;
                                                                }
                                                            } else {
                                                                Logger2.debug("ObFontConfigManager", "deleteFont: WE FOND SOME FONT WITHOUT ID OR NULL IN STORED CATALOG FONTS WHILE CHECK DELETED FONT ID : " + deletedFontId);
                                                            }
                                                        }
                                                    } else {
                                                        Logger2.debug("ObFontConfigManager", "deleteFont: SKIP FONT BECAUSE FONT OR ID IS EMPTY OR NULL");
                                                    }
                                                }
                                                isCatalogExist = true;
                                            }
                                        }
                                        // Catalog unknown locally: its deleted fonts are looked up
                                        // by file name in the fixed-id catalog, where
                                        // mergeDownloadedFonts puts downloaded fonts.
                                        if (!isCatalogExist) {
                                            Logger2.info("ObFontConfigManager", "deleteFont: DELETED CATALOG ID IS NOT EXIST IN STORE JSON");
                                            Logger2.info("ObFontConfigManager", "deleteFont: START FINDING FONTS IN TEMP FOLDER");
                                            for (int k = 0; k < deletedCatalog.getFontList().size(); k++) {
                                                FontItem deletedFont = deletedCatalog.getFontList().get(k);
                                                if (deletedFont != null && deletedFont.getFontId() != null) {
                                                    String fontFile = deletedFont.getFontFile();
                                                    // Without that catalog nothing can match, and the
                                                    // font is only logged.
                                                    if (miscCatalogIndex != -1) {
                                                        CatalogItem miscCatalog = (CatalogItem) CommonUtils2.fontFamilyGet(storedResponse, miscCatalogIndex);
                                                        for (int l = 0; l < miscCatalog.getFontList().size(); l++) {
                                                            FontItem storedFont = miscCatalog.getFontList().get(l);
                                                            if (storedFont != null && storedFont.getFontFile() != null
                                                                    && !storedFont.getFontFile().isEmpty()
                                                                    && storedFont.getFontUrl() != null && !storedFont.getFontUrl().isEmpty()) {
                                                                String storedFontFile = storedFont.getFontFile();
                                                                String fontUrl = storedFont.getFontUrl();
                                                                // Matched by file name instead of id; as above, the
                                                                // first match ends the search and only an existing
                                                                // file is deleted and recorded.
                                                                if (fontFile.equals(storedFontFile)) {
                                                                    Logger2.debug("ObFontConfigManager", "deleteFontFileName & storedFontFileName is MATCH ! ");
                                                                    if (fileManager != null && fileManager.fileExists(fontUrl.replace("file://", ""))) {
                                                                        Logger2.debug("ObFontConfigManager", "deleteFont: FONT DELETED SUCCESSFULLY : "
                                                                                + fileManager.deleteFile(fontUrl.replace("file://", "")));
                                                                        deletedFonts.add(deletedFont);
                                                                        break;
                                                                    }
                                                                    CommonUtils2.logInfoConcat("deleteFont: FONT NOT EXIST URL : ", fontUrl, "ObFontConfigManager");
                                                                    break;
                                                                }
                                                            } else {
                                                                CommonUtils2.logDebugConcat("deleteFont: WE FOUND SOME FONT WITHOUT ID OR NULL IN STORED MISC CATALOG FONTS WHILE CHECK DELETED FONT ID : ",
                                                                        fontFile, "ObFontConfigManager");
                                                            }
                                                        }
                                                    } else {
                                                        Logger2.debug("ObFontConfigManager", "deleteFont: MISC FONT NOT EXIST IN STORED JSON");
                                                    }
                                                } else {
                                                    Logger2.debug("ObFontConfigManager", "deleteFont: SKIP FONT BECAUSE FONT OR ID IS EMPTY OR NULL");
                                                }
                                            }
                                        }
                                    } else {
                                        Logger2.debug("ObFontConfigManager", "deleteFont: DELETED CATALOG IS EMPTY OR NULL");
                                    }
                                }
                                // Remove deleted fonts, and catalogs left empty, from the stored json
                                if (deletedFonts.size() > 0) {
                                    for (FontItem deletedFont : deletedFonts) {
                                        if (deletedFont != null) {
                                            // Each recorded font is removed from every catalog,
                                            // not only the one it was found in, matching by id
                                            // first and then by file name.
                                            Iterator<CatalogItem> catalogIterator = storedResponse.getData().getFontFamily().iterator();
                                            while (catalogIterator.hasNext()) {
                                                CatalogItem catalog = catalogIterator.next();
                                                Iterator<FontItem> fontIterator = catalog.getFontList().iterator();
                                                while (fontIterator.hasNext()) {
                                                    FontItem storedFont = fontIterator.next();
                                                    if (storedFont != null && storedFont.getFontId() != null && deletedFont.getFontId() != null
                                                            && deletedFont.getFontId().equals(storedFont.getFontId())) {
                                                        Logger2.info("ObFontConfigManager", "deleteFont: FONT REMOVE FROM JSON " + deletedFont.toString());
                                                        fontIterator.remove();
                                                        // A catalog that lost a font is flagged as corrupted
                                                        // but kept while it still has fonts.
                                                        catalog.setCorruptedCatalog(Boolean.TRUE);
                                                        // Skips the file-name check, which could call remove
                                                        // a second time on the same element and make the
                                                        // iterator throw IllegalStateException.
                                                        continue;
                                                    }
                                                    if (storedFont != null && storedFont.getFontFile() != null && deletedFont.getFontFile() != null
                                                            && deletedFont.getFontFile().equals(storedFont.getFontFile())) {
                                                        Logger2.info("ObFontConfigManager", "deleteFont: FONT REMOVE FROM JSON " + deletedFont.toString());
                                                        fontIterator.remove();
                                                        catalog.setCorruptedCatalog(Boolean.TRUE);
                                                    }
                                                }
                                                // Example: a catalog holding only fonts 12 and 13,
                                                // both deleted, ends with size 0 and is dropped from
                                                // the family list.
                                                if (catalog.getFontList().size() == 0) {
                                                    Logger2.info("ObFontConfigManager", "deleteFont: FONT FAMILY REMOVE FROM JSON " + catalog.toString());
                                                    catalogIterator.remove();
                                                }
                                            }
                                        }
                                    }
                                    // The stored JSON is rewritten only when at least one file was
                                    // actually deleted.
                                    AppPreferences.getInstance().setFontListJson(getGson().toJson(storedResponse));
                                }
                            } else {
                                Logger2.info("ObFontConfigManager", " obFontCategoryResponse OR obFontFamilies may be null or empty.");
                            }
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Logger2.debug("ObFontConfigManager", "Response:" + error.getMessage());
                        // Errors arriving after the context became invalid are ignored.
                        if (!FileUtils2.isValidContext(context))
                            return;

                        boolean toSendException = true;

                        if (error instanceof ApiError) {
                            ApiError contestAPIError = (ApiError) error;

                            Logger2.debug("ObFontConfigManager", "Status Code: " + contestAPIError.getCode());
                            // 400 falls back to callRetry; 401 carries a replacement token in the
                            // error cause and restarts the sync; other codes are only logged.
                            switch (contestAPIError.getCode()) {

                                case 400:
                                    callRetry();
                                    break;

                                case 401:
                                    toSendException = false;
                                    String newToken = contestAPIError.getErrCause();
                                    // A 401 without a token ends the sync; each 401 that carries
                                    // one triggers one more full syncDeletedFonts call with the
                                    // new token.
                                    if (newToken != null && !newToken.isEmpty()) {
                                        FontConfigManager.getInstance().authToken = newToken;
                                        syncDeletedFonts();
                                    }
                                    break;

                                default:
                                    break;
                            }

                            // The flag only decides whether this log line is written; 401
                            // suppresses it.
                            if (toSendException){
                                Logger2.debug("ObFontConfigManager", "getAllBgImageRequest Response:" + contestAPIError.getMessage());
                            }
                        } else {
                            CommonUtils2.logDebugConcat("getAllBgImageRequest Response:", Logger2.getErrorMessage(error, context), "ObFontConfigManager");
                        }

                    }
                }
        );
        // Queued only while the context is valid: no response cache, a 60000 ms timeout and one
        // retry with backoff multiplier 1.
        if (FileUtils2.isValidContext(context)) {
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
            VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
        }
    }

    /**
     * Posts an empty JSON object without headers to fallbackApiUrl, parsing a GuestLoginResponse;
     * RetrySuccessListener and RetryErrorListener receive this manager to handle the outcome.
     */
    void callRetry() {
        String apiUrl = FontConfigManager.getInstance().fallbackApiUrl;
        String requestJson = "{}";

        Logger2.info("ObFontConfigManager", "API_TO_CALL: " + apiUrl + "\nRequest:" + requestJson);

        Request request = new GsonRequest(
                Request.Method.POST,
                apiUrl,
                requestJson,
                GuestLoginResponse.class,
                null,
                new RetrySuccessListener(this),
                new RetryErrorListener(this)
        );

        // Same queue settings as syncDeletedFonts, but the queue is fetched with the stored
        // context itself rather than its application context.
        if (FileUtils2.isValidContext(context)) {
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
            VolleySingleton.getInstance(context).getRequestQueue().add(request);
        }
    }

    /**
     * Counts one finished font. Example: with totalCount 3, the third success sees downloadedCount
     * 3, merges the downloaded fonts into the stored JSON and calls loadFonts if the EditActivity
     * is alive.
     */
    public final void updateDownloadCounter(boolean success) {
        if (success) {
            downloadedCount++;
            if (totalCount == downloadedCount) {
                Logger2.info("ObFontConfigManager", "FontFamily Downloading Completed.");
                mergeDownloadedFonts();
                if (callback != null) {
                    EditActivity editActivity = (EditActivity) callback;
                    if (ActivityUtils.isActivityAlive(editActivity)) {
                        editActivity.loadFonts();
                    }
                }
            }
        }
        failedCount++;
        // The failure report fires only when failedCount equals totalCount while downloadedCount
        // falls short; it still merges whatever was downloaded, then passes lastErrorMessage to
        // onFontLoadFailed without the liveness check used on success.
        if ((failedCount == totalCount) && totalCount != downloadedCount) {
            if (callback != null) {
                Logger2.info("ObFontConfigManager", "updateDownloadCounter: onError");
                mergeDownloadedFonts();
                EditActivity editActivity = (EditActivity) callback;
                editActivity.onFontLoadFailed(lastErrorMessage);
            }
        }
    }

    /**
     * Writes the fonts in downloadedFonts into the stored catalog JSON under the fixed-id catalog,
     * pointing their URLs at the local cache files.
     */
    public final void mergeDownloadedFonts() {
        String sessionJson = AppPreferences.getInstance().getFontListJson();
        CatalogResponse obFontListResponse  = getGson().fromJson(sessionJson, CatalogResponse.class);
        // Nothing is merged when the stored JSON has no font families, so the downloaded fonts
        // then stay out of it.
        if (obFontListResponse == null || obFontListResponse.getData() == null ||
                obFontListResponse.getData().getFontFamily() == null || CommonUtils2.fontFamilySize(obFontListResponse) <= 0) {
            return;
        }

        ArrayList<FontItem> listLocalDownloaded = new ArrayList<>();

        if (downloadedFonts != null && downloadedFonts.size() > 0) {
            for (FontItem font : downloadedFonts) {
                // Fonts without a URL are skipped; the rest are changed in place, so
                // downloadedFonts afterwards holds local file URLs as well.
                if (font.getFontUrl() == null || font.getFontUrl().equals(""))
                    continue;

                String fileName = font.getFontFile();
                // Example: file name a.ttf becomes toFileUrl of fontCacheFolderPath plus /a.ttf,
                // the URL syncDeletedFonts later strips to a path and deletes.
                font.setFontUrl(FileUtils2.toFileUrl(fontCacheFolderPath + "/" + fileName));
                listLocalDownloaded.add(font);
            }
        }

        //For Each
        boolean isCatalogExist = false;
        // Only the first catalog with the fixed id is used; the loop breaks after it.
        for (CatalogItem miscCategory : obFontListResponse.getData().getFontFamily()) {
            if (miscCategory.getCatalogId() == 17122018) {
                isCatalogExist = true;
                boolean isFontExist = false;
                for (FontItem font2 : listLocalDownloaded) {
                    isFontExist = false;
                    for (FontItem storedFont : miscCategory.getFontList()) {
                        // Duplicates are detected by file name. Example: catalog [a.ttf] and
                        // downloads [a.ttf, b.ttf] give [b.ttf, a.ttf], since new fonts go to the
                        // front.
                        if (font2.getFontFile().equals(storedFont.getFontFile())) {
                            isFontExist = true;
                            break;
                        }
                    }
                    if (!isFontExist) {
                        miscCategory.getFontList().add(0, font2);
                        // Saved after each insertion and once more at the end; the final save
                        // alone would hold the same content.
                        AppPreferences.getInstance().setFontListJson(getGson().toJson(obFontListResponse));
                    }
                }
                break;
            }
        }

        // No fixed-id catalog yet: a new free, non-offline catalog named defaultFontName is
        // appended at the end, holding all the local fonts.
        if (!isCatalogExist) {
            CatalogItem miscCategory = new CatalogItem();
            miscCategory.setCatalogId(17122018);
            miscCategory.setName(getInstance().defaultFontName);
            miscCategory.setIsFree(1);
            miscCategory.setIsOffline(0);
            miscCategory.setFontList(listLocalDownloaded);

            obFontListResponse.getData().getFontFamily().add(miscCategory);
        }

        AppPreferences.getInstance().setFontListJson(getGson().toJson(obFontListResponse));
    }
}
