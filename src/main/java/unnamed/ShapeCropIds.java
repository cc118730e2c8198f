package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * View id resources read by CropShapeAdapter; each is the app's R value of the same name.
 */
public final class ShapeCropIds {
    public static final int btnLoadMore = R.id.btnLoadMore;
    public static final int ic_pro_tag = R.id.ic_pro_tag;
    public static final int loadMore = R.id.loadMore;
    public static final int mainCardView = R.id.mainCardView;
    public static final int progressBar = R.id.progressBar;
    public static final int stickerPreview = R.id.stickerPreview;
    public static final int stickerThumb = R.id.stickerThumb;
}
