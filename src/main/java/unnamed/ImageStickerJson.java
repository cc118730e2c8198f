package unnamed;

import com.core.pojo.StickerJson;

/**
 * An image layer of a page (key "image_sticker_json"): a StickerJson.
 */
public class ImageStickerJson extends StickerJson {

    @Override
    public ImageStickerJson clone() throws CloneNotSupportedException {
        return (ImageStickerJson) super.clone();
    }
}
