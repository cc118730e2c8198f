/*
 * Reads one JSON object of text properties into a TextStyle through a shared parser instance. It
 * walks the object's names and matches each against a fixed key list. Each matched value goes into
 * a local default, and unknown names are skipped along with their values. The TextStyle is built
 * once the object ends. The font postscript name is never read from JSON; it comes from the
 * instance's fontFamily field.
 */
package unnamed;

public class TextKeyframeParser implements ValueParser<TextStyle> {
    public static final TextKeyframeParser INSTANCE = new TextKeyframeParser();
    /**
     * selectName returns a key's position in this list, and the switch cases use that position, so
     * reordering the keys changes which field each key fills.
     */
    public static final JsonReader2.ReaderOptions NAMES = JsonReader2.ReaderOptions.of(
            "t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");

    /**
     * Shared by every parse on the singleton, so changing it affects all later results.
     */
    public String fontFamily = "UNSET";
    
    @Override
    public TextStyle parse(JsonReader2 reader, float scale ) throws JsonReadException {
        String fontPostscriptName = this.fontFamily;
        TextStyle.Justification justification = TextStyle.Justification.CENTER;

        String text = null;
        String fontName = null;
        float size = 0f;
        int tracking = 0;
        float lineHeight = 0f;
        float baselineShift = 0f;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0;
        // These locals are the defaults used when a key is missing; hidden starts true.
        boolean hidden = true;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName( NAMES )) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontName = reader.nextString();
                    break;
                case 2:
                    size = (float) reader.nextDouble();
                    break;
                case 3:
                    int justificationInt = reader.nextInt();
                    justification = TextStyle.Justification.CENTER;
                    // Only integers from 0 up to CENTER's ordinal select a justification; a value
                    // such as -1, or any value above that range, keeps CENTER.
                    if (justificationInt <= TextStyle.Justification.CENTER.ordinal() && justificationInt >= 0) {
                        justification = TextStyle.Justification.values()[justificationInt];
                    }
                    break;
                case 4:
                    tracking = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) reader.nextDouble();
                    break;
                case 6:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 7:
                    fillColor = JsonUtils.readColor( reader );
                    break;
                case 8:
                    strokeColor = JsonUtils.readColor( reader );
                    break;
                case 9:
                    baselineShift = (float) reader.nextDouble();
                    break;
                case 10:
                    hidden = reader.nextBoolean();
                    break;
                // An unknown key has both its name and its value skipped, so the reader stays
                // positioned on the next entry.
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        TextStyle document = new TextStyle(
                text,
                fontName,
                size,
                justification,
                tracking,
                lineHeight,
                strokeWidth,
                fillColor,
                strokeColor,
                baselineShift,
                hidden,fontPostscriptName );
        return document;
    }
}
