/*
 * Works through a FIFO of image jobs one at a time. queueImageDownload adds a job for each image
 * whose cache flag is 0 and whose URL is non-empty. startImageDownload starts the chain unless one
 * is already running. Each Glide preload callback then starts the next job. Successful loads set
 * that image's flag through AdvertiseDao, while failures just move on and leave the flag at 0.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the banner and logo images of recommended apps into Glide's cache, one after
 * another, and marks each row once its image is cached.
 */
public class AdvertiseSync {
    public final Context context;
    public final AdvertiseDao advertiseDAO;
    /**
     * Each job is {link id, image URL, cache column name}.
     */
    private final List<String[]> queue = new ArrayList<>();
    /**
     * True from the first job until the queue is found empty. This stops startImageDownload from
     * starting a second chain.
     */
    private boolean running;

    public AdvertiseSync(Context context) {
        // Application context, so Glide loads are tied to the app rather than to an activity.
        this.context = context.getApplicationContext();
        this.advertiseDAO = new AdvertiseDao(this.context);
    }

    public void queueImageDownload(AppItem item) {
        if (item.getIsBannerCache() == 0 && item.getCompressedImg() != null && !item.getCompressedImg().isEmpty()) {
            queue.add(new String[]{String.valueOf(item.getLinkId()), item.getCompressedImg(), "is_banner_cache"});
        }
        if (item.getIsLogoCache() == 0 && item.getAppLogoThumbnailImg() != null && !item.getAppLogoThumbnailImg().isEmpty()) {
            queue.add(new String[]{String.valueOf(item.getLinkId()), item.getAppLogoThumbnailImg(), "is_logo_cache"});
        }
    }

    public void startImageDownload() {
        if (!running) {
            downloadNext();
        }
    }

    private void downloadNext() {
        if (queue.isEmpty()) {
            running = false;
            return;
        }
        running = true;
        // Removed before loading, so each queued job is tried once.
        final String[] job = queue.remove(0);
        Glide.with(context).load(job[1]).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves Glide's default handling in place.
                downloadNext();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // job[0] was built from an int, so this parse cannot fail.
                advertiseDAO.setCached(Integer.parseInt(job[0]), job[2]);
                downloadNext();
                return false;
            }
        }).preload();
    }
}
