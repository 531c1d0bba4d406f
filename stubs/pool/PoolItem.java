/* Stand-in for the 2D engine's pool item: knows the pool that handed it out (null once recycled). */
package pool;

public class PoolItem {

    public Pool pool;
}
