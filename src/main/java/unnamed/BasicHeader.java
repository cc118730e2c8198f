package unnamed;

import java.io.Serializable;

/**
 * Name/value header. The name must not be null, and the value may be null.
 */
public class BasicHeader implements Header, Cloneable, Serializable {

    private static final long serialVersionUID = -5427236326487562174L;

    private final String name;
    private final String value;

    /**
     * Creates a header from name and value.
     *
     * @param name the header name
     * @param value the header value, or {@code null} for an empty value
     */
    public BasicHeader(final String name, final String value) {
        Logger2.notNull(name, "Name");
        this.name  = name;
        this.value = value;
    }

    // non-javadoc, see interface Header
    @Override
    public String getName() {
        return this.name;
    }

    // non-javadoc, see interface Header
    @Override
    public String getValue() {
        return this.value;
    }

    // non-javadoc, see interface Header
    @Override
    public HeaderElement[] getElements() {
        // A null value yields an empty array, never null. Otherwise the whole value is parsed,
        // from index 0 to its length.
        final String value = this.value;
        if (value != null) {
            Logger2.notNull(value, "Value");
            final CharArrayBuffer buffer = new CharArrayBuffer(value.length());
            buffer.append(value);
            final ParserCursor cursor = new ParserCursor(0, value.length());
            return BasicHeaderValueParser.INSTANCE.parseElements(buffer, cursor);
        }
        return new HeaderElement[] {};
    }


    /**
     * Returns the formatted header as a string.
     *
     * @return the formatted header
     */
    @Override
    public String toString() {
        Logger2.notNull(this, "Header");
        final CharArrayBuffer buffer;
        // A FormattedHeader subclass already holds its formatted text, so its buffer is reused.
        if (this instanceof FormattedHeader) {
            buffer = ((FormattedHeader) this).getBuffer();
        } else {
            buffer = new CharArrayBuffer(64);
            final String name = getName();
            final String value = getValue();
            // Room for name, ": " and value, e.g. "Accept" and "text/html" need 6 + 2 + 9 = 17
            // chars.
            final int len = name.length() + 2;
            buffer.ensureCapacity(value != null ? len + value.length() : len);
            buffer.append(name);
            buffer.append(": ");
            // A null value prints as "Name: " with nothing after the separator.
            if (value != null) {
                buffer.append(value);
            }
        }
        return buffer.toString();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy shares the same immutable name and value strings.
        return super.clone();
    }

}
