package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * String resources read by BusinessCardApplication, EraserFragment, ObBgRemoverMainActivity; each is the app's R value of the same name.
 */
public final class BgRemoverStrings {
    public static final int app_name = R.string.app_name;
    public static final int obBgRemoverBottomSheetFirstDetails = R.string.obBgRemoverBottomSheetFirstDetails;
    public static final int obBgRemoverBottomSheetFirstNoteText = R.string.obBgRemoverBottomSheetFirstNoteText;
    public static final int obBgRemoverErrorEraserEmptyImage = R.string.obBgRemoverErrorEraserEmptyImage;
    public static final int obBgRemoverErrorNoImage = R.string.obBgRemoverErrorNoImage;
    public static final int obBgRemoverErrorNoInternetConnectionText = R.string.obBgRemoverErrorNoInternetConnectionText;
    public static final int obBgRemoverErrorSomethingWrongText = R.string.obBgRemoverErrorSomethingWrongText;
    public static final int obBgRemoverPleaseWaitProgressDialogText = R.string.obBgRemoverPleaseWaitProgressDialogText;
    public static final int obBgRemoverProcessingStage1Text = R.string.obBgRemoverProcessingStage1Text;
    public static final int obBgRemoverProcessingStage3Text = R.string.obBgRemoverProcessingStage3Text;
    public static final int obBgRemover_content_provider = R.string.obBgRemover_content_provider;
}
