package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;

public class MyArtItemListener implements ItemClickListener4 {
    public final MyArtFragment fragment;

    public MyArtItemListener(MyArtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String value) {
        Activity activity = fragment.activity;
        // A null or empty value, or an activity that is no longer alive, ends the tap with no
        // result set.
        if (value == null || value.isEmpty() || !ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        String source = value.startsWith("file://") ? value.substring("file://".length()) : value;
        String chosen = source;
        FileHelper helper = fragment.getFileCache();
        if (helper != null && fragment.selectedFromMyArtDir != null && !fragment.selectedFromMyArtDir.isEmpty()) {
            helper.createDirectory(fragment.selectedFromMyArtDir);
            // The time prefix keeps repeated picks of one file apart: picking /x/a.png at millis
            // 123 gives dir/123_a.png.
            String target = fragment.selectedFromMyArtDir + "/" + System.currentTimeMillis() + "_" + new File(source).getName();
            // If the copy fails, chosen stays the source path, so the pick still returns a usable
            // image.
            if (helper.copyFile(source, target)) {
                chosen = target;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("img_path", FileUtils3.addFileScheme(chosen));
        intent.putExtra("orientation", fragment.orientation);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onItemClick(int position, Object item) {
        if (item instanceof String) {
            onItemClick(position, (String) item);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
        // Long press only; the grid has no selection mode.
    }
}
