/* Stand-in for the engine-side pooled wrapper around a label entity. */
package layer;

import entity.Actor;
import pool.PoolItem;

public class LabelItem extends PoolItem {

    private final Actor label;

    public LabelItem(Actor label) {
        this.label = label;
    }

    public Actor getLabel() {
        return label;
    }
}
