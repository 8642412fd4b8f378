// Stand-in for AndEngine, which no registry reached here serves. Where a new particle starts.
package org.andengine.entity.particle.emitter;

import java.util.Random;

public interface IParticleEmitter {
    float[] getPosition(Random pRandom);
}
