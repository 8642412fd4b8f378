// Stand-in for AndEngine, which no registry reached here serves. Runs on each new particle and on every live one at each update.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier<T extends Entity> extends IParticleInitializer<T> {
    void onUpdateParticle(Particle<T> pParticle);
}
