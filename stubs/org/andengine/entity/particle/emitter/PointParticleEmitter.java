// Stand-in for AndEngine, which no registry reached here serves. Every particle starts at one point.
package org.andengine.entity.particle.emitter;

import java.util.Random;

public class PointParticleEmitter implements IParticleEmitter {
    private final float mX, mY;

    public PointParticleEmitter(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float[] getPosition(Random pRandom) {
        return new float[] {mX, mY};
    }
}
