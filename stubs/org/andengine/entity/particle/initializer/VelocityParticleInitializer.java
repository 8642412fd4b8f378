// Stand-in for AndEngine, which no registry reached here serves. Gives each new particle a velocity drawn from its range.
package org.andengine.entity.particle.initializer;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class VelocityParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final Random mRandom = new Random();
    private float mMinVelocityX, mMaxVelocityX, mMinVelocityY, mMaxVelocityY;

    public VelocityParticleInitializer(float pMinVelocityX, float pMaxVelocityX,
            float pMinVelocityY, float pMaxVelocityY) {
        setVelocity(pMinVelocityX, pMaxVelocityX, pMinVelocityY, pMaxVelocityY);
    }

    public void setVelocity(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY,
            float pMaxVelocityY) {
        mMinVelocityX = pMinVelocityX;
        mMaxVelocityX = pMaxVelocityX;
        mMinVelocityY = pMinVelocityY;
        mMaxVelocityY = pMaxVelocityY;
    }

    @Override
    public void onInitializeParticle(Particle<T> pParticle) {
        onInitializeParticle(pParticle,
                mMinVelocityX + mRandom.nextFloat() * (mMaxVelocityX - mMinVelocityX),
                mMinVelocityY + mRandom.nextFloat() * (mMaxVelocityY - mMinVelocityY));
    }

    public void onInitializeParticle(Particle<T> pParticle, float pVelocityX, float pVelocityY) {
        pParticle.getPhysicsHandler().setVelocity(pVelocityX, pVelocityY);
    }
}
