/*
 * Stateless ValueParser whose shared INSTANCE hands reader and scale unchanged to
 * JsonUtils.readScaledValue.
 */
package unnamed;

public class ValueConverterImpl implements ValueParser {

    public static final ValueConverterImpl INSTANCE = new ValueConverterImpl();

    @Override
    public Object convert(JsonReader2 reader, float scale) throws JsonReaderException {
        return JsonUtils.readScaledValue(reader, scale);
    }
}
