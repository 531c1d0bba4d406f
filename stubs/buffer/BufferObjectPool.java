/* Stand-in for the 2D engine's buffer object manager: counts the loaded vertex and region buffers; no GL buffers exist. */
package buffer;

import java.util.ArrayList;
import java.util.List;

public final class BufferObjectPool {
    private static final BufferObjectPool INSTANCE = new BufferObjectPool();

    private final List<Object> loaded = new ArrayList<Object>();

    private BufferObjectPool() {
    }

    public static BufferObjectPool getInstance() {
        return INSTANCE;
    }

    public synchronized void load(Object bufferObject) {
        if (!this.loaded.contains(bufferObject)) {
            this.loaded.add(bufferObject);
        }
    }

    public synchronized void unload(Object bufferObject) {
        this.loaded.remove(bufferObject);
    }

    public synchronized int getCount() {
        return this.loaded.size();
    }
}
