// Stand-in for AndEngine, which no registry reached here serves. The initializer only keeps its values; nothing is drawn.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class RotationParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float mMinRotation, mMaxRotation;

    public RotationParticleInitializer(float pMinRotation, float pMaxRotation) {
        mMinRotation = pMinRotation;
        mMaxRotation = pMaxRotation;
    }

    /**
     * Empty here; AndEngine's sets a random rotation in range.
     */
    @Override
    public void onInitializeParticle(Particle<T> pParticle) {
    }
}
