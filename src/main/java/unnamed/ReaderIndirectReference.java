/*
 * Holds a numbered, generation-tagged object reference of type 10 that is bound to a reader. The
 * generation defaults to 0. When serialized, it reports the reader, number and generation to the
 * callback, then writes itself through the superclass.
 */
package unnamed;

import java.io.OutputStream;

public class ReaderIndirectReference extends CardItem
{
    public PdfReader reader;
    
    public ReaderIndirectReference(final PdfReader reader, final int n) {
        this(reader, n, 0);
    }
    
    public ReaderIndirectReference(final PdfReader reader, final int n, final int generation) {
        this.type = 10;
        this.number = n;
        this.generation = generation;
        this.reader = reader;
    }
    
    @Override
    public void toPdf(final CardCallback cardCallback, final OutputStream outputStream) {
        if (cardCallback != null) {
            cardCallback.addReference(this.reader, this.number, this.generation);
        }
        // The superclass receives null, so the callback is only notified by the addReference call
        // above.
        super.toPdf(null, outputStream);
    }
    
    public PdfReader getReader() {
        return this.reader;
    }
    
    public void setNumber(final int number, final int generation) {
        this.number = number;
        this.generation = generation;
    }
}
