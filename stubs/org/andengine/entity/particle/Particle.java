// Stand-in for AndEngine, which no registry reached here serves. A particle moves its entity by its velocity and
// expires once its lifetime reaches its expiry time.
package org.andengine.entity.particle;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.Entity;

public class Particle<T extends Entity> {
    private final T mEntity;
    private final PhysicsHandler mPhysicsHandler;
    private float mLifeTime;
    private float mExpireTime = -1;

    public Particle(T pEntity) {
        mEntity = pEntity;
        mPhysicsHandler = new PhysicsHandler(pEntity);
    }

    public T getEntity() {
        return mEntity;
    }

    public PhysicsHandler getPhysicsHandler() {
        return mPhysicsHandler;
    }

    public void setExpireTime(float pExpireTime) {
        mExpireTime = pExpireTime;
    }

    public boolean isExpired() {
        return mExpireTime >= 0 && mLifeTime >= mExpireTime;
    }

    /**
     * Only velocity moves the sprite here; AndEngine's Particle also updates the sprite itself.
     */
    void onUpdate(float pSecondsElapsed) {
        mLifeTime += pSecondsElapsed;
        mPhysicsHandler.onUpdate(pSecondsElapsed);
    }
}
