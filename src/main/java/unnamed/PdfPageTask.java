package unnamed;

import android.print.pdf.PrintedPdfDocument;

/**
 * One page of the newer PDF export (taken only for HD): the page is drawn at twice its template
 * size and tiled onto its own sheet.
 */
public class PdfPageTask implements Runnable {
    public final CardEditFragment page;
    public final PrintedPdfDocument document;
    public final int pageNumber;
    public final int pagesPerSheet;
    public final boolean cropMarks;

    public PdfPageTask(CardEditFragment page, PrintedPdfDocument document, int pageNumber, int pagesPerSheet, boolean cropMarks) {
        this.page = page;
        this.document = document;
        this.pageNumber = pageNumber;
        this.pagesPerSheet = pagesPerSheet;
        this.cropMarks = cropMarks;
    }

    @Override
    public void run() {
        new PdfPrintTask(page, 2, document, pageNumber, pagesPerSheet, cropMarks).run();
    }
}
