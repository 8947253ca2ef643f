package ru.elbevia.games.effects.tower.particle;

import org.anddev.andengine.entity.particle.ParticleSystem;

/**
 * Told once, when every particle of a one-step system has died.
 */
public interface OnParticleSystemDieListener {
    public void onParticleSystemDie(ParticleSystem particleSystem);
}
