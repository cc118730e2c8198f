package unnamed;

import com.core.pojo.StickerJson;

/**
 * An image layer of a page (key "image_sticker_json"): a StickerJson.
 */
public class ImageStickerJson extends StickerJson {

    /** The layer's image, sent under "sticker_image" like any sticker. */
    public String getImageStickerImage() {
        return getStickerImage();
    }

    public void setImageStickerImage(String image) {
        setStickerImage(image);
    }

    @Override
    public ImageStickerJson clone() throws CloneNotSupportedException {
        return (ImageStickerJson) super.clone();
    }
}
