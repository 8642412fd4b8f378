// Stand-in for AndEngine, which no registry reached here serves. Moves its entity by its velocity.
package org.andengine.engine.handler.physics;

import org.andengine.entity.Entity;

public class PhysicsHandler {
    private final Entity mEntity;
    private float mVelocityX, mVelocityY;

    public PhysicsHandler(Entity pEntity) {
        mEntity = pEntity;
    }

    public void setVelocity(float pVelocityX, float pVelocityY) {
        mVelocityX = pVelocityX;
        mVelocityY = pVelocityY;
    }

    public float getVelocityX() {
        return mVelocityX;
    }

    public float getVelocityY() {
        return mVelocityY;
    }

    /**
     * Velocity only here; AndEngine's handler also applies acceleration and angular velocity.
     */
    public void onUpdate(float pSecondsElapsed) {
        mEntity.setPosition(mEntity.getX() + mVelocityX * pSecondsElapsed,
                mEntity.getY() + mVelocityY * pSecondsElapsed);
    }
}
