package com.renmelio.WordCrusher;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Creates a LevelSelectionBlock instance, a single block with a level number.
 * Sizes, positions and number strings are all handled from this class.
 */

public class LevelSelectionBlock extends Group {
	private WordCrusher game;
	
	/**
	 * Groups variables
	 */
	private Image blockBackground, blockLockedBackground;
	private Label blockNumber;
	
	/**
	 * Characteristics
	 */
	private String numberStr;
	
	/**
	 * Constructor
	 */
	LevelSelectionBlock(final WordCrusher gameArg, int number, boolean locked) {
		game = gameArg;
		
		// Pads one digit numbers to two, so 7 becomes "07".
		if (number < 10) {
			numberStr = "0" + number;
		} else {
			numberStr = "" + number;
		}
		
		// A locked block gets no label and no blockBackground, and both stay null.
		if (locked) {
			blockLockedBackground = new Image(game.atlas.findRegion("BlockLockedBackground"));
			addActor(blockLockedBackground);
		} else {
			blockBackground = new Image(game.atlas.findRegion("BlockBackground"));
			addActor(blockBackground);
			
			blockNumber = new Label(numberStr, game.darkStyle);
			// Dividing the height by 1.2 rather than 2 places the number a little below true
			// centre.
			blockNumber.setPosition((blockBackground.getWidth()/2) - (blockNumber.getWidth()/2), Math.round((blockBackground.getHeight()/2) - (blockNumber.getHeight()/1.2)));
			addActor(blockNumber);
		}
	} 

	/**
	 * Get number string
	 */
	public String getNumber() {
		return numberStr;
	}
}
