/*
 * Writer that gathers characters into a buffer and empties it at each newline, on flush and on
 * close. Newlines are never stored, and the tag is kept but not read by these methods.
 */
package unnamed;

import java.io.Writer;

public final class LineLogWriter extends Writer {
    public final String tag;
    public StringBuilder buffer;

    // 初始化
    public LineLogWriter(String tag) {
        this.buffer = new StringBuilder(128);
        this.tag = tag;
    }

    // 清洗缓存
    public final void flushBuffer() {
        // An empty buffer is left alone, so repeated flushes do nothing.
        if (this.buffer.length() > 0) {
            this.buffer.toString();
            this.buffer.delete(0, this.buffer.length());
        }
    }

    //  关闭缓存
    @Override
    public void close() {
        this.flushBuffer();
    }

    @Override
    public void flush() {
        this.flushBuffer();
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        // Reads only the len characters from off. For example, writing "ab\ncd" empties "ab" and
        // leaves "cd" buffered until the next newline or flush.
        for (int i = 0; i < len; ++i) {
            char c = cbuf[off + i];
            if (c == '\n') {
                this.flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }

    }
}
