/*
 * Builds the modal overlay shown when a level is completed. It stacks a translucent black fill
 * over the whole game area, a centred chalkboard window, a yellow "Level Complete!" heading, and
 * the current level's requirements, which fade to green. The requirements text is assembled from
 * the game's shared `levelRequirements` table, indexed by `game.targetLevel`, before its label is
 * created. Releasing the OK button hands control back to the owning `GameStageScreen` along with
 * the unlock flag and the next level number.
 */
package com.renmelio.WordCrusher;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LevelSuccessOverlay extends Group {
	private WordCrusher game;
	private GameStageScreen parent;
	
	private String requirementsString = "";
	private String currentLevelRequirements[];
	/**
	 * Not used by the overlay itself; it is forwarded unchanged to the parent when OK is released.
	 */
	private boolean unlockNewLevel = false;
	
	private Image blackFill;
	private Image windowBkg;
	private Label success;
	private Label title;
	private Label requirements;
	private Image okButton;
	
	LevelSuccessOverlay(WordCrusher _game, GameStageScreen _stageScreen, boolean _unlockNewLevel) {
		game = _game;
		parent = _stageScreen;
		unlockNewLevel = _unlockNewLevel;
		
		// Set up the black translucent background blocker
		blackFill = new Image(game.atlas.findRegion("BlackFill"));
		blackFill.setWidth(game.GAME_WIDTH);
		blackFill.setHeight(game.GAME_HEIGHT);
		blackFill.setPosition(0, 0);
		// The fill spans the full game area, so touches outside the window hit it instead of
		// actors on the screen beneath. An alpha of 0.75 keeps that screen faintly visible.
		blackFill.setColor(blackFill.getColor().r, blackFill.getColor().g, blackFill.getColor().b, 0.75f);
		addActor(blackFill);
		
		// Set up the chalkboard window
		windowBkg = new Image(game.atlas.findRegion("ChalkboardWindow"));
		windowBkg.setPosition(blackFill.getWidth()/2 - windowBkg.getWidth()/2, blackFill.getHeight()/2 - windowBkg.getHeight()/2);
		addActor(windowBkg);
		
		// Set up the success message label
		success = new Label("Level Complete!", game.lightStyle);
		success.setFontScale(1.5f);
		// The width is multiplied by 1.5 to match the font scale when centring. The y value puts
		// the label 50 units above the top edge of the centred window.
		success.setPosition(Math.round(game.GAME_WIDTH/2 - (success.getWidth()*1.5)/2), windowBkg.getHeight()/2 + game.GAME_HEIGHT/2 + 50);
		success.setColor(new Color(1, 1, 0, 1));
		addActor(success);
		
		// Set up the requirements title label
		title = new Label("Requirements:", game.lightStyle);
		title.setPosition(game.GAME_WIDTH/2 - title.getWidth()/2, windowBkg.getHeight()/2 + game.GAME_HEIGHT/2 - 150);
		addActor(title);
		
		// Generate the list of requirements and their appropriate mark
		generateRequirementsString();
		
		// Set up the level requirements label
		requirements = new Label(requirementsString, game.lightStyle);
		requirements.setAlignment(Align.center, Align.center);
		requirements.setFontScale(.8f);
		requirements.setOrigin(requirements.getWidth()/2, requirements.getHeight()/2);
		requirements.setPosition(game.GAME_WIDTH/2 - requirements.getWidth()/2, game.GAME_HEIGHT/2 - requirements.getHeight()/2 - 25);
		// Tints the label from its current colour to green over one second.
		requirements.addAction(Actions.color(new Color(.65f, .87f, .29f, 1), 1));
		addActor(requirements);
		
		// Set up the OK button
		okButton = new Image(game.atlas.findRegion("OkButton"));
		// Centres the button on the window's bottom edge, so half of it hangs below the window.
		okButton.setPosition(game.GAME_WIDTH/2 - okButton.getWidth()/2, game.GAME_HEIGHT/2 - windowBkg.getHeight()/2 - okButton.getHeight()/2);
		okButton.addListener(
			new InputListener() {
				@Override
		        public boolean touchDown (InputEvent event, float _x, float _y, int pointer, int button) {
					return true;
				}
				
		        @Override
		        public void touchUp (InputEvent event, float _x, float _y, int pointer, int button) {
		            // `targetLevel + 1` names the level after the one just played.
		            parent.returnToPreviousScreen(unlockNewLevel, (game.targetLevel+1));
		        }
		    }
		);
		addActor(okButton);
	}
	
	/**
	 * Both size getters report the window's size rather than the full-screen fill.
	 */
	@Override
	public float getWidth() {
		return windowBkg.getWidth();
	}
	
	@Override
	public float getHeight() {
		return windowBkg.getHeight();
	}
	
	/**
	 * Reads comma-separated fields 1 to 3 of the record: field 1 is the score and fields 2 and 3
	 * are switches where "0" means off. For example, "a,500,0,1" gives "# Score 500 points!"
	 * followed by "# Avoid explosive blocks!". A record with fewer than four fields throws. The
	 * method appends to the string, so it runs once, before the label is built.
	 */
	private void generateRequirementsString() {
		// Split the string into a string array
		currentLevelRequirements = game.levelRequirements[game.targetLevel].split(",");
		requirementsString += "# Score " + currentLevelRequirements[1] + " points!";
		
		if (!currentLevelRequirements[2].equals("0")) {
			requirementsString += "\n# Crush required blocks!";
		}
		
		// The last field is trimmed before comparing, because it may still end with the carriage
		// return left after splitting the file on newlines only.
		if (!currentLevelRequirements[3].trim().equals("0")) {
			requirementsString += "\n# Avoid explosive blocks!";
		}
	}
}
