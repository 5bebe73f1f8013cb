package com.renmelio.WordCrusher;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Two-image toggle; exactly one of the On/Off images is visible at any time, matching state.
 */
public class StateSwitch extends Group {

	private WordCrusher game;
	private Image switchOn;		// Switch graphic when state is set to on
	private Image switchOff;	// Switch graphic when state is set to off
	/**
	 * Starts on, so both images must be set from this value at construction.
	 */
	private boolean state = true; // true - on
								  // false -off
						
	StateSwitch(WordCrusher game)
	{
		this.game = game;
		
		switchOn = new Image(game.atlas.findRegion("SwitchOn"));
		switchOn.setVisible(state);
		addActor(switchOn);
		
		switchOff = new Image(game.atlas.findRegion("SwitchOff"));
		switchOff.setVisible(!state);
		addActor(switchOff);
	}
	
	public void setState(boolean state)
	{
		this.state = state;
		switchOn.setVisible(this.state);
		switchOff.setVisible(!this.state);
	}
	
	public boolean getState()
	{
		return state;
	}
	
	/**
	 * Size comes from the On image only, assuming both graphics share dimensions.
	 */
	@Override
	public float getWidth() {
		return switchOn.getWidth();
	}
	
	@Override
	public float getHeight() {
		return switchOn.getHeight();
	}
}
