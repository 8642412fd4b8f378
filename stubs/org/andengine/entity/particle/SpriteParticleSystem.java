// Stand-in for AndEngine, which no registry reached here serves. On each update the system emits sprites at its rate up
// to its maximum, runs each initializer and modifier on a new particle, moves and modifies the
// live ones, and drops those past their expiry.
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends Entity {
    private final IParticleEmitter mParticleEmitter;
    private final float mRateMinimum, mRateMaximum;
    private final int mParticlesMaximum;
    private final ITextureRegion mTextureRegion;
    private final VertexBufferObjectManager mVertexBufferObjectManager;
    private final List<IParticleInitializer<Sprite>> mParticleInitializers = new ArrayList<>();
    private final List<IParticleModifier<Sprite>> mParticleModifiers = new ArrayList<>();
    private final List<Particle<Sprite>> mParticles = new ArrayList<>();
    private final Random mRandom = new Random();
    private float mParticlesDueToSpawn;

    public SpriteParticleSystem(IParticleEmitter pParticleEmitter, float pRateMinimum,
            float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(0, 0);
        mParticleEmitter = pParticleEmitter;
        mRateMinimum = pRateMinimum;
        mRateMaximum = pRateMaximum;
        mParticlesMaximum = pParticlesMaximum;
        mTextureRegion = pTextureRegion;
        mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public void addParticleInitializer(IParticleInitializer<Sprite> pParticleInitializer) {
        mParticleInitializers.add(pParticleInitializer);
    }

    public void addParticleModifier(IParticleModifier<Sprite> pParticleModifier) {
        mParticleModifiers.add(pParticleModifier);
    }

    public List<Particle<Sprite>> getParticles() {
        return mParticles;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        for (Iterator<Particle<Sprite>> it = mParticles.iterator(); it.hasNext(); ) {
            Particle<Sprite> particle = it.next();
            particle.onUpdate(pSecondsElapsed);
            if (particle.isExpired()) {
                it.remove();
            } else {
                for (IParticleModifier<Sprite> particleModifier : mParticleModifiers) {
                    particleModifier.onUpdateParticle(particle);
                }
            }
        }
        mParticlesDueToSpawn += pSecondsElapsed
                * (mRateMinimum + mRandom.nextFloat() * (mRateMaximum - mRateMinimum));
        // Spawns that are skipped while the system is full still drain the due count and are lost.
        // AndEngine keeps them due until there is room.
        for (; mParticlesDueToSpawn >= 1; mParticlesDueToSpawn--) {
            if (mParticles.size() < mParticlesMaximum) {
                spawnParticle();
            }
        }
    }

    private void spawnParticle() {
        float[] position = mParticleEmitter.getPosition(mRandom);
        Particle<Sprite> particle = new Particle<>(
                new Sprite(position[0], position[1], mTextureRegion, mVertexBufferObjectManager));
        for (IParticleInitializer<Sprite> particleInitializer : mParticleInitializers) {
            particleInitializer.onInitializeParticle(particle);
        }
        for (IParticleModifier<Sprite> particleModifier : mParticleModifiers) {
            particleModifier.onInitializeParticle(particle);
        }
        mParticles.add(particle);
    }
}
