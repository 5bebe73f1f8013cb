package com.renmelio.WordCrusher;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class LoadingScreen implements Screen {
	private WordCrusher game;
	private Stage stage;
	private OrthographicCamera camera;
	
	LoadingScreen(WordCrusher _game) {
		// Get parameter values and initialize the game
		game = _game;
		
		// Set up a stage container
		StretchViewport viewport = new StretchViewport(game.GAME_WIDTH, game.GAME_HEIGHT);
		stage = new Stage(viewport);
		
		// Set up the input processor
		Gdx.input.setInputProcessor(stage);
		
		// Set up the camera
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game.GAME_WIDTH, game.GAME_HEIGHT);
	}

	@Override
	public void render(float delta) {
		// Clear the screen by drawing this color over it
		Gdx.gl.glClearColor(0, 0, 0, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		
		// Draw the menu stage
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		// Get the value returned to us when the manager is done loading content
		if(game.manager.update() == true) {
			// Fetch the texture atlases
			game.atlas = game.manager.get("WordCrusher.pack", TextureAtlas.class);
			game.fontAtlas = game.manager.get("WordCrusherFonts.pack", TextureAtlas.class);
			
			// Set the font and styles variables
			game.renmeLioFont = new BitmapFont(Gdx.files.internal("renmeLio-dark.fnt"), game.fontAtlas.findRegion("renmeLio-dark"), false);
			game.renmeLioStyle = new Label.LabelStyle(game.renmeLioFont, new Color(0.1f, 0.1f, 0.1f, 0.85f));
			
			game.darkFont = new BitmapFont(Gdx.files.internal("bradbunr-dark.fnt"), game.fontAtlas.findRegion("bradbunr-dark"), false);
			game.darkStyle = new Label.LabelStyle(game.darkFont, new Color(0.1f, 0.1f, 0.1f, 1f));
			game.darkFontSmall = new BitmapFont(Gdx.files.internal("bradbunr-dark-small.fnt"), game.fontAtlas.findRegion("bradbunr-dark-small"), false);
			game.darkStyleSmall = new Label.LabelStyle(game.darkFontSmall, new Color(0.1f, 0.1f, 0.1f, 1f));
			
			game.lightFont = new BitmapFont(Gdx.files.internal("bradbunr-light.fnt"), game.fontAtlas.findRegion("bradbunr-light"), false);
			game.lightStyle = new Label.LabelStyle(game.lightFont, new Color(1, 1, 1, 1));
			game.lightFontSmall = new BitmapFont(Gdx.files.internal("bradbunr-light-small.fnt"), game.fontAtlas.findRegion("bradbunr-light-small"), false);
			game.lightStyleSmall = new Label.LabelStyle(game.lightFontSmall, new Color(1, 1, 1, 1));
			
			// Fetch the music and sound effects
			game.soundClick = game.manager.get("audio/click.wav", Sound.class);
			game.soundLevelExploded = game.manager.get("audio/levelexploded.wav", Sound.class);
			game.soundLevelFail = game.manager.get("audio/levelfail.wav", Sound.class);
			game.soundLevelSuccess = game.manager.get("audio/levelsuccess.wav", Sound.class);
			game.soundMenuClick = game.manager.get("audio/menuclick.wav", Sound.class);
			game.soundTick = game.manager.get("audio/tick.wav", Sound.class);
			game.soundWordClear = game.manager.get("audio/wordclear.wav", Sound.class);
			game.soundWordCrush = game.manager.get("audio/wordcrush.wav", Sound.class);
			game.soundWordError = game.manager.get("audio/worderror.wav", Sound.class);
			game.musicBkgMusic = game.manager.get("audio/bkgmusic.mp3", Music.class);
			
			// Read in the English dictionary and load it into memory
			FileHandle dictionaryFile = Gdx.files.internal("EnglishWordList.txt");
			String dictionaryText = dictionaryFile.readString();
			// Splitting on a newline alone leaves a carriage return on each entry if the file uses
			// Windows line endings.
			game.dictionary = dictionaryText.split("\n");
			
			// Read in the level requirements database and load it into memory
			FileHandle requirementsFile = Gdx.files.internal("LevelRequirements.txt");
			String requirementsText = requirementsFile.readString();
			// Entries are indexed by level, and they are parsed later by splitting on commas.
			game.levelRequirements = requirementsText.split("\n");
			
			// Load this when resources are done loading
			dispose();
			game.setScreen(new MainMenuScreen(game));
		}
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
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
}
