// Stand-in for AndEngine, which no registry reached here serves. Runs once on each new particle.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public interface IParticleInitializer<T extends Entity> {
    void onInitializeParticle(Particle<T> pParticle);
}
