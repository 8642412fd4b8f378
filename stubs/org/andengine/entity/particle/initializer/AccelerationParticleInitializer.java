// Stand-in for AndEngine, which no registry reached here serves. The initializer only keeps its values; nothing is drawn.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class AccelerationParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float[] mAcceleration;

    public AccelerationParticleInitializer(float pMinAccelerationX, float pMaxAccelerationX, float pMinAccelerationY,
            float pMaxAccelerationY) {
        mAcceleration = new float[] {pMinAccelerationX, pMaxAccelerationX, pMinAccelerationY,
                pMaxAccelerationY};
    }

    /**
     * Does nothing here; AndEngine's sets each particle's acceleration within the range.
     */
    @Override
    public void onInitializeParticle(Particle<T> pParticle) {
    }
}
