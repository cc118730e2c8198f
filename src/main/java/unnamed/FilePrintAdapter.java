/*
 * Hands an existing file to the Android print framework unchanged. onLayout describes a single
 * document whose page count is unknown. onWrite then streams the file's bytes, read from the
 * content URI or filesystem path held in filePath, into the destination descriptor. Each call
 * reports cancellation, completion or failure through its callback.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePrintAdapter extends PrintDocumentAdapter {

    public Context context = null;
    public String filePath = "";


    public FilePrintAdapter(Context _context, final String filePath) {
        this.context = _context;
        this.filePath = filePath;
    }

    /**
     * Creates the PrintDocumentInfo for the PrintManager.
     */
    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle bundle) {

        // Check the cancel request from user
        if (cancellationSignal.isCanceled()) {
            // A cancelled request ends layout at once, before any document info is built.
            callback.onLayoutCancelled();
            return;
        }


        // The document name is the fixed string " file name", not taken from filePath, and the
        // page count is declared unknown.
        final PrintDocumentInfo info = new PrintDocumentInfo.Builder(" file name")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();

        // The layout-changed flag is true only when the new attributes differ from the old ones,
        // so an unchanged request reports no change.
        callback.onLayoutFinished(info,
                !newAttributes.equals(oldAttributes));
    }

    /**
     * Copies the file's content into the print destination.
     */
    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        try {

            File file = null;
            if (filePath.startsWith("content://")) {
                in = this.context.getContentResolver().openInputStream(Uri.parse(filePath));
            } else {
                file = new File(filePath);
                in = new FileInputStream(file);
            }

            out = new FileOutputStream(destination
                    .getFileDescriptor());

            // The file is copied in 16 KiB chunks. The loop ends at end of stream, where read
            // returns -1, or as soon as cancellation is seen after a read.
            byte[] buf = new byte[16384];
            int size;

            /* Write the buffer content to the file until the end of file is get
             * */
            while ((size = in.read(buf)) >= 0
                    && !cancellationSignal.isCanceled()) {
                out.write(buf, 0, size);
            }

            // Cancellation is checked again after the loop to tell a cancelled stop from a
            // finished one. pageRanges is never consulted, so success always reports all pages.
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                /** Inform the system that write process has executed successfully*/
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception e) {
            // Inform the system that an error has occurred during write process
            callback.onWriteFailed(e.getMessage());
            // Any failure, including a missing file or unreadable URI, is reported through
            // onWriteFailed with the exception's message before the trace is printed.
            e.printStackTrace();
        } finally {
            // Closing runs on every exit path, whether the copy succeeded, was cancelled or
            // failed; an IOException while closing is only printed.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
