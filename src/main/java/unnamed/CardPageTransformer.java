package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transformer of the card pagers: the page in front is full size, its neighbours are
 * shrunk and faded a little, so the current card stands out.
 */
public class CardPageTransformer implements ViewPager2.PageTransformer {

    public static final float MIN_SCALE = 0.85f;
    public static final float MIN_ALPHA = 0.6f;
    public final float pageMargin;

    public CardPageTransformer(Context context) {
        this.pageMargin = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
        // Pulls the shrunk neighbours back towards the current page, leaving pageMargin between.
        float gap = page.getWidth() * (1f - scale) / 2f;
        page.setTranslationX(position * (pageMargin - gap));
    }
}
