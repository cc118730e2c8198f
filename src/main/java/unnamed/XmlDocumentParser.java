/*
 * Reads an XML document from a stream. It first unwraps gzip when the stream starts with the gzip
 * magic bytes. It then uses entity-aware parsing when the first 4096 bytes contain an ENTITY
 * declaration. Mark and reset need a stream that supports marking, so one is buffered when needed.
 * The stream is closed in every case, and the parsed document is wrapped in a new parser.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class XmlDocumentParser {
    public XmlDocument document;

    public XmlDocumentParser(XmlDocument xmlDoc) {
        this.document = xmlDoc;
    }

    public static XmlDocumentParser parse(InputStream is) throws XmlParseException {
        XmlDocumentReader xmlDoc = new XmlDocumentReader();
        xmlDoc.checkEntities = true;
        InputStream is2 = is;
        if (!is2.markSupported()) {
            is2 = new BufferedInputStream(is2);
        }
        try {
            // The mark allows the two peeked bytes to be reset; an IOException here skips gzip
            // detection and parses the stream as it is.
            is2.mark(3);
            int magic = is2.read() + (is2.read() << 8);
            is2.reset();
            // 35615 is the gzip magic number 0x1f 0x8b read little-endian
            if (magic == 35615) {
                // Wrapped in a buffer again because GZIPInputStream does not support mark, which
                // the entity check needs.
                is2 = new BufferedInputStream(new GZIPInputStream(is2));
            }
        } catch (IOException e) {
        }
        XmlDocument document;
        try {
            if (xmlDoc.checkEntities) {
                is2.mark(4096);
                byte[] bytes = new byte[4096];
                int read = is2.read(bytes);
                // Uses the platform charset, since only the marker text matters; a read of -1
                // gives an empty string.
                String teste = new String(bytes, 0, Math.max(read, 0));
                is2.reset();
                if (teste.contains("<!ENTITY ")) {
                    xmlDoc.parseWithEntities(is2);
                    document = xmlDoc.document;
                } else {
                    xmlDoc.parseWithoutEntities(is2);
                    document = xmlDoc.document;
                }
            } else {
                xmlDoc.parseWithoutEntities(is2);
                document = xmlDoc.document;
            }
        } catch (IOException e2) {
            // If peeking fails, parsing proceeds without entity handling on the same stream.
            xmlDoc.parseWithoutEntities(is2);
            document = xmlDoc.document;
        } finally {
            try {
                is2.close();
            } catch (IOException e3) {
                // ignore
            }
        }
        return new XmlDocumentParser(document);
    }

}
