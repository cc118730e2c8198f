/*
 * Holds one editable design as exchanged with a server or saved to disk. Gson maps the snake_case
 * keys into fields such as the sample image, size, frame, background and the lists of image
 * stickers, text and stickers, while each changed* field carries one edited element apart from
 * those lists. State can be duplicated at two depths: copy() and setAllValue() share nested
 * objects and lists, while clone() deep-copies nested objects and rebuilds each list from cloned
 * elements through the three private copy helpers.
 */
package com.core.pojo;

import unnamed.ImageStickerJson;
import unnamed.LayerJson;
import unnamed.TextJson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class JsonListObj implements Serializable, Cloneable {

    @SerializedName("sample_image")
    @Expose
    private String sampleImg;

    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Defaults to 0. Because a public no-arg constructor exists, Gson builds instances through it,
     * so this initializer survives when "is_offline" is absent; the same holds for the other
     * initialized fields below.
     */
    @SerializedName("is_offline")
    @Expose
    private Integer isOffline = 0;

    @SerializedName("json_id")
    @Expose
    private Integer jsonId;

    @SerializedName("is_portrait")
    @Expose
    private Integer isPortrait;

    /**
     * Starts as true rather than null, so a new object reports true from getPreviewOriginal()
     * until the JSON or setPreviewOriginall changes it.
     */
    @SerializedName("is_preview_original")
    @Expose
    private Boolean isPreviewOriginal = true;

    @SerializedName("save_file_path")
    @Expose
    private String saveFilePath;

    @SerializedName("frame_json")
    @Expose
    private FrameJson frameJson;

    @SerializedName("background_json")
    @Expose
    private BackgroundJson backgroundJson;

    /**
     * A primitive float, so a missing "height" or "width" leaves 0 rather than null, unlike the
     * Integer fields.
     */
    @SerializedName("height")
    @Expose
    private float height;

    @SerializedName("width")
    @Expose
    private float width;

    /**
     * The three list fields stay null until they are set or deserialized. clone() turns a null
     * list into an empty one, while copy() and setAllValue() pass the null along.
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

    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    @SerializedName("reEdit_Id")
    @Expose
    private Integer reEdit_Id;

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

    @SerializedName("is_show_last_edit_dialog")
    @Expose
    private boolean isShowLastEditDialog = false;

    /**
     * These four strings start empty rather than null. copy() and setAllValue() do not carry them
     * over, so a copy gets "" for each of them. clone() keeps the source's values because
     * Object.clone() already copied them.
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

    @SerializedName("total_pages")
    @Expose
    private Integer totalPages;

    /**
     * Used by copy() and by Gson. Every field stays at its initializer or the type default, e.g.
     * isOffline 0, prefixUrl "" and jsonId null.
     */
    public JsonListObj() {

    }

    /**
     * Sets isOffline straight from the argument, so passing null replaces the default 0 with null.
     * All fields not named here keep their defaults.
     */
    public JsonListObj(String sampleImg, Integer isFeatured, Integer isOffline, Integer jsonId, Integer isFree) {
        this.sampleImg = sampleImg;
        this.isFeatured = isFeatured;
        this.isOffline = isOffline;
        this.jsonId = jsonId;
        this.isFree = isFree;
    }

    public JsonListObj(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public JsonListObj(Integer jsonId, String name) {
        this.jsonId = jsonId;
        this.name = name;
    }

    /**
     * Builds a new object that shares the frame, background and three lists with this one instead
     * of duplicating them, so editing a sticker through either object affects both. Only the
     * fields set here travel. name, every changed* field, prefixUrl, webpName, multipleImages,
     * pagesSequence and totalPages are left at the new object's defaults, e.g. prefixUrl becomes
     * "" and changedTextJson null.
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
     * Returns a fresh list of element clones, and a null input gives an empty list, never null. An
     * element whose clone() throws CloneNotSupportedException is logged and left out, so three
     * inputs with one failure yield two entries. The two helpers below follow the same rules for
     * their element types.
     */
    private ArrayList<ImageStickerJson> copyImageSticker(ArrayList<ImageStickerJson> list) {
        ArrayList<ImageStickerJson> imageStickerList = new ArrayList<>();
        if (list != null) {
            for (ImageStickerJson json : list
            ) {
                try {
                    imageStickerList.add(json.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        return imageStickerList;
    }

    private ArrayList<TextJson> copyTextSticker(ArrayList<TextJson> list) {
        ArrayList<TextJson> textStickerList = new ArrayList<>();
        if (list != null) {
            for (TextJson json : list
            ) {
                try {
                    textStickerList.add(json.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        return textStickerList;
    }

    private ArrayList<StickerJson> copyStickerJson(ArrayList<StickerJson> list) {
        ArrayList<StickerJson> stickerList = new ArrayList<>();
        if (list != null) {
            for (StickerJson json : list
            ) {
                try {
                    stickerList.add(json.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        return stickerList;
    }

    public BackgroundJson getBackgroundJson() {
        return backgroundJson;
    }

    public BackgroundJson getChangedBackgroundJson() {
        return changedBackgroundJson;
    }

    public ImageStickerJson getChangedImageStickerJson() {
        return changedImageStickerJson;
    }

    public LayerJson getChangedLayerJson() {
        return changedLayerJson;
    }

    public StickerJson getChangedStickerJson() {
        return changedStickerJson;
    }

    public TextJson getChangedTextJson() {
        return changedTextJson;
    }

    public FrameJson getFrameJson() {
        return frameJson;
    }

    public float getHeight() {
        return height;
    }

    public ArrayList<ImageStickerJson> getImageStickerJson() {
        return imageStickerJson;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public Integer getIsOffline() {
        return isOffline;
    }

    public Integer getIsPortrait() {
        return isPortrait;
    }

    public Integer getJsonId() {
        return jsonId;
    }

    public String getMultipleImages() {
        return multipleImages;
    }

    public String getName() {
        return name;
    }

    public String getPagesSequence() {
        return pagesSequence;
    }

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public Boolean getPreviewOriginal() {
        return isPreviewOriginal;
    }

    public Integer getReEdit_Id() {
        return reEdit_Id;
    }

    public String getSampleImg() {
        return sampleImg;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public boolean getShowLastEditDialog() {
        return isShowLastEditDialog;
    }

    public ArrayList<StickerJson> getStickerJson() {
        return stickerJson;
    }

    public ArrayList<TextJson> getTextJson() {
        return textJson;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public String getWebpName() {
        return webpName;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Overwrites this object's fields with the argument's, using the same set copy() transfers
     * except isPreviewOriginal and isShowLastEditDialog, which keep their current values here.
     * Lists and nested objects become shared with the argument rather than copied. A null argument
     * throws NullPointerException at the first getter.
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

    public void setBackgroundJson(BackgroundJson backgroundJson) {
        this.backgroundJson = backgroundJson;
    }

    public void setChangedBackgroundJson(BackgroundJson changedBackgroundJson) {
        this.changedBackgroundJson = changedBackgroundJson;
    }

    public void setChangedImageStickerJson(ImageStickerJson changedImageStickerJson) {
        this.changedImageStickerJson = changedImageStickerJson;
    }

    public void setChangedLayerJson(LayerJson changedLayerJson) {
        this.changedLayerJson = changedLayerJson;
    }

    public void setChangedStickerJson(StickerJson changedStickerJson) {
        this.changedStickerJson = changedStickerJson;
    }

    public void setChangedTextJson(TextJson changedTextJson) {
        this.changedTextJson = changedTextJson;
    }

    public void setFrameJson(FrameJson frameJson) {
        this.frameJson = frameJson;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setImageStickerJson(ArrayList<ImageStickerJson> imageStickerJson) {
        this.imageStickerJson = imageStickerJson;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setIsOffline(Integer isOffline) {
        this.isOffline = isOffline;
    }

    public void setIsPortrait(Integer isPortrait) {
        this.isPortrait = isPortrait;
    }

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public void setMultipleImages(String multipleImages) {
        this.multipleImages = multipleImages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPagesSequence(String pagesSequence) {
        this.pagesSequence = pagesSequence;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }

    public void setPreviewOriginall(Boolean previewOriginal) {
        isPreviewOriginal = previewOriginal;
    }

    public void setReEdit_Id(Integer reEdit_Id) {
        this.reEdit_Id = reEdit_Id;
    }

    public void setSampleImg(String sampleImg) {
        this.sampleImg = sampleImg;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public void setShowLastEditDialog(boolean showLastEditDialog) {
        isShowLastEditDialog = showLastEditDialog;
    }

    public void setStickerJson(ArrayList<StickerJson> stickerJson) {
        this.stickerJson = stickerJson;
    }

    public void setTextJson(ArrayList<TextJson> textJson) {
        this.textJson = textJson;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public void setWebpName(String webpName) {
        this.webpName = webpName;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints every field except name. sampleImg, prefixUrl and webpName are wrapped in single
        // quotes while the other strings are not, and nested objects and lists print through their
        // own toString.
        return "JsonListObj{" +
                "sampleImg='" + sampleImg + '\'' +
                ", saveFilePath=" + saveFilePath +
                ", isPreviewOriginal=" + isPreviewOriginal +
                ", isFeatured=" + isFeatured +
                ", isOffline=" + isOffline +
                ", jsonId=" + jsonId +
                ", isPortrait=" + isPortrait +
                ", frameJson=" + frameJson +
                ", backgroundJson=" + backgroundJson +
                ", height=" + height +
                ", width=" + width +
                ", imageStickerJson=" + imageStickerJson +
                ", textJson=" + textJson +
                ", stickerJson=" + stickerJson +
                ", isFree=" + isFree +
                ", reEdit_Id=" + reEdit_Id +
                ", changedTextJson=" + changedTextJson +
                ", changedImageStickerJson=" + changedImageStickerJson +
                ", changedStickerJson=" + changedStickerJson +
                ", changedBackgroundJson=" + changedBackgroundJson +
                ", changedLayerJson=" + changedLayerJson +
                ", isShowLastEditDialog=" + isShowLastEditDialog +
                ", prefixUrl='" + prefixUrl + '\'' +
                ", webpName='" + webpName + '\'' +
                ", multipleImages=" + multipleImages +
                ", pagesSequence=" + pagesSequence +
                ", totalPages=" + totalPages +
                '}';
    }

    /**
     * Produces a copy whose nested objects and list elements are independent of this one, so edits
     * to the clone's stickers, text or background leave the source untouched. A
     * CloneNotSupportedException from any direct nested clone() call propagates, and then no copy
     * is returned.
     */
    @Override
    public JsonListObj clone() throws CloneNotSupportedException {
        // Object.clone() first copies every field by reference. Fields not reassigned below,
        // namely name, prefixUrl, webpName, multipleImages, pagesSequence and totalPages, stay
        // shared, which is harmless because String and Integer cannot change in place.
        JsonListObj jsonListObj = (JsonListObj) super.clone();

        jsonListObj.sampleImg = this.sampleImg;
        jsonListObj.isPreviewOriginal = this.isPreviewOriginal;
        jsonListObj.isFeatured = this.isFeatured;
        jsonListObj.isOffline = this.isOffline;
        jsonListObj.jsonId = this.jsonId;
        jsonListObj.isPortrait = this.isPortrait;
        jsonListObj.saveFilePath = this.saveFilePath;
        jsonListObj.isShowLastEditDialog = this.isShowLastEditDialog;

        // A null nested object stays null rather than being cloned. This applies here and to each
        // changed* field below.
        if (this.frameJson != null) {
            jsonListObj.frameJson = this.frameJson.clone();
        } else {
            jsonListObj.frameJson = null;
        }

        if (this.backgroundJson != null) {
            jsonListObj.backgroundJson = this.backgroundJson.clone();
        } else {
            jsonListObj.backgroundJson = null;
        }

        jsonListObj.height = this.height;
        jsonListObj.width = this.width;
        // Each list is rebuilt from element clones through the helpers. A null list in the source
        // becomes an empty list in the copy, and elements whose clone fails are dropped without
        // aborting the whole clone.
        jsonListObj.imageStickerJson = copyImageSticker(this.imageStickerJson);
        jsonListObj.textJson = copyTextSticker(this.textJson);
        jsonListObj.stickerJson = copyStickerJson(this.stickerJson);
        jsonListObj.isFree = this.isFree;
        jsonListObj.reEdit_Id = this.reEdit_Id;

        if (this.changedTextJson != null) {
            jsonListObj.changedTextJson = this.changedTextJson.clone();
        } else {
            jsonListObj.changedTextJson = null;
        }
        if (this.changedImageStickerJson != null) {
            jsonListObj.changedImageStickerJson = this.changedImageStickerJson.clone();
        } else {
            jsonListObj.changedImageStickerJson = null;
        }
        if (this.changedStickerJson != null) {
            jsonListObj.changedStickerJson = this.changedStickerJson.clone();
        } else {
            jsonListObj.changedStickerJson = null;
        }
        if (this.changedBackgroundJson != null) {
            jsonListObj.changedBackgroundJson = this.changedBackgroundJson.clone();
        } else {
            jsonListObj.changedBackgroundJson = null;
        }
        if (this.changedLayerJson != null) {
            jsonListObj.changedLayerJson = this.changedLayerJson.clone();
        } else {
            jsonListObj.changedLayerJson = null;
        }

        return jsonListObj;
    }
}
