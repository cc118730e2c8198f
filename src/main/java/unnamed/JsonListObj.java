/*
 * Gson model of one design template or saved edit. It holds a sample image, flags stored as
 * Integer, the canvas size, a frame and a background, lists of image stickers, texts and stickers,
 * and single "changed" slots for each element kind. Every field maps to the JSON key named in its
 * @SerializedName. clone builds a deep copy by cloning each nested object and list element. copy
 * and setAllValue instead share references and cover fewer fields, so edits to nested objects or
 * lists made through one object show up in the other.
 */
package unnamed;

import com.core.pojo.FrameJson;
import com.core.pojo.StickerJson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class JsonListObj implements Serializable, Cloneable {

    /**
     * Carried by clone, copy and setAllValue alike.
     */
    @SerializedName("sample_image")
    @Expose
    private String sampleImg;

    /**
     * Returns the boxed flag, which is null only if null was set explicitly; otherwise it is the
     * default true or a parsed value.
     */
    public Boolean getPreviewOriginal() {
        return isPreviewOriginal;
    }

    /**
     * copy uses this setter, but setAllValue never sets the flag, so assigning one object from
     * another keeps the target's own preview value.
     */
    public void setPreviewOriginall(Boolean previewOriginal) {
        isPreviewOriginal = previewOriginal;
    }

    /**
     * Defaults to true; the class has a no-arg constructor, so Gson keeps this value when the JSON
     * omits the key.
     */
    @SerializedName("is_preview_original")
    @Expose
    private Boolean isPreviewOriginal = true;

    public String getSampleImg() {
        return sampleImg;
    }

    public void setSampleImg(String sampleImg) {
        this.sampleImg = sampleImg;
    }

    /**
     * Carried by clone, copy and setAllValue.
     */
    @SerializedName("save_file_path")
    @Expose
    private String saveFilePath;

    public Integer getJsonId() {
        return jsonId;
    }

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
    }

    /**
     * Null when absent from the JSON; callers that unbox it need to handle that case.
     */
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;

    /**
     * Defaults to 0, unlike the other Integer flags, which default to null; the five-argument
     * constructor overwrites it, even with null.
     */
    @SerializedName("is_offline")
    @Expose
    private Integer isOffline = 0;

    /**
     * Identifies the template and is the only field set by the one-argument constructor.
     */
    @SerializedName("json_id")
    @Expose
    private Integer jsonId;

    @SerializedName("is_portrait")
    @Expose
    private Integer isPortrait;

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public Integer getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(Integer isOffline) {
        this.isOffline = isOffline;
    }

    public Integer getIsPortrait() {
        return isPortrait;
    }

    public void setIsPortrait(Integer isPortrait) {
        this.isPortrait = isPortrait;
    }

    @SerializedName("frame_json")
    @Expose
    private FrameJson frameJson;

    @SerializedName("background_json")
    @Expose
    private BackgroundJson backgroundJson;

    /**
     * Height and width are primitive floats, so a missing key leaves 0 rather than null.
     */
    @SerializedName("height")
    @Expose
    private float height;

    @SerializedName("width")
    @Expose
    private float width;

    /**
     * The three lists default to null, but clone always gives its result non-null lists, empty
     * when the source list is null.
     */
    @SerializedName("image_sticker_json")
    @Expose
    private ArrayList<ImageStickerJson> imageStickerJson = null;

    @SerializedName("text_json")
    @Expose
    private ArrayList<TextJson> textJson = null;

    @SerializedName("sticker_json")
    @Expose
    private ArrayList<StickerJson> stickerJson = null;

    public FrameJson getFrameJson() {
        return frameJson;
    }

    public void setFrameJson(FrameJson frameJson) {
        this.frameJson = frameJson;
    }

    public BackgroundJson getBackgroundJson() {
        return backgroundJson;
    }

    public void setBackgroundJson(BackgroundJson backgroundJson) {
        this.backgroundJson = backgroundJson;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public ArrayList<ImageStickerJson> getImageStickerJson() {
        return imageStickerJson;
    }

    public void setImageStickerJson(ArrayList<ImageStickerJson> imageStickerJson) {
        this.imageStickerJson = imageStickerJson;
    }

    public ArrayList<TextJson> getTextJson() {
        return textJson;
    }

    public void setTextJson(ArrayList<TextJson> textJson) {
        this.textJson = textJson;
    }

    public ArrayList<StickerJson> getStickerJson() {
        return stickerJson;
    }

    public void setStickerJson(ArrayList<StickerJson> stickerJson) {
        this.stickerJson = stickerJson;
    }

    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    @SerializedName("reEdit_Id")
    @Expose
    private Integer reEdit_Id;

    /**
     * The changed* slots each hold at most one element; clone deep-copies them, while copy and
     * setAllValue never touch them.
     */
    @SerializedName("changed_text_json")
    @Expose
    private TextJson changedTextJson = null;

    @SerializedName("changed_image_sticker_json")
    @Expose
    private ImageStickerJson changedImageStickerJson = null;

    @SerializedName("changed_sticker_json")
    @Expose
    private StickerJson changedStickerJson = null;

    @SerializedName("changed_background_json")
    @Expose
    private BackgroundJson changedBackgroundJson;

    @SerializedName("changed_layer_json")
    @Expose
    private LayerJson changedLayerJson;

    /**
     * A primitive defaulting to false; clone and copy carry it, setAllValue does not.
     */
    @SerializedName("is_show_last_edit_dialog")
    @Expose
    private boolean isShowLastEditDialog = false;

    /**
     * These four strings default to "" rather than null. clone keeps them through super.clone,
     * copy leaves the new object's "" defaults, and setAllValue leaves the target's values
     * unchanged.
     */
    @SerializedName("prefix_url")
    @Expose
    private String prefixUrl = "";

    @SerializedName("webp_name")
    @Expose
    private String webpName = "";

    @SerializedName("multiple_images")
    @Expose
    private String multipleImages = "";

    @SerializedName("pages_sequence")
    @Expose
    private String pagesSequence = "";

    /**
     * Null by default; only clone carries it.
     */
    @SerializedName("total_pages")
    @Expose
    private Integer totalPages;

    public String getMultipleImages() {
        return multipleImages;
    }

    public void setMultipleImages(String multipleImages) {
        this.multipleImages = multipleImages;
    }

    /**
     * Set by the two-argument constructor; of the three copying methods, only clone carries it,
     * and toString leaves it out.
     */
    @SerializedName("name")
    @Expose
    private String name;

    public String getPagesSequence() {
        return pagesSequence;
    }

    public void setPagesSequence(String pagesSequence) {
        this.pagesSequence = pagesSequence;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public String getWebpName() {
        return webpName;
    }

    public void setWebpName(String webpName) {
        this.webpName = webpName;
    }

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }

    /**
     * Returns the primitive flag, so the result is never null.
     */
    public boolean getShowLastEditDialog() {
        return isShowLastEditDialog;
    }

    public void setShowLastEditDialog(boolean showLastEditDialog) {
        isShowLastEditDialog = showLastEditDialog;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public Integer getReEdit_Id() {
        return reEdit_Id;
    }

    public void setReEdit_Id(Integer reEdit_Id) {
        this.reEdit_Id = reEdit_Id;
    }

    public TextJson getChangedTextJson() {
        return changedTextJson;
    }

    public void setChangedTextJson(TextJson changedTextJson) {
        this.changedTextJson = changedTextJson;
    }

    public ImageStickerJson getChangedImageStickerJson() {
        return changedImageStickerJson;
    }

    public void setChangedImageStickerJson(ImageStickerJson changedImageStickerJson) {
        this.changedImageStickerJson = changedImageStickerJson;
    }

    public StickerJson getChangedStickerJson() {
        return changedStickerJson;
    }

    public void setChangedStickerJson(StickerJson changedStickerJson) {
        this.changedStickerJson = changedStickerJson;
    }

    public BackgroundJson getChangedBackgroundJson() {
        return changedBackgroundJson;
    }

    public void setChangedBackgroundJson(BackgroundJson changedBackgroundJson) {
        this.changedBackgroundJson = changedBackgroundJson;
    }

    public LayerJson getChangedLayerJson() {
        return changedLayerJson;
    }

    public void setChangedLayerJson(LayerJson changedLayerJson) {
        this.changedLayerJson = changedLayerJson;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Lists every field except name; nested objects and lists print through their own
        // toString, and null lists print as null.
        return "JsonListObj{" + "sampleImg='" + this.sampleImg + '\'' + ", saveFilePath=" + this.saveFilePath + ", isPreviewOriginal=" + this.isPreviewOriginal + ", isFeatured=" + this.isFeatured + ", isOffline=" + this.isOffline + ", jsonId=" + this.jsonId + ", isPortrait=" + this.isPortrait + ", frameJson=" + this.frameJson + ", backgroundJson=" + this.backgroundJson + ", height=" + this.height + ", width=" + this.width + ", imageStickerJson=" + this.imageStickerJson + ", textJson=" + this.textJson + ", stickerJson=" + this.stickerJson + ", isFree=" + this.isFree + ", reEdit_Id=" + this.reEdit_Id + ", changedTextJson=" + this.changedTextJson + ", changedImageStickerJson=" + this.changedImageStickerJson + ", changedStickerJson=" + this.changedStickerJson + ", changedBackgroundJson=" + this.changedBackgroundJson + ", changedLayerJson=" + this.changedLayerJson + ", isShowLastEditDialog=" + this.isShowLastEditDialog + ", prefixUrl='" + this.prefixUrl + '\'' + ", webpName='" + this.webpName + '\'' + ", multipleImages=" + this.multipleImages + ", pagesSequence=" + this.pagesSequence + ", totalPages=" + this.totalPages + '}';
    }

    /**
     * The field initializers above give objects built here, and objects Gson parses through this
     * constructor, their defaults: preview on, offline 0, empty strings, null lists.
     */
    public JsonListObj() {
    }

    /**
     * Every field other than jsonId keeps its declared default.
     */
    public JsonListObj(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public JsonListObj(Integer jsonId, String name) {
        this.jsonId = jsonId;
        this.name = name;
    }

    /**
     * isOffline is overwritten by the argument here, so passing null replaces the default 0.
     */
    public JsonListObj(String sampleImg, Integer isFeatured, Integer isOffline, Integer jsonId, Integer isFree) {
        this.sampleImg = sampleImg;
        this.isFeatured = isFeatured;
        this.isOffline = isOffline;
        this.jsonId = jsonId;
        this.isFree = isFree;
    }

    @Override
    public JsonListObj clone() throws CloneNotSupportedException {
        // Object.clone copies every field shallowly first. Fields not reassigned below (name,
        // prefixUrl, webpName, multipleImages, pagesSequence, totalPages) therefore share the
        // source's immutable String and Integer values. The scalar assignments that follow repeat
        // what this call already copied.
        JsonListObj jsonListObj = (JsonListObj) super.clone();
        jsonListObj.sampleImg = this.sampleImg;
        jsonListObj.isPreviewOriginal = this.isPreviewOriginal;
        jsonListObj.isFeatured = this.isFeatured;
        jsonListObj.isOffline = this.isOffline;
        jsonListObj.jsonId = this.jsonId;
        jsonListObj.isPortrait = this.isPortrait;
        jsonListObj.saveFilePath = this.saveFilePath;
        jsonListObj.isShowLastEditDialog = this.isShowLastEditDialog;
        FrameJson frameJson = this.frameJson;
        if (frameJson != null) {
            // The frame is deep-copied, so editing the clone's frame leaves the source untouched;
            // null stays null.
            jsonListObj.frameJson = frameJson.clone();
        } else {
            jsonListObj.frameJson = null;
        }
        BackgroundJson backgroundJson = this.backgroundJson;
        if (backgroundJson != null) {
            jsonListObj.backgroundJson = backgroundJson.clone();
        } else {
            jsonListObj.backgroundJson = null;
        }
        jsonListObj.height = this.height;
        jsonListObj.width = this.width;
        ArrayList<ImageStickerJson> imageStickers = this.imageStickerJson;
        // A new list is built even when the source list is null. A template parsed without
        // image_sticker_json therefore clones to an empty list, and toString shows [] instead of
        // null.
        ArrayList<ImageStickerJson> clonedImageStickers = new ArrayList<>();
        if (imageStickers != null) {
            Iterator<ImageStickerJson> imageStickerIterator = imageStickers.iterator();
            while (imageStickerIterator.hasNext()) {
                try {
                    clonedImageStickers.add(imageStickerIterator.next().clone());
                } catch (CloneNotSupportedException e) {
                    // An element whose clone fails is logged and dropped, so the copy can be
                    // shorter than the source: three stickers with one failing clone yield two.
                    e.printStackTrace();
                }
            }
        }
        jsonListObj.imageStickerJson = clonedImageStickers;
        ArrayList<TextJson> texts = this.textJson;
        ArrayList<TextJson> clonedTexts = new ArrayList<>();
        if (texts != null) {
            Iterator<TextJson> textIterator = texts.iterator();
            while (textIterator.hasNext()) {
                try {
                    clonedTexts.add(textIterator.next().clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        jsonListObj.textJson = clonedTexts;
        ArrayList<StickerJson> stickers = this.stickerJson;
        // The same rebuild applies to stickers; failing elements are dropped here as well.
        ArrayList<StickerJson> clonedStickers = new ArrayList<>();
        if (stickers != null) {
            Iterator<StickerJson> stickerIterator = stickers.iterator();
            while (stickerIterator.hasNext()) {
                try {
                    clonedStickers.add(stickerIterator.next().clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        jsonListObj.stickerJson = clonedStickers;
        jsonListObj.isFree = this.isFree;
        jsonListObj.reEdit_Id = this.reEdit_Id;
        TextJson changedText = this.changedTextJson;
        if (changedText != null) {
            // Each changed* slot is cloned on its own, so clearing one in the clone leaves the
            // source's slot set.
            jsonListObj.changedTextJson = changedText.clone();
        } else {
            jsonListObj.changedTextJson = null;
        }
        ImageStickerJson changedImageSticker = this.changedImageStickerJson;
        if (changedImageSticker != null) {
            jsonListObj.changedImageStickerJson = changedImageSticker.clone();
        } else {
            jsonListObj.changedImageStickerJson = null;
        }
        StickerJson changedSticker = this.changedStickerJson;
        if (changedSticker != null) {
            jsonListObj.changedStickerJson = changedSticker.clone();
        } else {
            jsonListObj.changedStickerJson = null;
        }
        BackgroundJson changedBackground = this.changedBackgroundJson;
        if (changedBackground != null) {
            jsonListObj.changedBackgroundJson = changedBackground.clone();
        } else {
            jsonListObj.changedBackgroundJson = null;
        }
        LayerJson cardElement = this.changedLayerJson;
        if (cardElement != null) {
            // The changed layer is deep-copied like the other slots; null stays null.
            jsonListObj.changedLayerJson = cardElement.clone();
        } else {
            jsonListObj.changedLayerJson = null;
        }
        return jsonListObj;
    }

    /**
     * Builds a shallow copy. Nested objects and lists are the same instances as here, so adding a
     * sticker to the copy's list adds it to this object's list too. name, prefixUrl, webpName,
     * multipleImages, pagesSequence, totalPages and every changed* slot are not copied. They keep
     * the new object's defaults, for example webpName "" and changedTextJson null.
     */
    public JsonListObj copy() {
        JsonListObj jsonListObj = new JsonListObj();
        jsonListObj.setSampleImg(sampleImg);
        jsonListObj.setPreviewOriginall(isPreviewOriginal);
        jsonListObj.setIsFeatured(isFeatured);
        jsonListObj.setHeight(height);
        jsonListObj.setIsFree(isFree);
        jsonListObj.setIsOffline(isOffline);
        jsonListObj.setJsonId(jsonId);
        jsonListObj.setIsPortrait(isPortrait);
        jsonListObj.setFrameJson(frameJson);
        jsonListObj.setBackgroundJson(backgroundJson);
        jsonListObj.setWidth(width);
        jsonListObj.setImageStickerJson(imageStickerJson);
        jsonListObj.setTextJson(textJson);
        jsonListObj.setStickerJson(stickerJson);
        jsonListObj.setReEdit_Id(reEdit_Id);
        jsonListObj.setSaveFilePath(saveFilePath);
        jsonListObj.setShowLastEditDialog(isShowLastEditDialog);
        return jsonListObj;
    }

    /**
     * Overwrites this object's fields with the argument's values, sharing its nested objects and
     * lists. Unlike copy, it skips isPreviewOriginal and isShowLastEditDialog. Like copy, it
     * leaves name, the four page and webp strings, totalPages and the changed* slots as they were.
     * A null argument throws NullPointerException at the first getter.
     */
    public void setAllValue(JsonListObj jsonListObj) {
        setSampleImg(jsonListObj.getSampleImg());
        setIsFeatured(jsonListObj.getIsFeatured());
        setHeight(jsonListObj.getHeight());
        setIsFree(jsonListObj.getIsFree());
        setIsOffline(jsonListObj.getIsOffline());
        setJsonId(jsonListObj.getJsonId());
        setIsPortrait(jsonListObj.getIsPortrait());
        setFrameJson(jsonListObj.getFrameJson());
        setBackgroundJson(jsonListObj.getBackgroundJson());
        setWidth(jsonListObj.getWidth());
        setImageStickerJson(jsonListObj.getImageStickerJson());
        setTextJson(jsonListObj.getTextJson());
        setStickerJson(jsonListObj.getStickerJson());
        setReEdit_Id(jsonListObj.getReEdit_Id());
        setSaveFilePath(jsonListObj.getSaveFilePath());
    }
}
