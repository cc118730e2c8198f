/*
 * Captures the card view into an offscreen bitmap the size of the template times scale. It then
 * either tiles copies of that bitmap onto one page of a PrintedPdfDocument and starts a
 * SavePdfTask, or, when no document is given, starts a SaveImageTask on the bitmap. All work is
 * posted to a Handler, so it runs on the looper of the thread that calls run. Editing controls are
 * disabled during capture and turned back on along every path, and the card view's drawing cache
 * is released at the end.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Handler;
import android.print.pdf.PrintedPdfDocument;
import android.view.View;

public class PdfPrintTask implements Runnable {

    public final CardEditFragment editorFragment;
    /**
     * Multiplier applied to the template's pixel size for the captured bitmap; it also doubles the
     * tile gap when it is not 1.
     */
    public final int scale;
    public final PrintedPdfDocument document;
    public final int pageIndex;
    /**
     * Maximum number of copies tiled onto the page.
     */
    public final int pageLimit;
    /**
     * When true, short crop-mark lines are drawn at each tile's corners.
     */
    public final boolean drawGuideLinePrint;

    public PdfPrintTask(CardEditFragment cardEditorFragment, int scale, PrintedPdfDocument document, int pageIndex,
                        int pageLimit, boolean drawGuideLinePrint) {
        this.editorFragment = cardEditorFragment;
        this.scale = scale;
        this.document = document;
        this.pageIndex = pageIndex;
        this.pageLimit = pageLimit;
        this.drawGuideLinePrint = drawGuideLinePrint;
    }

    @Override
    public void run() {
        // new Handler() binds to the looper of the thread running this method; posting defers the
        // capture to that looper's queue.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    editorFragment.setControlsEnabled(false);
                    editorFragment.resetSelection();

                    if (editorFragment.imageStickerView != null) {
                        editorFragment.imageStickerView.setEditMode(true);
                    }
                    if (editorFragment.stickerView != null) {
                        editorFragment.stickerView.setEditMode(true);
                    }
                    if (editorFragment.textStickerView != null) {
                        editorFragment.textStickerView.setEditMode(true);
                    }

                    editorFragment.cardView.setDrawingCacheEnabled(true);
                    editorFragment.cardView.buildDrawingCache(true);
                    // The drawing cache serves only as a readiness check. If it is missing or
                    // recycled, controls come back on and the block below is skipped, so nothing
                    // is exported.
                    if (editorFragment.cardView.getDrawingCache() == null
                            || editorFragment.cardView.getDrawingCache().isRecycled()) {
                        editorFragment.setControlsEnabled(true);
                    }

                    if (editorFragment.cardView.getDrawingCache() != null) {
                        if (!editorFragment.cardView.getDrawingCache().isRecycled()) {
                            View view = editorFragment.cardView;

                            final Canvas canvas = new Canvas();
                            final int s = scale;
                            // Example: a 1050×600 template with scale 2 gives a 2100×1200 bitmap.
                            editorFragment.backBitmap = Bitmap.createBitmap(((int) (editorFragment.cardTemplate.getWidth()) * s),
                                    ((int) (editorFragment.cardTemplate.getHeight()) * s), Bitmap.Config.ARGB_8888);
                            canvas.setBitmap(editorFragment.backBitmap);
                            // Maps view pixels onto bitmap pixels so the whole view fills the
                            // bitmap: a 525-pixel-wide view with that template and scale 2 gives
                            // scaleX 4.0.
                            final float scaleX = ((float) editorFragment.cardTemplate.getWidth() / (float) view.getWidth()) * s;
                            final float scaleY = ((float) editorFragment.cardTemplate.getHeight() / (float) view.getHeight()) * s;
                            canvas.scale(scaleX, scaleY);

                            view.draw(canvas);

                            // Stored on the fragment and used below for the crop-mark strokes.
                            editorFragment.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            editorFragment.paint.setColor(Color.BLACK);
                            editorFragment.paint.setStrokeWidth(1f);
                            editorFragment.paint.setStyle(Paint.Style.STROKE);

                            editorFragment.setControlsEnabled(true);

                            if (document != null) {
                                // card size at 300 dpi expressed in 72 dpi page points
                                float pageWidth = ((float) editorFragment.cardTemplate.getWidth() / (float) 300) * 72;
                                // Example: 1050 by 600 pixels becomes 252 by 144 points.
                                float pageHeight = ((float) editorFragment.cardTemplate.getHeight() / (float) 300) * 72;

                                // The page must be closed with finishPage before the document can
                                // start another; the finally block below ensures that even when
                                // tiling throws.
                                PdfDocument.Page page = document.startPage(pageIndex);

                                if (page != null) {
                                    if (page.getInfo() != null) {
                                        try {

                                        Canvas cvs = page.getCanvas();
                                        Paint stdPaint = new Paint();
                                        stdPaint.setColor(Color.parseColor("#ffffff"));
                                        // Paints the whole page white before any tile is drawn.
                                        cvs.drawPaint(stdPaint);

                                        Bitmap bmp = editorFragment.backBitmap;
                                        bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), editorFragment.backBitmap.getHeight(), true);

                                        float fitScaleX = pageWidth / (float) editorFragment.backBitmap.getWidth();
                                        // With the 2100-pixel-wide bitmap above, fitScaleX is
                                        // 252/2100 = 0.12, so one bitmap drawn at its natural size
                                        // covers exactly the card's size in points.
                                        float fitScaleY = pageHeight / (float) editorFragment.backBitmap.getHeight();

                                        Matrix matrix = new Matrix();
                                        matrix.setScale(fitScaleX, fitScaleY, 0, 0);

                                        // From here on, canvas coordinates are bitmap pixels:
                                        // left, top, the gap and the crop-mark lengths are all
                                        // scaled by the fit factors on the page.
                                        cvs.setMatrix(matrix);

                                        // The returned gap is also published through the static
                                        // minScale before the doubling below.
                                        float g = CardEditFragment.computeSpacing(editorFragment, page.getInfo().getPageWidth(), pageWidth, fitScaleX);

                                        CardEditFragment.minScale = g;
                                        if (scale != 1) {
                                            g = g * 2;
                                        }

                                        float bw = bmp.getWidth();
                                        float bh = bmp.getHeight();
                                        float cw = cvs.getWidth();
                                        float ch = cvs.getHeight();

                                        // Counts tiles per row as the page width divided by one
                                        // scaled tile plus gap, using integer division after
                                        // truncation. Example: page width 612, tile 252 and scaled
                                        // gap 12 give 612/264 = 2. At most 3 are kept.
                                        int rowLimit = (int) Math.floor(page.getInfo().getPageWidth() / (int) ((bw * fitScaleX) + (g * fitScaleX)));
                                        // Same count down the page, giving the number of rows
                                        // tried.
                                        int colLimit = (int) Math.floor(page.getInfo().getPageHeight() / (int) ((bh * fitScaleY) + (g * fitScaleY)));
                                        if (rowLimit > 3) {
                                            rowLimit = 3;
                                        }
                                        // Local copy of the copy limit; limitIt counts tiles drawn
                                        // across all rows. Example: a limit of 5, with 2 per row
                                        // and 4 rows fitting, gives rows of 2, 2 and 1, and then
                                        // the outer loop stops.
                                        int pageLimit = PdfPrintTask.this.pageLimit;
                                        int limitIt = 0;
                                        for (int i = 0; i < colLimit; i++) {
                                            // Each row, the first included, is preceded by one
                                            // gap: row 1 with tile height 1200 and gap 100 starts
                                            // at 1400.
                                            float top = (i * bh) + ((i + 1) * g);
                                            for (int j = 0; j < rowLimit && pageLimit > limitIt; j++) {
                                                float left = (j * bw) + ((j + 1) * g);
                                                cvs.drawBitmap(bmp, left, top, new Paint(Paint.FILTER_BITMAP_FLAG));
                                                // Each corner gets one vertical and one horizontal
                                                // 50-unit stroke pointing away from the tile, eight
                                                // lines in all, so the marks sit outside the image.
                                                if (drawGuideLinePrint) {

                                                    float shortP = 50f;
                                                    float longP = 50f;

                                                    cvs.drawLine(left, top - longP, left, top, editorFragment.paint);
                                                    cvs.drawLine(left - shortP, top, left, top, editorFragment.paint);

                                                    cvs.drawLine(left, top + bh, left, top + bh + longP, editorFragment.paint);
                                                    cvs.drawLine(left - shortP, top + bh, left, top + bh, editorFragment.paint);

                                                    cvs.drawLine(left + bw, top - longP, left + bw, top, editorFragment.paint);
                                                    cvs.drawLine(left + bw, top, left + bw + shortP, top, editorFragment.paint);

                                                    cvs.drawLine(left + bw, top + bh, left + bw, top + bh + longP, editorFragment.paint);
                                                    cvs.drawLine(left + bw, top + bh, left + bw + shortP, top + bh, editorFragment.paint);

                                                }

                                                limitIt = limitIt + 1;
                                            }
                                            if (pageLimit <= limitIt) {
                                                break;

                                            }
                                        }
                                        } finally {
                                            document.finishPage(page);
                                        }
                                        // Runs after finishPage, with the document and the
                                        // captured bitmap; hasEdits is set once the save task has
                                        // been started.
                                        editorFragment.saveTask = editorFragment.new SavePdfTask(document);
                                        editorFragment.saveTask.execute(editorFragment.backBitmap);
                                        editorFragment.hasEdits = true;
                                    }
                                }
                            } else {
                                // Without a document, the bitmap is saved through SaveImageTask
                                // with default ExportOptions.
                                ExportOptions options = new ExportOptions();
                                editorFragment.exportTask = editorFragment.new SaveImageTask(options);
                                editorFragment.exportTask.execute(editorFragment.backBitmap);
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Any failure during capture or tiling shows the logo view again, turns
                    // controls back on and prints the trace instead of propagating it.
                    if (editorFragment.logoView != null){
                        editorFragment.logoView.setVisibility(View.VISIBLE);
                    }
                    editorFragment.setControlsEnabled(true);
                    th.printStackTrace();
                } finally {
                    // Runs on every path, so the drawing cache built above never stays enabled.
                    if (editorFragment.cardView != null) {
                        editorFragment.cardView.destroyDrawingCache();
                        editorFragment.cardView.setDrawingCacheEnabled(false);
                    }
                }
            }
        });
    }
}
