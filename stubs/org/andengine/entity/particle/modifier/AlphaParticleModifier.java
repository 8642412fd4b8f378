// Stand-in for AndEngine, which no registry reached here serves. The fade only keeps its values; nothing is drawn.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class AlphaParticleModifier<T extends Entity> implements IParticleModifier<T> {
    private final float mFromTime, mToTime, mFromAlpha, mToAlpha;

    public AlphaParticleModifier(float pFromTime, float pToTime, float pFromAlpha, float pToAlpha) {
        mFromTime = pFromTime;
        mToTime = pToTime;
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
    }

    @Override
    public void onInitializeParticle(Particle<T> pParticle) {
    }

    /**
     * Empty here; AndEngine fades alpha linearly between the two times.
     */
    @Override
    public void onUpdateParticle(Particle<T> pParticle) {
    }
}
