/*
 * Supplies byte arrays to a pool provider, drawing them from an array pool when one is given.
 */
package unnamed;

public final class ByteArrayAllocator implements PoolProvider.PoolAllocator {
    public final BitmapPool bitmapPool;
    public final ArrayPool arrayPool;

    public ByteArrayAllocator(BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    public byte[] allocate(int i) {
        ArrayPool arrayPool = this.arrayPool;
        // With a null arrayPool a plain new array of exactly i bytes is made instead.
        return arrayPool == null ? new byte[i] : (byte[]) arrayPool.get(i, byte[].class);
    }
}
