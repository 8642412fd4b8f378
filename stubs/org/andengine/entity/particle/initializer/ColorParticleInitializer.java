// Stand-in for AndEngine, which no registry reached here serves. The initializer only keeps its values; nothing is drawn.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.color.Color;

public class ColorParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final Color mMinColor, mMaxColor;

    public ColorParticleInitializer(Color pMinColor, Color pMaxColor) {
        mMinColor = pMinColor;
        mMaxColor = pMaxColor;
    }

    /**
     * Empty here; AndEngine's colours each particle between the two bounds.
     */
    @Override
    public void onInitializeParticle(Particle<T> pParticle) {
    }
}
