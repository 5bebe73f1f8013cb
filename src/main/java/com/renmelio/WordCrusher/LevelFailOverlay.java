/*
 * Builds the panel shown over the game screen when a level ends in failure. It lays a 75%-opaque
 * black fill over the whole game area, centres a chalkboard window on it and adds a headline
 * reading "Level Exploded!" or "Level Failed!". Below the headline it adds one row per requirement
 * of the target level, each fading to red if unmet or green if met. The requirement rows come from
 * splitting game.levelRequirements[game.targetLevel] on commas. Their colours come from the
 * parent's score and requiredBlocksLeft and from the exploded flag. Releasing OK sends the player
 * back through parent.returnToPreviousScreen(false, 0).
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

/**
 * Creates an overlay group with background and fulfilled and unfulfilled level requirements
 */

public class LevelFailOverlay extends Group {
	private WordCrusher game;
	private GameStageScreen parent;
	private Image blackFill, windowBkg, okButton;
	private Label title, fail, requirement01, requirement02, requirement03;
	private String[] currentLevelRequirements;
	
	LevelFailOverlay(final WordCrusher gameArg, final GameStageScreen parentArg, boolean exploded) {
		game = gameArg;
		parent = parentArg;
		
		// Indices 1 to 3 are read here and in generateRequirementsLabels, so the row for the
		// target level needs at least four comma-separated fields.
		currentLevelRequirements = game.levelRequirements[game.targetLevel].split(",");
		
		/**
		 * Set up background, window background and level failed label
		 */
		blackFill = new Image(game.atlas.findRegion("BlackFill"));
		blackFill.setWidth(game.GAME_WIDTH);
		blackFill.setHeight(game.GAME_HEIGHT);
		blackFill.setPosition(0, 0);
		// The fill keeps its region's own RGB and only lowers alpha to 0.75, so the game stays
		// visible but dimmed behind the window.
		blackFill.setColor(blackFill.getColor().r, blackFill.getColor().g, blackFill.getColor().b, 0.75f);
		addActor(blackFill);
		
		windowBkg = new Image(game.atlas.findRegion("ChalkboardWindow"));
		windowBkg.setPosition((blackFill.getWidth()/2) - (windowBkg.getWidth()/2), (blackFill.getHeight()/2) - (windowBkg.getHeight()/2)); 
		addActor(windowBkg);
		
		if (exploded) {
			fail = new Label("Level Exploded!", game.lightStyle);
		} else {
			fail = new Label("Level Failed!", game.lightStyle);
		}
		fail.setFontScale(1.5f);
		// The label width is multiplied by 1.5 to match the font scale set just above when
		// centring. The y value places the headline 50 units above the window's top edge.
		fail.setPosition(Math.round(game.GAME_WIDTH/2 - (fail.getWidth() * 1.5)/2), game.GAME_HEIGHT/2 + windowBkg.getHeight()/2 + 50f);
		fail.setColor(new Color(1f, 1f, 0f, 1f));
		addActor(fail);
		
		/**
		 * Add requirement's title
		 */
		title = new Label("Requirements:", game.lightStyle);
		title.setPosition(game.GAME_WIDTH/2 - title.getWidth()/2, game.GAME_HEIGHT/2 + windowBkg.getHeight()/2 - 150f);
		addActor(title);
		
		/**
		 * Add fulfilled and unfulfilled requirements
		 */
		generateRequirementsLabels();
		
		requirement01.setAlignment(Align.center, Align.center);
		requirement01.setFontScale(0.8f);
		requirement01.setOrigin(requirement01.getWidth()/2, requirement01.getHeight()/2);
		// The score goal is parsed from field 1; a score of 480 against a goal of "500" turns the
		// row red over one second, while 500 or more turns it green.
		if (parent.score < Integer.parseInt(currentLevelRequirements[1])) {
			requirement01.addAction(Actions.color(new Color(0.94f, 0.11f, 0.15f, 1.0f), 1f));
		} else {
			requirement01.addAction(Actions.color(new Color(0.65f, 0.87f, 0.29f, 1.0f), 1f));
		}
		requirement01.setPosition(game.GAME_WIDTH/2 - requirement01.getWidth()/2, game.GAME_HEIGHT/2 - requirement01.getHeight()/2 - 25f);
		addActor(requirement01);
		
		if (requirement02 != null) {
			requirement02.setAlignment(Align.center, Align.center);
			requirement02.setFontScale(0.8f);
			requirement02.setOrigin(requirement02.getWidth()/2, requirement02.getHeight()/2);
			// The required-blocks row counts as met only once the parent reports no required
			// blocks left.
			if (parent.requiredBlocksLeft > 0) {
				requirement02.addAction(Actions.color(new Color(0.94f, 0.11f, 0.15f, 1.0f), 1f));
			} else {
				requirement02.addAction(Actions.color(new Color(0.65f, 0.87f, 0.29f, 1.0f), 1f));
			}
			// With two rows, the score row moves up 50 and the second row sits 50 below the shared
			// centre, giving 100 units between them.
			requirement01.setPosition(game.GAME_WIDTH/2 - requirement01.getWidth()/2, game.GAME_HEIGHT/2 - requirement01.getHeight()/2 - 25f + 50f);
			requirement02.setPosition(game.GAME_WIDTH/2 - requirement02.getWidth()/2, game.GAME_HEIGHT/2 - requirement02.getHeight()/2 - 25f - 50f);
			addActor(requirement02);
		}
		
		if (requirement03 != null) {
			requirement03.setAlignment(Align.center, Align.center);
			requirement03.setFontScale(0.8f);
			requirement03.setOrigin(requirement03.getWidth()/2, requirement03.getHeight()/2);
			// The explosives row is red only when this overlay was opened for an explosion.
			if (exploded) {
				requirement03.addAction(Actions.color(new Color(0.94f, 0.11f, 0.15f, 1.0f), 1f));
			} else {
				requirement03.addAction(Actions.color(new Color(0.65f, 0.87f, 0.29f, 1.0f), 1f));
			}
			// With three rows all positions are recomputed; a level with explosives but no required
			// blocks has no second row.
			requirement01.setPosition(game.GAME_WIDTH/2 - requirement01.getWidth()/2, game.GAME_HEIGHT/2 - requirement01.getHeight()/2 - 25f + 85f);
			if (requirement02 != null) {
				requirement02.setPosition(game.GAME_WIDTH/2 - requirement02.getWidth()/2, game.GAME_HEIGHT/2 - requirement02.getHeight()/2 - 25f);
			}
			requirement03.setPosition(game.GAME_WIDTH/2 - requirement03.getWidth()/2, game.GAME_HEIGHT/2 - requirement03.getHeight()/2 - 25f - 40f);
			addActor(requirement03);
		}
		
		/**
		 * Add bottom button
		 */
		okButton = new Image(game.atlas.findRegion("OkButton"));
		// The OK button is centred on the window's bottom edge, so half of it hangs below the
		// window.
		okButton.setPosition(game.GAME_WIDTH/2 - okButton.getWidth()/2, game.GAME_HEIGHT/2 - windowBkg.getHeight()/2 - okButton.getHeight()/2);
		okButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true claims the touch; without it the listener would not receive the
				// matching touchUp.
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				/**
				 * Return to the previous screen
				 */
				parent.returnToPreviousScreen(false, 0);
			}
		});
		addActor(okButton);
	}
	
	/**
	 * Set requirements labels, one label for row
	 */
	private void generateRequirementsLabels() {
		// The score row always exists, so requirement01 is never null when the constructor styles
		// it.
		requirement01 = new Label("# Score " + currentLevelRequirements[1] + " points!", game.lightStyle);
		if (!currentLevelRequirements[2].equals("0")) {
			requirement02 = new Label("# Crush required blocks!", game.lightStyle);
		}
		// Field 3 is trimmed before comparing with "0", as it may still end with a carriage return.
		if (!currentLevelRequirements[3].trim().equals("0")) {
			requirement03 = new Label("\n# Avoid explosive blocks!", game.lightStyle);
		}
	}
	
	@Override
	public float getWidth() {
		// Size is reported as the window's, not the full-screen fill's.
		return windowBkg.getWidth();
	}
	
	@Override
	public float getHeight() {
		return windowBkg.getHeight();
	}
}
