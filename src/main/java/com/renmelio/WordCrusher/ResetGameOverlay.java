/*
 * Builds a modal reset-confirmation dialog as one scene2d group: a dimmed full-screen layer, a
 * centered chalkboard window with title and explanation text, and two buttons straddling the
 * window's bottom edge. Releasing a touch on OK calls the parent's resetGame, and on Cancel calls
 * its hideResetConfirmation.
 */
package com.renmelio.WordCrusher;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class ResetGameOverlay extends Group {
	
	private WordCrusher game;
	private OptionsScreen parent;
	
	private Image blackFill;
	private Image windowBkg;
	private Label title;
	private Label explanation;
	private Image okButton;
	private Image cancelButton;
	
	ResetGameOverlay(WordCrusher game, OptionsScreen parent)
	{
		this.game = game;
		this.parent = parent;
		
		// Add black transparent user filter
		blackFill = new Image(game.atlas.findRegion("BlackFill"));
		blackFill.setWidth(game.GAME_WIDTH);
		blackFill.setHeight(game.GAME_HEIGHT);
		blackFill.setPosition(0, 0);
		// Keeps the region's own RGB and only lowers alpha to 0.75, so the screen behind stays
		// visible but darkened.
		blackFill.setColor(blackFill.getColor().r, blackFill.getColor().g, blackFill.getColor().b, .75f);
		addActor(blackFill);
		
		// Set up window background
		windowBkg = new Image(game.atlas.findRegion("ChalkboardWindow"));
		// Centers the window inside the fill, which spans GAME_WIDTH by GAME_HEIGHT; with a width
		// of 1280 the window's midpoint lands at x = 640.
		windowBkg.setPosition(blackFill.getWidth()/2f - windowBkg.getWidth()/2f,
							  blackFill.getHeight()/2f - windowBkg.getHeight()/2f);
		addActor(windowBkg);
		
		// Add background title text
		title = new Label("Reset Game", game.lightStyle);
		// Puts the title 150 units below the window's top edge.
		title.setPosition(game.GAME_WIDTH/2f - title.getWidth()/2f, game.GAME_HEIGHT/2f + windowBkg.getHeight()/2f - 150f);
		addActor(title);
		
		// Add background explanation text
		explanation = new Label("Are you sure?\n You'll lose all your progress\nand achievements!", game.lightStyle);
		// The label is 100 units narrower than the window, and the center alignment keeps each
		// line of text centered within that width.
		explanation.setWidth(windowBkg.getWidth() - 100f);
		explanation.setFontScale(.7f);
		explanation.setAlignment(Align.center, Align.center);
		explanation.setPosition(game.GAME_WIDTH/2f - explanation.getWidth()/2f, game.GAME_HEIGHT/2f - 180f);
		addActor(explanation);
		
		// Add OK button
		okButton = new Image(game.atlas.findRegion("OkButton"));
		// OK's right edge sits 50 left of screen center and Cancel's left edge sits 50 right of
		// it, leaving a 100-unit gap; both buttons are centered vertically on the window's bottom
		// edge.
		okButton.setPosition(game.GAME_WIDTH / 2f - okButton.getWidth() - 50f, 
							 game.GAME_HEIGHT/2f - windowBkg.getHeight()/2f - okButton.getHeight()/2f);
		okButton.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true; // Need to return true to receive touch up events
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				parent.resetGame();
			}
		});
		addActor(okButton);
		
		// Add cancel button
		cancelButton = new Image(game.atlas.findRegion("CancelButton"));
		cancelButton.setPosition(game.GAME_WIDTH/2f + 50f, 
								 game.GAME_HEIGHT/2f - windowBkg.getHeight()/2f - cancelButton.getHeight()/2f);
		cancelButton.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true; // Need to return true to receive touch up events
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				parent.hideResetConfirmation();
			}
		});
		addActor(cancelButton);
	}
	
	@Override
	public float getWidth() {
		return windowBkg.getWidth();
	}
	
	@Override
	public float getHeight() {
		return windowBkg.getHeight();
	}
}
