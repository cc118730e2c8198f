package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.optimumbrewlab.businesscardmaker.R;
import java.util.ArrayList;

// Nested adapter that binds premium card images into a RecyclerView.
public class PremiumPlanFragment extends BaseFragment2 implements View.OnClickListener, BillingManager.BillingListener {

    public class PremiumCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<String> imageUrls = new ArrayList<>();
        public ImageLoader imageLoader;

        public PremiumCardAdapter(ImageLoader imageLoader, ArrayList<String> imageUrls) {
            this.imageLoader = imageLoader;
            this.imageUrls = imageUrls;
        }

        // The image list is repeated five times so the cards seem to loop.
        @Override
        public int getItemCount() {
            // With 3 URLs this reports 15 items.
            return imageUrls.size() * 5;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof PremiumCardViewHolder) {

                final PremiumCardViewHolder cardViewHolder = (PremiumCardViewHolder) holder;
                // Binding is skipped entirely when there is no list, no loader or no image view,
                // including when the layout lacks the premiumCard view.
                if (imageUrls != null && imageUrls.size() > 0 && imageLoader != null && cardViewHolder.cardImage != null) {
                    // Wraps the repeated position back into the list, so with 3 URLs position 7
                    // binds index 1. The size check above keeps this modulo from dividing by zero.
                    final int mPosition = position % imageUrls.size();
                    // A null or empty entry becomes null, and then no load is started, so the
                    // card's image view is left as it is.
                    final String imageUrl = imageUrls.get(mPosition) != null && imageUrls.get(mPosition).length() > 0 ? imageUrls.get(mPosition) : null;
                    if (imageUrl != null) {
                        ((ImageLoaderImpl) imageLoader).load(cardViewHolder.cardImage, imageUrl, new ImageLoadListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, ImageTarget<Drawable> target, DataSource2 dataSource, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(LoadException e, Object model, ImageTarget<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        });
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = StringUtils.inflateView(parent, R.layout.card_premium, parent, false);
            return new PremiumCardViewHolder(view);
        }

        public class PremiumCardViewHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView cardImage;

            public PremiumCardViewHolder(View view) {
                super(view);
                cardImage = (AppCompatImageView) view.findViewById(R.id.premiumCard);
            }
        }
    }

}
