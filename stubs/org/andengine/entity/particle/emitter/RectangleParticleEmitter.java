// Stand-in for AndEngine, which no registry reached here serves. Particles start anywhere in a rectangle around its centre.
package org.andengine.entity.particle.emitter;

import java.util.Random;

public class RectangleParticleEmitter implements IParticleEmitter {
    private final float mCenterX, mCenterY, mWidth, mHeight;

    public RectangleParticleEmitter(float pCenterX, float pCenterY, float pWidth, float pHeight) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public float[] getPosition(Random pRandom) {
        return new float[] {mCenterX + (pRandom.nextFloat() - 0.5f) * mWidth,
                mCenterY + (pRandom.nextFloat() - 0.5f) * mHeight};
    }
}
