/*
 * Gives a sprite a home queue: recycle puts it back there, and does nothing when no pool was set.
 */
package com.pelvania.adshuffle.waterballoon;

import java.util.Collection;

public abstract class PooledSprite implements Sprite {
    private Collection<Sprite> pool;

    @Override
    public void recycle() {
        if (pool != null) {
            pool.add(this);
        }
    }

    public void setPool(Collection<Sprite> pool) {
        this.pool = pool;
    }
}
