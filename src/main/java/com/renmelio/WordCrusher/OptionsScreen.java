/*
 * Builds the options screen, with music and sound switches stored in game.prefs under "musicOn"
 * and "soundOn", a credits button, a reset button and a back icon. Each switch writes to prefs and
 * flushes at once, so nothing else has to save it. Reset opens a ResetGameOverlay built with this
 * screen. hideResetConfirmation removes that overlay, and resetGame wipes every preference and
 * restarts at a fresh main menu. Leaving uses the same pattern as the menu: FlipEffect mode 0,
 * then dispose and setScreen after 0.1 s. The back target comes from game.previousScreen.
 */
package com.renmelio.WordCrusher;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class OptionsScreen implements Screen {
	
	private WordCrusher game;
	private Group overlay;
	
	private Stage stage;
	private OrthographicCamera camera;
	private Image gameBackground;
	private Image chalkboardMiddle;
	private Image chalkboardLeft;
	private Image chalkboardRight;
	private Label options;
	
	private Label audio;
	private Label music;
	private StateSwitch musicSwitch;
	private Label sound;
	private StateSwitch soundSwitch;
	
	private Image separator;
	
	private Label misc;
	private Image creditsButton;
	private Image resetButton;
	
	private Image backIcon;
	
	
	OptionsScreen(WordCrusher wordCrusher) {
		game = wordCrusher;
		
		StretchViewport viewport = new StretchViewport(game.GAME_WIDTH, game.GAME_HEIGHT);
		stage = new Stage(viewport);
		Gdx.input.setInputProcessor(stage);
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game.GAME_WIDTH, game.GAME_HEIGHT);
		
		TextureAtlas.AtlasRegion gameBackgroundRegion = game.atlas.findRegion("GameBackground");
		gameBackground = new Image(gameBackgroundRegion);
		gameBackground.setPosition(0, 0);
		gameBackground.setFillParent(true);
		stage.addActor(gameBackground);
		
		TextureAtlas.AtlasRegion chalkboardMiddleRegion = game.atlas.findRegion("ChalkboardMiddle");
		chalkboardMiddle = new Image(chalkboardMiddleRegion);
		// The middle chalkboard is centred and flush with the top, and the left and right pieces
		// are pinned to the screen edges on the same top line.
		chalkboardMiddle.setPosition(game.GAME_WIDTH/2 -chalkboardMiddle.getWidth()/2, game.GAME_HEIGHT -chalkboardMiddle.getHeight());
		stage.addActor(chalkboardMiddle);
		
		TextureAtlas.AtlasRegion chalkboardLeftRegion = game.atlas.findRegion("ChalkboardLeft");
		chalkboardLeft = new Image(chalkboardLeftRegion);
		chalkboardLeft.setPosition(0, game.GAME_HEIGHT - chalkboardLeft.getHeight());
		stage.addActor(chalkboardLeft);
		
		TextureAtlas.AtlasRegion chalkboardRightRegion = game.atlas.findRegion("ChalkboardRight");
		chalkboardRight = new Image(chalkboardRightRegion);
		chalkboardRight.setPosition(game.GAME_WIDTH -chalkboardRight.getWidth(), game.GAME_HEIGHT -chalkboardRight.getHeight());
		stage.addActor(chalkboardRight);
		
		options = new Label("Options", game.lightStyle);
		// Places the title half the board height plus two thirds of its own height below the top;
		// with a board of 300 and a label of 60, y = GAME_HEIGHT - 190.
		options.setPosition(Math.round(game.GAME_WIDTH/2 -options.getWidth()/2), Math.round(game.GAME_HEIGHT -(chalkboardMiddle.getHeight()/2 +options.getHeight()/1.5)));
		options.setAlignment(Align.center);
		stage.addActor(options);
		
		
		/* --- AUDIO --- */
		
		audio = new Label("Audio:", game.darkStyle);
		// Fixed world coordinates are used from here down, and the audio rows step down 150 units
		// at a time (1648, 1498, 1348).
		audio.setPosition(50, 1648);
		stage.addActor(audio);
		
		
		music = new Label("Background Music:", game.lightStyle);
		music.setPosition(100, 1498);
		stage.addActor(music);
		
		musicSwitch = new StateSwitch(game);
		// Missing keys default to true, so the switch shows on after prefs are cleared or before
		// anything has been stored.
		musicSwitch.setState(game.prefs.getBoolean("musicOn", true));
		// The switch's right edge sits at x=1180, and it is raised 15 units relative to its label.
		musicSwitch.setPosition(1180 -musicSwitch.getWidth(), 1513);
		musicSwitch.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The switch is toggled first, and the new state is then read back from it and
				// saved, so the display and the stored value always match.
				musicSwitch.setState(!musicSwitch.getState());
				game.prefs.putBoolean("musicOn", musicSwitch.getState());
				game.prefs.flush();
				game.audioPlay(game.soundTick);
			}
		});
		stage.addActor(musicSwitch);
		
		
		sound = new Label("Sound Effects:", game.lightStyle);
		sound.setPosition(100, 1348);
		stage.addActor(sound);
		
		soundSwitch = new StateSwitch(game);
		soundSwitch.setState(game.prefs.getBoolean("soundOn", true));
		soundSwitch.setPosition(1180 -soundSwitch.getWidth(), 1363);
		soundSwitch.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				soundSwitch.setState(!soundSwitch.getState());
				game.prefs.putBoolean("soundOn", soundSwitch.getState());
				game.prefs.flush();
				game.audioPlay(game.soundTick);
			}
		});
		stage.addActor(soundSwitch);
		
		
		/* --- MISC --- */
		
		TextureAtlas.AtlasRegion separatorRegion = game.atlas.findRegion("Separator");
		separator = new Image(separatorRegion);
		// With Align.center, the given point becomes the separator's centre rather than its
		// lower-left corner.
		separator.setPosition(game.GAME_WIDTH/2, 1238, Align.center);
		stage.addActor(separator);
		
		
		misc = new Label("Misc:", game.darkStyle);
		misc.setPosition(50, 1038);
		stage.addActor(misc);
		
		
		TextureAtlas.AtlasRegion creditsButtonRegion = game.atlas.findRegion("CreditsButton");
		creditsButton = new Image(creditsButtonRegion);
		// The credits button ends 50 units left of centre, and the reset button starts at x=690 on
		// the same row.
		creditsButton.setPosition(game.GAME_WIDTH/2 -creditsButton.getWidth() -50, 848);
		creditsButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Fires on press, not on release.
				loadCreditsScreen();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});
		stage.addActor(creditsButton);
		
		
		TextureAtlas.AtlasRegion resetButtonRegion = game.atlas.findRegion("ResetButton");
		resetButton = new Image(resetButtonRegion);
		resetButton.setPosition(690, 848);
		resetButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				showResetConfirmation();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});
		stage.addActor(resetButton);
		
		
		TextureAtlas.AtlasRegion backIconRegion = game.atlas.findRegion("BackIcon");
		backIcon = new Image(backIconRegion);
		backIcon.setPosition(Math.round(game.GAME_WIDTH/2 -backIcon.getWidth()/2), 75);
		backIcon.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				returnToPreviousScreen();
			}
		});
		stage.addActor(backIcon);
	}
	
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}
	
	@Override
	public void resize(int width, int height) {
	}
	
	@Override
	public void show() {
		// Always plays the incoming flip, with no first-launch check.
		FlipEffect.animate(game, stage, 1);
	}
	
	@Override
	public void hide() {
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void resume() {
	}
	
	@Override
	public void dispose() {
		stage.dispose();
	}
	
	private void showResetConfirmation() {
		game.audioPlay(game.soundMenuClick);
		// A new overlay is built on every press and kept in the field so hideResetConfirmation can
		// remove it; until this runs, overlay is null.
		overlay = new ResetGameOverlay(game, this);
		stage.addActor(overlay);
	}
	
	public void hideResetConfirmation() {
		game.audioPlay(game.soundMenuClick);
		overlay.remove();
	}
	
	private void loadCreditsScreen() {
		game.audioPlay(game.soundMenuClick);
		// Overwrites previousScreen with OPTIONS, replacing the value returnToPreviousScreen would
		// otherwise read.
		game.previousScreen = WordCrusher.ScreenList.OPTIONS;
		FlipEffect.animate(game, stage, 0);
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				OptionsScreen.this.dispose();
				game.setScreen(new CreditsScreen(game));
			}
		}, 0.1f);
	}
	
	private void returnToPreviousScreen() {
		game.audioPlay(game.soundMenuClick);
		FlipEffect.animate(game, stage, 0);
		
		// Only LEVELSELECTION has its own case, and every other value, including EMPTY, MAINMENU
		// and OPTIONS, returns to the main menu.
		switch(game.previousScreen) {
			case LEVELSELECTION :
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						OptionsScreen.this.dispose();
						game.setScreen(new LevelSelectionScreen(game, false, 0));
					}
				}, 0.1f);
				break;
			
			default :
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						OptionsScreen.this.dispose();
						game.setScreen(new MainMenuScreen(game));
					}
				}, 0.1f);
		}
	}
	
	public void resetGame() {
		game.audioPlay(game.soundLevelFail);
		
		// clear drops every key, including musicOn and soundOn, so later reads fall back to their
		// defaults.
		game.prefs.clear();
		game.prefs.flush();
		
		// Moving the root's origin to the stage centre makes the rotation and scaling pivot on the
		// middle instead of the lower-left corner.
		stage.getRoot().setOrigin(stage.getWidth() /2, stage.getHeight() /2);
		// A full turn and a shrink to zero run together over 0.5 s, and only after both finish
		// does the run action dispose this screen and open a new main menu.
		stage.getRoot().addAction(Actions.sequence(Actions.parallel(Actions.rotateTo(360, 0.5f), Actions.scaleTo(0f, 0f, 0.5f)), Actions.run(new Runnable() {
			@Override
			public void run() {
				OptionsScreen.this.dispose();
				game.setScreen(new MainMenuScreen(game));
			}
		})));
	}
	
}
