/* Stand-in for the 2D engine's object pool: reuses recycled items, creates new ones when empty. */
package pool;

import java.util.ArrayList;
import java.util.List;

public abstract class Pool {

    private final List<Object> available;

    public Pool(int initialCapacity) {
        available = new ArrayList<Object>(Math.max(0, initialCapacity));
    }

    protected abstract Object create();

    /** Called when an item comes back; subclasses reset it here. */
    protected void reset(PoolItem item) {
    }

    public synchronized Object obtain() {
        Object item = available.isEmpty() ? create() : available.remove(available.size() - 1);
        if (item instanceof PoolItem) {
            ((PoolItem) item).pool = this;
        }
        return item;
    }

    public synchronized void recycle(PoolItem item) {
        if (item.pool != this) {
            throw new IllegalArgumentException("Item not from this pool!");
        }
        reset(item);
        item.pool = null;
        available.add(item);
    }
}
