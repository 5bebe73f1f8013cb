/*
 * Shows the chosen level's requirements over the level selection screen before play starts. It
 * stacks a dimmed full-screen fill, a centred chalkboard window, a title with the level number
 * padded to two digits, and one multi-line label built by generateRequirementsString. The close
 * button on the window's top-right corner calls parent.hideLevelRequirements(). The go button on
 * the bottom edge calls parent.loadGameStageScreen(). Size queries return the window's dimensions.
 */
package com.renmelio.WordCrusher;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Creates an overlay group with background and level requirements
 */

public class LevelRequirementsOverlay extends Group {
	private WordCrusher game;
	private LevelSelectionScreen parent;
	private Image blackFill, windowBkg, closeButton, goButton;
	private Label title, requirements;
	private String strTargetLevel;
	private String[] currentLevelRequirements;
	private String requirementsString = "";
	
	LevelRequirementsOverlay(final WordCrusher gameArg, final LevelSelectionScreen parentArg) {
		game = gameArg;
		parent = parentArg;
		
		/**
		 * Set up background and window background
		 */
		blackFill = new Image(game.atlas.findRegion("BlackFill"));
		blackFill.setWidth(game.GAME_WIDTH);
		blackFill.setHeight(game.GAME_HEIGHT);
		blackFill.setPosition(0, 0);
		blackFill.setColor(blackFill.getColor().r, blackFill.getColor().g, blackFill.getColor().b, 0.75f);
		addActor(blackFill);
		
		windowBkg = new Image(game.atlas.findRegion("ChalkboardWindow"));
		windowBkg.setPosition((blackFill.getWidth()/2) - (windowBkg.getWidth()/2), (blackFill.getHeight()/2) - (windowBkg.getHeight()/2)); 
		addActor(windowBkg);
		
		/**
		 * Add a string target level
		 */
		if (game.targetLevel < 10) {
			// Single-digit levels get a leading zero: level 7 shows as "07", level 12 as "12".
			strTargetLevel = "0" + game.targetLevel;
		} else if (game.targetLevel >= 10) {
			strTargetLevel = "" + game.targetLevel;
		}
		
		/**
		 * Add requirement's title
		 */
		title = new Label("Level " + strTargetLevel + " requires:", game.lightStyle);
		title.setPosition(game.GAME_WIDTH/2 - title.getWidth()/2, game.GAME_HEIGHT/2 + windowBkg.getHeight()/2 - 150f);
		addActor(title);
		
		/**
		 * Add requirements of target level
		 */
		generateRequirementsString();
		
		// generateRequirementsString must already have run, or this label would be created with
		// empty text.
		requirements = new Label(requirementsString, game.lightStyle);
		requirements.setAlignment(Align.center, Align.center);
		requirements.setFontScale(0.8f);
		requirements.setOrigin(requirements.getWidth()/2, requirements.getHeight()/2);
		requirements.setPosition(game.GAME_WIDTH/2 - requirements.getWidth()/2, game.GAME_HEIGHT/2 - requirements.getHeight()/2 - 25f);
		addActor(requirements);
		
		/**
		 * Add upper button
		 */
		closeButton = new Image(game.atlas.findRegion("CloseButton"));
		// The close button is centred on the window's top-right corner, so it overlaps the frame.
		closeButton.setPosition(game.GAME_WIDTH/2 + windowBkg.getWidth()/2 - closeButton.getWidth()/2, game.GAME_HEIGHT/2 + windowBkg.getHeight()/2 - closeButton.getHeight()/2);
		closeButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Claiming the touch here is what lets touchUp fire on release.
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				/**
				 * Hide the requirements overlay
				 */
				parent.hideLevelRequirements();
			}
		});
		addActor(closeButton);
		
		/**
		 * Add bottom button
		 */
		goButton = new Image(game.atlas.findRegion("GoButton"));
		goButton.setPosition(game.GAME_WIDTH/2 - goButton.getWidth()/2, game.GAME_HEIGHT/2 - windowBkg.getHeight()/2 - goButton.getHeight()/2);
		goButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				/**
				 * Show Game Stage
				 */
				parent.loadGameStageScreen();
			}
		});
		addActor(goButton);
	}
	
	/**
	 * Set requirements string based on current target level score goals,
	 * blocks to be crushed and explosive blocks
	 */
	private void generateRequirementsString() {
		// Field 1 is the score target; field 2 is "0" when no blocks are required; field 3, less
		// a trailing carriage return, is "0" when no explosives are present.
		currentLevelRequirements = game.levelRequirements[game.targetLevel].split(",");
		
		// Lines are appended to a field that starts empty and is filled once per overlay.
		// Requirement fields 300, 5 and 0 give "# Score 300 points!\n# Crush required blocks!".
		requirementsString += "# Score " + currentLevelRequirements[1] + " points!";
		if (!currentLevelRequirements[2].equals("0")) {
			requirementsString += "\n# Crush required blocks!";
		}
		if (!currentLevelRequirements[3].trim().equals("0")) {
			requirementsString += "\n# Avoid explosive blocks!";
		}
	}
	
	@Override
	public float getWidth() {
		// Width comes from the window image, not the full-screen fill behind it.
		return windowBkg.getWidth();
	}
	
	@Override
	public float getHeight() {
		return windowBkg.getHeight();
	}
}
