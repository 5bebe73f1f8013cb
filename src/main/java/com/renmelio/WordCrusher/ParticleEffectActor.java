package com.renmelio.WordCrusher;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * Holds a particle effect at a fixed place on the stage; libGDX's actor updates it in act and
 * draws it in draw while it runs.
 */
public class ParticleEffectActor extends com.badlogic.gdx.scenes.scene2d.ui.ParticleEffectActor {

	ParticleEffectActor(ParticleEffect effect, float x, float y) {
		// With true, each start() resets the effect first, so the effect plays again from its
		// beginning.
		super(effect, true);
		setPosition(x, y);
	}
	
	public void startEffect() {
		start();
	}
}
