package com.renmelio.WordCrusher;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

/**
 * Creates a LetterBlock instance, a single block with a letter.
 * Sizes, positions, original random letters are all handled from this class.
 */

public class LetterBlock extends Group {
	private WordCrusher game;

	/**
	 * Groups variables
	 */
	private Image blockBackground, selectedBlockBackground, bomb, requiredBlockBackground, selectedRequiredBlockBackground;
	private Label blockLabel;
	
	/**
	 * Array of available letters to add to the block
	 */
	private Array<String> availableLetters = new Array<String>();
	
	/**
	 * Characteristics
	 */
	private String blockLetter;
	private float targetY;
	
	private boolean isSelected = false;
	private boolean isEmpty = false;
	private boolean isExplosive = false;
	private boolean isRequired = false;
	
	/**
	 * Constructor
	 */
	LetterBlock(final WordCrusher gameArg) {
		game = gameArg;
		
		// The pool must be filled before setNewLetter runs below, or generateLetter would call
		// nextInt with a bound of zero and throw.
		createAvailableLetters();
		
		blockBackground = new Image(game.atlas.findRegion("BlockBackground"));
		addActor(blockBackground);
		
		selectedBlockBackground = new Image(game.atlas.findRegion("SelectedBlockBackground"));
		selectedBlockBackground.setVisible(false);
		addActor(selectedBlockBackground);
		
		requiredBlockBackground = new Image(game.atlas.findRegion("RequiredBlockBackground"));
		requiredBlockBackground.setVisible(false);
		addActor(requiredBlockBackground);
		
		selectedRequiredBlockBackground = new Image(game.atlas.findRegion("SelectedRequiredBlockBackground"));
		selectedRequiredBlockBackground.setVisible(false);
		addActor(selectedRequiredBlockBackground);
		
		bomb = new Image(game.atlas.findRegion("Bomb"));
		bomb.setOrigin(bomb.getWidth()/2, bomb.getHeight()/2);
		bomb.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.25f), Actions.scaleTo(1.0f, 1.0f, 0.25f))));
		bomb.setVisible(false);
		addActor(bomb);
		
		blockLabel = new Label("X", game.darkStyle);
		blockLabel.setWidth(blockBackground.getWidth());
		blockLabel.setHeight(Math.round(blockBackground.getHeight()/1.2));
		blockLabel.setAlignment(Align.center, Align.center);
		
		// Must run after blockLabel is created, because setNewLetter writes into the label.
		setNewLetter(); // Sets blockLabel text and blockLetter to the initial letter
		
		addActor(blockLabel);
	}

	/**
	 * Adds letters to the array
	 */
	private void createAvailableLetters() {
		/**
		 * Add extra instances of vowels to shift random weights
		 */
		availableLetters.add("A");
		availableLetters.add("E");
		availableLetters.add("I");
		availableLetters.add("O");
		availableLetters.add("U");
		availableLetters.add("Y");
		
		/**
		 * Add every letter from A to Z
		 */
		for (int i = 65; i <= 90; i++) {
			String letter = "" + (char) i;
			availableLetters.add(letter);
		}
		
		/**
		 * Add extra instances of vowels to shift random weights
		 */
		availableLetters.add("A");
		availableLetters.add("E");
		availableLetters.add("I");
		availableLetters.add("O");
		availableLetters.add("U");
		availableLetters.add("Y");
	}
	
	/**
	 * Hides letter showing a "?"
	 */
	public void hideLetter() {
		blockLabel.setText("?");
	}
	
	/**
	 * Restores letter back to its visible form
	 */
	public void restoreLetter() {
		blockLabel.setText(blockLetter);
	}
	
	/**
	 * Takes a random index between 0 and the last array position and returns the
	 * string at that array position
	 */
	private String generateLetter() {
		Random random = new Random();
	    // The bound works out to availableLetters.size, so each of the 38 entries is equally
	    // likely: a vowel such as A comes up with chance 3/38 and any other letter with 1/38.
	    return availableLetters.get(random.nextInt(((availableLetters.size - 1) - 0) + 1) + 0);
	}
	
	/**
	 * Sets the block's letter
	 */
	private void setNewLetter() {
		blockLetter = generateLetter();
		blockLabel.setText(blockLetter);
	}
	
	public String getLetter() {
		return blockLetter;
	}
	
	public void setTargetY(float newY) {
		targetY = newY;
	}
	
	/**
	 * Each step down is 150 units, animated over 0.15 seconds toward the stored target rather than
	 * the current position, so repeated calls during an animation add up.
	 */
	public void moveDown() {
		targetY = targetY - 150f;
		addAction(Actions.moveTo(getX(), targetY, 0.15f));
	}
	
	/**
	 * Unlike moveDown, this jumps straight to the target with no animation.
	 */
	public void moveUp() {
		targetY = targetY + 150f;
		setPosition(getX(), targetY);
	}
	
	/**
	 * Returns whether the block is empty or not
	 */
	public boolean getEmpty() {
		return isEmpty;
	}
	
	/**
	 * Sets block as empty or not
	 */
	public void setEmpty(boolean emptyArg) {
		isEmpty = emptyArg;
	}
	
	/**
	 * Assigns clean properties so that the block can be reused in pooling
	 */
	public void recycleBlock() {
		// Explosive and required are cleared before selected so that setSelected restores the plain
		// background, not the required one.
		setExplosive(false);
		setRequired(false);
		setSelected(false);
		setNewLetter();
		setEmpty(false);
	}
	
	/**
	 * Sets state of block as selected or not
	 */
	public void setSelected(boolean selected) {
		if (selected == true) {
			if (!isRequired) {
				blockBackground.setVisible(false);
				selectedBlockBackground.setVisible(true);
			} else {
				requiredBlockBackground.setVisible(false);
				selectedRequiredBlockBackground.setVisible(true);
			}
			
			isSelected = true;
		} else if (selected == false) {
			if (!isRequired) {
				blockBackground.setVisible(true);
				selectedBlockBackground.setVisible(false);
			} else {
				requiredBlockBackground.setVisible(true);
				selectedRequiredBlockBackground.setVisible(false);
			}
			
			isSelected = false;
		}
	}
	
	/**
	 * Sets state of block as explosive or not
	 */
	public void setExplosive(boolean explosive) {
		isExplosive = explosive;
		
		if (explosive) {
			blockBackground.setVisible(true);
			selectedBlockBackground.setVisible(false);
			requiredBlockBackground.setVisible(false);
			selectedRequiredBlockBackground.setVisible(false);
			bomb.setVisible(true);
			blockLabel.setVisible(false);
		} else {
			blockBackground.setVisible(true);
			selectedBlockBackground.setVisible(false);
			requiredBlockBackground.setVisible(false);
			selectedRequiredBlockBackground.setVisible(false);
			bomb.setVisible(false);
			blockLabel.setVisible(true);
		}
	}
	
	/**
	 * Returns boolean of isExplosive
	 */
	public boolean getExplosive() {
		return isExplosive;
	}
	
	/**
	 * Returns boolean of isSelected
	 */
	public boolean getSelected() {
		return isSelected;
	}
	
	/**
	 * Returns boolean of isRequired
	 */
	public boolean getRequired() {
		return isRequired;
	}
	
	/**
	 * Sets block as required or not would set selected as not
	 */
	public void setRequired(boolean required) {
		isRequired = required;
		
		if (required) {
			blockBackground.setVisible(false);
			selectedBlockBackground.setVisible(false);
			requiredBlockBackground.setVisible(true);
			selectedRequiredBlockBackground.setVisible(false);
			bomb.setVisible(false);
			blockLabel.setVisible(true);
		} else {
			blockBackground.setVisible(true);
			selectedBlockBackground.setVisible(false);
			requiredBlockBackground.setVisible(false);
			selectedRequiredBlockBackground.setVisible(false);
			bomb.setVisible(false);
			blockLabel.setVisible(true);
		}
	}
	
	@Override
	public float getWidth() {
		return blockBackground.getWidth();
	}
	
	@Override
	public float getHeight() {
		return blockBackground.getHeight();
	}
}
