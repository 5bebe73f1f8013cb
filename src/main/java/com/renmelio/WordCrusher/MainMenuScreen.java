/*
 * Builds the main menu as a scene2d stage of atlas images and labels, and routes taps to the
 * credits, level selection and options screens or to an advertisement on the shared game object.
 * The constructor lays out every actor and takes input, show plays the entry animation, and render
 * advances and draws the stage each frame. Each screen change plays a click and stores MAINMENU in
 * game.previousScreen so the next screen can read it. It then starts FlipEffect in mode 0 and, 0.1
 * s later, disposes this screen's stage and gives the game a new screen.
 */
package com.renmelio.WordCrusher;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class MainMenuScreen implements Screen {
	
	private WordCrusher game;
	
	private Stage stage;
	private OrthographicCamera camera;
	private Image gameBackground;
	private Label renmeLio;
	private Image logo;
	private Image playButton;
	private Image optionsButton;
	private Image moreGamesButton;
	private Label copyright;
	
	
	MainMenuScreen(WordCrusher wordCrusher) {
		game = wordCrusher;
		
		// StretchViewport scales the fixed GAME_WIDTH by GAME_HEIGHT world to the window with no
		// letterboxing, so every absolute coordinate below is in that virtual space.
		StretchViewport viewport = new StretchViewport(game.GAME_WIDTH, game.GAME_HEIGHT);
		stage = new Stage(viewport);
		// The actor listeners only get touches because the stage is the input processor, and
		// whichever screen is constructed last owns input.
		Gdx.input.setInputProcessor(stage);
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game.GAME_WIDTH, game.GAME_HEIGHT);
		
		TextureAtlas.AtlasRegion gameBackgroundRegion = game.atlas.findRegion("GameBackground");
		gameBackground = new Image(gameBackgroundRegion);
		gameBackground.setPosition(0, 0);
		// setFillParent sizes the background to the stage root, overriding the region's own size.
		gameBackground.setFillParent(true);
		stage.addActor(gameBackground);
		
		renmeLio = new Label("tealKite", game.renmeLioStyle);
		// Centred horizontally, with its top edge 100 units below the top of the world.
		renmeLio.setPosition(Math.round(game.GAME_WIDTH/2 -renmeLio.getWidth()/2), game.GAME_HEIGHT -(100 +renmeLio.getHeight()));
		renmeLio.setAlignment(Align.center);
		renmeLio.addListener(new InputListener() {
			// touchDown must return true for the listener to receive the matching touchUp, so the
			// action fires on release.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				loadCreditsScreen();
			}
		});
		stage.addActor(renmeLio);
		
		TextureAtlas.AtlasRegion logoRegion = game.atlas.findRegion("Logo");
		logo = new Image(logoRegion);
		// The logo is centred at GAME_HEIGHT/1.6, which is 62.5% of the height; with a height of
		// 1600 its centre would sit at y=1000.
		logo.setPosition(Math.round(game.GAME_WIDTH/2 -logo.getWidth()/2), Math.round(game.GAME_HEIGHT/1.6 -logo.getHeight()/2));
		stage.addActor(logo);
		
		TextureAtlas.AtlasRegion playButtonRegion = game.atlas.findRegion("PlayButton");
		playButton = new Image(playButtonRegion);
		// The three buttons are centred at fixed heights of 664, 514 and 364, each 150 units
		// apart.
		playButton.setPosition(Math.round(game.GAME_WIDTH/2 -playButton.getWidth()/2), Math.round(664 -playButton.getHeight()/2));
		playButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				loadLevelSelectionScreen();
			}
		});
		stage.addActor(playButton);
		
		TextureAtlas.AtlasRegion optionsButtonRegion = game.atlas.findRegion("OptionsButton");
		optionsButton = new Image(optionsButtonRegion);
		optionsButton.setPosition(Math.round(game.GAME_WIDTH/2 -optionsButton.getWidth()/2), Math.round(514 -optionsButton.getHeight()/2));
		optionsButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				loadOptionsScreen();
			}
		});
		stage.addActor(optionsButton);
		
		TextureAtlas.AtlasRegion moreGamesButtonRegion = game.atlas.findRegion("MoreGamesButton");
		moreGamesButton = new Image(moreGamesButtonRegion);
		moreGamesButton.setPosition(Math.round(game.GAME_WIDTH/2 -moreGamesButton.getWidth()/2), Math.round(364 -moreGamesButton.getHeight()/2));
		moreGamesButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Unlike the other actors, this one acts on press rather than release, and the
				// menu stays in place.
				showMoreGames();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});
		stage.addActor(moreGamesButton);
		
		copyright = new Label("©2014 tealKite - All rights reserved.", game.darkStyle);
		copyright.setPosition(Math.round(game.GAME_WIDTH/2 -copyright.getWidth()/2), 100);
		// Position uses the label's width from before the 0.5 scale, and centre alignment keeps
		// the smaller text in the middle of those bounds.
		copyright.setFontScale(0.5f);
		copyright.setAlignment(Align.center);
		stage.addActor(copyright);
	}
	
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		// act runs queued actions such as fades and flips before draw renders the result.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}
	
	@Override
	public void resize(int width, int height) {
	}
	
	@Override
	public void show() {
		// EMPTY means no screen has been recorded yet. In that case the root alpha is set to zero
		// and faded in over 0.25 s, and otherwise the incoming flip plays in mode 1.
		if(game.previousScreen != WordCrusher.ScreenList.EMPTY) {
			FlipEffect.animate(game, stage, 1);
		} else {
			stage.getRoot().setColor(stage.getRoot().getColor().r, stage.getRoot().getColor().g, stage.getRoot().getColor().b, 0f);
			stage.getRoot().addAction(Actions.fadeIn(0.25f));
		}
	}
	
	private void showMoreGames() {
		game.displayAdvertisement();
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
		// Only the stage is disposed, while the regions come from game.atlas and are not released
		// here.
		stage.dispose();
	}
	
	private void loadCreditsScreen() {
		game.audioPlay(game.soundMenuClick);
		game.previousScreen = WordCrusher.ScreenList.MAINMENU;
		FlipEffect.animate(game, stage, 0);
		// Runs once after 0.1 s, giving the outgoing flip that long before this stage is disposed
		// and the next screen takes over.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				MainMenuScreen.this.dispose();
				game.setScreen(new CreditsScreen(game));
			}
		}, 0.1f);
	}
	
	private void loadOptionsScreen() {
		game.audioPlay(game.soundMenuClick);
		game.previousScreen = WordCrusher.ScreenList.MAINMENU;
		FlipEffect.animate(game, stage, 0);
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				MainMenuScreen.this.dispose();
				game.setScreen(new OptionsScreen(game));
			}
		}, 0.1f);
	}
	
	private void loadLevelSelectionScreen() {
		game.audioPlay(game.soundMenuClick);
		game.previousScreen = WordCrusher.ScreenList.MAINMENU;
		FlipEffect.animate(game, stage, 0);
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				MainMenuScreen.this.dispose();
				game.setScreen(new LevelSelectionScreen(game, false, 0));
			}
		}, 0.1f);
	}
	
}
