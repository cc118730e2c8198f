/*
 * Reads one entry of a flatbuffer-style table in place. accessor finds the entry's table inside
 * the root's metadata list and moves a per-thread cursor onto it. The field readers then look up
 * their slots through that cursor. Every reader calls accessor again, so the cursor is moved on
 * each call; toString depends on this when it reads the id, the count and each codepoint in turn.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Table can represent an entry from flatbuffers.
 */
public class FlatTable {
    public final MetadataRepository root;
    public final int index;
    /**
     * There is one cursor per thread, shared by every FlatTable on that thread, so a reference
     * returned by accessor is moved by the next accessor call on the same thread.
     */
    public static final ThreadLocal<GlyphEntry> CACHE = new ThreadLocal<>();
    public volatile int cachedHash = 0;

    /**
     * create a new table representing an entry from the flat buffer
     *
     * @param root root table
     * @param tableIndex entry index
     */
    public FlatTable(MetadataRepository root,int tableIndex){
        this.root = root;
        this.index = tableIndex;
    }

    public int codepoint(int entry) {
        WatermarkStateManager o = accessor();
        int vtablePos = o.offset(16);
        if (vtablePos == 0) return 0;
        ByteBuffer bb = o.buffer;
        int entryLocation = o.position + vtablePos;
        entryLocation += bb.getInt(entryLocation);
        // Slot 16 points to an int vector whose first int is its length, and element entry sits 4
        // bytes past that, so entry 2 is read at entryLocation + 12; an absent slot gives 0.
        return bb.getInt( (entry * 4) + entryLocation + 4);
    }

    public int codepointCount(){
        WatermarkStateManager o = accessor();
        int vtablePos = o.offset(16);
        if(vtablePos == 0) return 0;
        int entryLocation = o.position + vtablePos;
        entryLocation += o.buffer.getInt(entryLocation);
        int count = o.buffer.getInt(entryLocation);
        return count;
    }

    public short getType(){
        WatermarkStateManager o = accessor();
        int vtablePos = o.offset(14);
        return vtablePos == 0 ? 0: o.buffer.getShort(vtablePos + o.position);
    }

    public int getId(){
        WatermarkStateManager o = accessor();
        int vtablePos = o.offset(4);
        return vtablePos == 0 ? 0 : o.buffer.getInt(vtablePos + o.position);
    }

    public final GlyphEntry accessor() {
        GlyphEntry o = CACHE.get();
        if (o == null) {
            o = new GlyphEntry();
            CACHE.set(o);
        }

        WatermarkStateManager tk = root.metadataList;
        int vtablePos = tk.offset(6);
        if (vtablePos != 0) {
            int entryLocation = vtablePos + tk.position;
            // Slot 6 of the root leads to a vector of relative offsets; the index-th one, 4 bytes
            // per element after the length int, is added to its own position to reach the entry's
            // table. When slot 6 is absent, the cursor is returned without being moved.
            int entrySpot =(index*4) + tk.buffer.getInt(entryLocation) + entryLocation + 4;
            int tableOffset = tk.buffer.getInt(entrySpot) + entrySpot;
            o.reset(tableOffset, tk.buffer);
        }
        return o;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        sb.append(Integer.toHexString(getId()));
        sb.append(", codepoints:");
        int size = codepointCount();
        for(int i = 0; i < size; i++) {
            sb.append(Integer.toHexString(codepoint(i)));
            sb.append(" ");
        }
        return sb.toString();
    }
}
