package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * View id resources read by ObBgRemoverMainActivity; each is the app's R value of the same name.
 */
public final class BgRemoverIds {
    public static final int afterOptLayoutMain = R.id.afterOptLayoutMain;
    public static final int bannerAdView = R.id.bannerAdView;
    public static final int beforeOptLayoutMain = R.id.beforeOptLayoutMain;
    public static final int btnBackMain = R.id.btnBackMain;
    public static final int btnClose = R.id.btnClose;
    public static final int btnFreeRemovalFirstTimeSheet = R.id.btnFreeRemovalFirstTimeSheet;
    public static final int btnInfoMain = R.id.btnInfoMain;
    public static final int btnMessageMain = R.id.btnMessageMain;
    public static final int btnPurchase = R.id.btnPurchase;
    public static final int btnRefineEdgesMain = R.id.btnRefineEdgesMain;
    public static final int btnResetMain = R.id.btnResetMain;
    public static final int btnSaveMain = R.id.btnSaveMain;
    public static final int btnStartOptMain = R.id.btnStartOptMain;
    public static final int helpBtnMain = R.id.helpBtnMain;
    public static final int inputImageMain = R.id.inputImageMain;
    public static final int layoutOutputRetryMain = R.id.layoutOutputRetryMain;
    public static final int layoutRetryMain = R.id.layoutRetryMain;
    public static final int myCardViewMain = R.id.myCardViewMain;
    public static final int outputImageMain = R.id.outputImageMain;
    public static final int parentLayoutMain = R.id.parentLayoutMain;
    public static final int proLabelMain = R.id.proLabelMain;
    public static final int processingLayoutMain = R.id.processingLayoutMain;
    public static final int progressBarMain = R.id.progressBarMain;
    public static final int progressBarTextMain = R.id.progressBarTextMain;
    public static final int redTransparentBackgroundMain = R.id.redTransparentBackgroundMain;
    public static final int txtFirstFree = R.id.txtFirstFree;
    public static final int txtSaveMain = R.id.txtSaveMain;
    public static final int txtTerms = R.id.txtTerms;
    public static final int typeHumanBtnMain = R.id.typeHumanBtnMain;
    public static final int typeObjectBtnMain = R.id.typeObjectBtnMain;
    public static final int viewLineMain = R.id.viewLineMain;
}
