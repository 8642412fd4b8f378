// Stand-in for AndEngine, which no registry reached here serves. The initializer only keeps its values; nothing is drawn.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class ScaleParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float mMinScale, mMaxScale;

    public ScaleParticleInitializer(float pMinScale, float pMaxScale) {
        mMinScale = pMinScale;
        mMaxScale = pMaxScale;
    }

    /**
     * Empty here; AndEngine's sets a random scale in range.
     */
    @Override
    public void onInitializeParticle(Particle<T> pParticle) {
    }
}
