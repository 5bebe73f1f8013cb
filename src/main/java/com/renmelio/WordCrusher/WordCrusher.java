package com.renmelio.WordCrusher;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holds shared assets, styles, sounds and preferences for every screen.
 */
public class WordCrusher extends Game {
	
	// Resolution and Aspect Ratio
	public final int GAME_WIDTH = 1280;
	public final int GAME_HEIGHT = 2048;
	
	// Number of implemented levels
	public final int AVAILABLE_LEVELS = 36;
	
	public SpriteBatch batch;
	public AssetManager manager;
	
	public String[] dictionary;
	public String[] levelRequirements;
	
	public TextureAtlas atlas;
	public TextureAtlas fontAtlas;
	
	public BitmapFont renmeLioFont;	// This font is used for RenmeLio logo
	public Label.LabelStyle renmeLioStyle;	// This label style is used for renmeLioFont
	
	public BitmapFont lightFont;
	public Label.LabelStyle lightStyle;
	public Label.LabelStyle lightStyleSmall;
	
	public BitmapFont darkFont;
	public Label.LabelStyle darkStyle;
	public Label.LabelStyle darkStyleSmall;
	
	public BitmapFont lightFontSmall;
	public BitmapFont darkFontSmall;
	
	public Sound soundWordClear;
	public Sound soundTick;
	public Sound soundWordError;
	public Sound soundWordCrush;
	public Sound soundLevelExploded;
	public Sound soundLevelSuccess;
	public Sound soundLevelFail;
	public Sound soundClick;
	public Sound soundMenuClick;
	
	public Music musicBkgMusic;
	
	public Preferences prefs;
	
	/**
	 * Must be set before switching to the game stage screen.
	 */
	public int targetLevel; // Level that will be opened when menu is changed to gameStage.
	
	public enum ScreenList {EMPTY, MAINMENU, CREDITS, OPTIONS, LEVELSELECTION, GAMESTAGE};
	public ScreenList previousScreen = ScreenList.EMPTY; // Used for going back to previously visited screen
	
	public boolean showAd = false; // Flag used to show advertisement
	public AdvertisementInterface advertisementInterface = null;
	
	public WordCrusher()
	{
		// Default constructor, no advertisement interface
	}
	
	public WordCrusher(AdvertisementInterface advertisementInterface)
	{
		this.advertisementInterface = advertisementInterface;
	}
	
	public void displayAdvertisement()
	{
		// The no-argument constructor leaves this null, so ads are silently skipped.
		if (advertisementInterface != null)
		advertisementInterface.showAds();
	}
	
	@Override
	public void create () {
		// Settings such as soundOn and musicOn are read from these preferences on each play call.
		prefs = Gdx.app.getPreferences("WordCrusher.prefs"); // Use this file to store game data
		
		batch = new SpriteBatch();
		manager = new AssetManager();
		
		// Prepare all files that have to be loaded from disk
		manager.load("WordCrusher.pack", TextureAtlas.class); //Texture atlas that contains every graphic asset for the game
		manager.load("WordCrusherFonts.pack", TextureAtlas.class); //Texture atlas that contains every font asset for the game
		manager.load("audio/bkgmusic.mp3", Music.class);
		manager.load("audio/click.wav", Sound.class);
		manager.load("audio/levelexploded.wav", Sound.class);
		manager.load("audio/levelfail.wav", Sound.class);
		manager.load("audio/levelsuccess.wav", Sound.class);
		manager.load("audio/menuclick.wav", Sound.class);
		manager.load("audio/tick.wav", Sound.class);
		manager.load("audio/wordclear.wav", Sound.class);
		manager.load("audio/wordcrush.wav", Sound.class);
		manager.load("audio/worderror.wav", Sound.class);
				
		// Create loading screen to display while loading sprites and audio
		setScreen(new LoadingScreen(this));
	}

	@Override
	public void render () {
		super.render(); // Important! Super class calls render() on the current Screen.
	}
	
	@Override
	public void dispose () {
		// Assumes the fonts were created; disposing before loading finished would hit null fields.
		lightFont.dispose();
		darkFont.dispose();
		batch.dispose();
		// Disposing the manager also releases every asset it loaded.
		manager.dispose();
	}
	
	public void audioPlay(Sound file)
	{
		// Missing preference defaults to true, so sound is on for a new install.
		if (prefs.getBoolean("soundOn", true) == true)
		{
			file.play();
		}
	}
	
	public void musicPlay(Music file)
	{
		// Only starts playback; turning music off later does not stop a track already playing.
		if (prefs.getBoolean("musicOn", true) == true)
		{
			file.play();
		}
	}
}
