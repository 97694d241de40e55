/*
 * Stand-in for the async server library's byte buffer list (renamed, not on Maven Central): a queue
 * of buffers. remaining counts what add() brought in; callers that read() take bytes off and keep
 * remaining themselves.
 */
package stream;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

public class ContentSource {
    public int remaining;
    private final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();

    public void add(ByteBuffer buffer) {
        remaining += buffer.remaining();
        buffers.add(buffer);
    }

    /** The next count bytes, in a buffer of their own. */
    public ByteBuffer read(int count) {
        ByteBuffer out = ByteBuffer.allocate(count);
        while (out.hasRemaining() && !buffers.isEmpty()) {
            ByteBuffer head = buffers.peek();
            while (out.hasRemaining() && head.hasRemaining()) out.put(head.get());
            if (!head.hasRemaining()) buffers.poll();
        }
        out.flip();
        return out;
    }

    /** All that is left, decoded (UTF-8 when charset is null). */
    public String readString(Charset charset) {
        StringBuilder text = new StringBuilder();
        Charset cs = charset == null ? StandardCharsets.UTF_8 : charset;
        for (ByteBuffer b : buffers) text.append(cs.decode(b));
        recycle();
        return text.toString();
    }

    public void recycle() {
        buffers.clear();
        remaining = 0;
    }
}
