/*
 * Checks the menu screens of the running game by tapping named actors and waiting for each next
 * screen through GameHarness. Each test begins from home, which clears the preferences and sets
 * lastUnlockedLevel, so no test depends on another's progress. Preferences are read back to
 * confirm that the switches and reset were saved. Counting sounds and the shared ad counter show
 * what was played or shown.
 */
package com.renmelio.WordCrusher;

import static com.renmelio.WordCrusher.GameHarness.*;
import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

/** Jobs 1 to 6: loading, the main menu, options, reset, credits and level selection. */
public class MenuJobsTest {

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Test
	public void loadingFillsTheGameAndFadesInTheMainMenu() throws Exception {
		// Loading must have filled the atlases, fonts, sounds, music and both text tables before
		// the menu appears.
		assertNotNull(game.atlas.findRegion("SelectedRequiredBlockBackground"));
		assertNotNull(game.fontAtlas.findRegion("bradbunr-light-small"));
		assertNotNull(game.renmeLioFont);
		assertNotNull(game.lightFontSmall);
		assertNotNull(game.darkFontSmall);
		assertNotNull(game.soundWordError);
		assertNotNull(game.musicBkgMusic);
		// Word list entries keep their "\r", so lookups must include it.
		assertTrue(java.util.Arrays.asList(game.dictionary).contains("cat\r"));
		assertEquals(37, game.levelRequirements.length);
	}

	@Test
	public void mainMenuOpensEachScreenAndTheAd() throws Exception {
		MainMenuScreen menu = home(1);
		tap(menu, "playButton");
		// previousScreen is already set on the tap, before the level selection is shown.
		assertEquals(WordCrusher.ScreenList.MAINMENU, game.previousScreen);
		tap(waitFor(LevelSelectionScreen.class), "backIcon");
		tap(waitFor(MainMenuScreen.class), "optionsButton");
		tap(waitFor(OptionsScreen.class), "backIcon");
		// Tapping renmeLio on the main menu opens the credits.
		tap(waitFor(MainMenuScreen.class), "renmeLio");
		waitFor(CreditsScreen.class);

		menu = home(1);
		// moreGamesButton shows one ad through the platform hooks.
		int ads = GameHarness.ads.shown.get();
		tap(menu, "moreGamesButton");
		assertEquals(ads + 1, GameHarness.ads.shown.get());
	}

	@Test
	public void optionSwitchesAreSavedShownAgainAndObeyed() throws Exception {
		tap(home(1), "optionsButton");
		OptionsScreen options = waitFor(OptionsScreen.class);
		AtomicInteger ticks = new AtomicInteger();
		game.soundTick = countingSound(ticks);

		// The tick is not played when sound is turned off, and it is played once when sound is
		// turned back on.
		tap(options, "soundSwitch");
		assertFalse(game.prefs.getBoolean("soundOn", true));
		assertEquals("a switched-off sound is not played", 0, ticks.get());
		tap(options, "musicSwitch");
		assertFalse(game.prefs.getBoolean("musicOn", true));
		tap(options, "soundSwitch");
		assertTrue(game.prefs.getBoolean("soundOn", false));
		assertEquals(1, ticks.get());

		tap(options, "backIcon");
		// A new OptionsScreen must read the switch states back from the preferences.
		tap(waitFor(MainMenuScreen.class), "optionsButton");
		options = waitFor(OptionsScreen.class);
		assertFalse(((StateSwitch) get(options, "musicSwitch")).getState());
		assertTrue(((StateSwitch) get(options, "soundSwitch")).getState());
	}

	@Test
	public void resetIsConfirmedBeforeItClearsProgress() throws Exception {
		tap(home(5), "optionsButton");
		OptionsScreen options = waitFor(OptionsScreen.class);
		tap(options, "resetButton");
		ResetGameOverlay question = get(options, "overlay");
		assertNotNull(question.getStage());
		// Cancel removes the overlay and leaves progress untouched.
		tap(question, "cancelButton");
		assertNull(question.getStage());
		assertEquals(5, game.prefs.getInteger("lastUnlockedLevel", 1));

		// Saving soundOn first shows that reset clears both lastUnlockedLevel and soundOn.
		tap(options, "soundSwitch");
		tap(options, "resetButton");
		tap(get(options, "overlay"), "okButton");
		waitFor(MainMenuScreen.class);
		assertFalse(game.prefs.contains("lastUnlockedLevel"));
		assertFalse(game.prefs.contains("soundOn"));
	}

	@Test
	public void creditsReturnToWhereTheyCameFrom() throws Exception {
		// Credits go back to the screen that opened them: the main menu here, and options below.
		tap(home(1), "renmeLio");
		tap(waitFor(CreditsScreen.class), "backIcon");
		tap(waitFor(MainMenuScreen.class), "optionsButton");
		tap(waitFor(OptionsScreen.class), "creditsButton");
		tap(waitFor(CreditsScreen.class), "backIcon");
		waitFor(OptionsScreen.class);
	}

	@Test
	public void levelSelectionOpensOnlyUnlockedLevels() throws Exception {
		tap(home(6), "playButton");
		LevelSelectionScreen selection = waitFor(LevelSelectionScreen.class);
		Array<LevelSelectionBlock> blocks = get(selection, "blocks");
		assertEquals(36, blocks.size);
		// Unlocked blocks show a two-digit number, while locked ones, from index 6 on, have none.
		assertEquals("06", ((Label) get(blocks.get(5), "blockNumber")).getText().toString());
		assertNull(get(blocks.get(6), "blockNumber"));

		tap(blocks.get(6));
		assertNull("a locked level ignores a tap", get(selection, "overlay"));

		tap(blocks.get(5));
		LevelRequirementsOverlay requirements = get(selection, "overlay");
		// Level 6 lists three requirements, one per line.
		assertEquals("# Score 280 points!\n# Crush required blocks!\n# Avoid explosive blocks!",
				((Label) get(requirements, "requirements")).getText().toString());
		tap(requirements, "closeButton");
		assertNull(requirements.getStage());

		tap(blocks.get(1));
		tap(get(selection, "overlay"), "goButton");
		waitFor(GameStageScreen.class);
		// targetLevel holds the level number, which is 2 for the second block.
		assertEquals(2, game.targetLevel);
	}

	@Test
	public void optionsFromLevelSelectionGoBackThere() throws Exception {
		tap(home(1), "playButton");
		// Back from options returns to level selection, and back again leads to the main menu.
		tap(waitFor(LevelSelectionScreen.class), "optionsIcon");
		tap(waitFor(OptionsScreen.class), "backIcon");
		tap(waitFor(LevelSelectionScreen.class), "backIcon");
		waitFor(MainMenuScreen.class);
	}
}
