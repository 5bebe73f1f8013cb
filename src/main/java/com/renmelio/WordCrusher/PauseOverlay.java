/*
 * Draws a pause layer for GameStageScreen: a black fill across the whole world at 75% opacity,
 * with a chalkboard and resume message centred over it. The group's own listener receives taps
 * anywhere on its children. On release it shows an advertisement, then calls the parent to hide
 * this overlay, restore the letters and resume the game, in that order.
 */
package com.renmelio.WordCrusher;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class PauseOverlay extends Group {
	
	private WordCrusher game;
	private GameStageScreen parent;
	
	private Image blackFill;
	private Image chalkboardMiddle;
	private Image chalkboardLeft;
	private Image chalkboardRight;
	private Label pauseText;
	
	
	PauseOverlay(WordCrusher wordCrusher, GameStageScreen parentScreen) {
		game = wordCrusher;
		parent = parentScreen;
		
		blackFill = new Image(game.atlas.findRegion("BlackFill"));
		blackFill.setWidth(game.GAME_WIDTH);
		blackFill.setHeight(game.GAME_HEIGHT);
		blackFill.setPosition(0, 0);
		// Keeps the region's RGB and sets alpha to 0.75, so the game stays visible but dimmed.
		blackFill.setColor(blackFill.getColor().r, blackFill.getColor().g, blackFill.getColor().b, 0.75f);
		addActor(blackFill);
		
		chalkboardMiddle = new Image(game.atlas.findRegion("ChalkboardMiddle"));
		// The chalkboard pieces are centred vertically here instead of being aligned to the top.
		chalkboardMiddle.setPosition(game.GAME_WIDTH/2 -chalkboardMiddle.getWidth()/2, game.GAME_HEIGHT/2 -chalkboardMiddle.getHeight()/2);
		addActor(chalkboardMiddle);
		
		chalkboardLeft = new Image(game.atlas.findRegion("ChalkboardLeft"));
		chalkboardLeft.setPosition(0, game.GAME_HEIGHT/2 -chalkboardLeft.getHeight()/2);
		addActor(chalkboardLeft);
		
		chalkboardRight = new Image(game.atlas.findRegion("ChalkboardRight"));
		chalkboardRight.setPosition(game.GAME_WIDTH -chalkboardRight.getWidth(), game.GAME_HEIGHT/2 -chalkboardRight.getHeight()/2);
		addActor(chalkboardRight);
		
		pauseText = new Label("Game Paused! Click to resume.", game.lightStyle);
		// The text is centred, then moved 10 units down.
		pauseText.setPosition(game.GAME_WIDTH/2 -pauseText.getWidth()/2, game.GAME_HEIGHT/2 -pauseText.getHeight()/2 -10);
		addActor(pauseText);
		
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				game.displayAdvertisement();
				
				parent.hidePauseOverlay();
				parent.restoreLetters();
				parent.resumeGame();
			}
		});
	}
	
}
