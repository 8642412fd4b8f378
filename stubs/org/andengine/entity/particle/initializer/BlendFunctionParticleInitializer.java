// Stand-in for AndEngine, which no registry reached here serves. The initializer only keeps its values; nothing is drawn.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class BlendFunctionParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final int mBlendFunctionSource, mBlendFunctionDestination;

    public BlendFunctionParticleInitializer(int pBlendFunctionSource, int pBlendFunctionDestination) {
        mBlendFunctionSource = pBlendFunctionSource;
        mBlendFunctionDestination = pBlendFunctionDestination;
    }

    /**
     * Empty here; AndEngine's sets each particle's blend function.
     */
    @Override
    public void onInitializeParticle(Particle<T> pParticle) {
    }
}
