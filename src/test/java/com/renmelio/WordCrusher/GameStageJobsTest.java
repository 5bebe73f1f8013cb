/*
 * Plays levels of the real game through GameHarness, with all tests sharing one running game. Each
 * test goes from a fresh main menu into a level and taps letter blocks as a player would. It reads
 * or sets the screen's private fields by reflection to check scoring, pausing, bombs, time out,
 * unlocking and the back icon. Reads of the block grid run on the game's thread through onGame, so
 * they see the grid between frames. endLevel forces a result by setting the score, the required
 * blocks left and an almost spent clock, then waits for the end overlay. Tests that change the
 * word list or the level table restore them in finally.
 */
package com.renmelio.WordCrusher;

import static com.renmelio.WordCrusher.GameHarness.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

/** Jobs 7 to 12: playing a level, pausing, a bomb, time out, the last level and going back. */
public class GameStageJobsTest {
	/**
	 * These are the colours the end overlay gives its requirement rows: RED marks an unmet row and
	 * GREEN a met one.
	 */
	private static final Color RED = new Color(0.94f, 0.11f, 0.15f, 1.0f);
	private static final Color GREEN = new Color(0.65f, 0.87f, 0.29f, 1.0f);

	/**
	 * The level screen of the current test, set by enter and used by every helper below.
	 */
	private GameStageScreen stage;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	/** From a fresh main menu: PLAY, then the level. */
	private void play(int level, int lastUnlockedLevel) throws Exception {
		// home resets the preferences, so lastUnlockedLevel holds exactly the given value before
		// PLAY is tapped.
		tap(home(lastUnlockedLevel), "playButton");
		enter(waitFor(LevelSelectionScreen.class), level);
	}

	/** The level's block, GO, then the countdown. */
	private void enter(LevelSelectionScreen selection, int level) throws Exception {
		// Blocks are held in level order, so level n is at index n - 1; for example, level 3 taps
		// blocks.get(2).
		tap(((Array<LevelSelectionBlock>) get(selection, "blocks")).get(level - 1));
		tap(get(selection, "overlay"), "goButton");
		stage = waitFor(GameStageScreen.class);
		// The level stays paused for its countdown; once gamePaused is false, taps reach the grid.
		waitUntil(() -> !(Boolean) get(stage, "gamePaused"));
	}

	/** The blocks in grid order, read on the game's thread. */
	private List<LetterBlock> blocks() throws Exception {
		// Copies the grid into a plain list on the game's thread, so callers can loop over it from
		// the test thread.
		return onGame(() -> {
			Array<LetterBlock> grid = get(stage, "blocks");
			List<LetterBlock> copy = new ArrayList<>();
			for (int i = 0; i < grid.size; i++) {
				copy.add(grid.get(i));
			}
			return copy;
		});
	}

	private String shown(LetterBlock block) throws Exception {
		// The pause test relies on this showing "?" while paused and the block's letter otherwise.
		return ((Label) get(block, "blockLabel")).getText().toString();
	}

	private float time() throws Exception {
		return onGame(() -> (Float) get(stage, "time"));
	}

	/** Blocks (no bombs) that spell a word of the list, with a required block where one can be had. */
	private List<LetterBlock> findWord() throws Exception {
		List<LetterBlock> blocks = blocks();
		List<LetterBlock> best = null;
		// Tries each dictionary entry in order; trim drops the "\r" that ends the entries, and
		// toUpperCase matches the block letters.
		for (String entry : game.dictionary) {
			List<LetterBlock> picked = new ArrayList<>();
			for (char letter : entry.trim().toUpperCase().toCharArray()) {
				LetterBlock choice = null;
				for (LetterBlock block : blocks) {
					// Among free non-bomb blocks with the letter, the first one is kept unless a
					// required block turns up, so a required block wins wherever the grid has one.
					if (!block.getExplosive() && !picked.contains(block) && block.getLetter().charAt(0) == letter
							&& (choice == null || block.getRequired())) {
						choice = block;
					}
				}
				// A single letter with no free block rules the whole entry out.
				if (choice == null) {
					picked = null;
					break;
				}
				picked.add(choice);
			}
			// The first entry that can be spelled is kept as a fallback; an entry that uses a
			// required block replaces it and ends the search.
			if (picked != null && (best == null || picked.stream().anyMatch(LetterBlock::getRequired))) {
				best = picked;
				if (picked.stream().anyMatch(LetterBlock::getRequired)) {
					break;
				}
			}
		}
		// Null if no entry can be spelled from the grid.
		return best;
	}

	private void spell(List<LetterBlock> word) throws Exception {
		for (LetterBlock block : word) {
			tap(block);
		}
	}

	private void endLevel(int score, int requiredBlocksLeft) throws Exception {
		onGame(() -> {
			// The score and required blocks are set directly and the time is set to 0.1, so the
			// clock runs out within a few frames and the level is judged on these values.
			stage.score = score;
			stage.requiredBlocksLeft = requiredBlocksLeft;
			set(stage, "time", 0.1f);
			return null;
		});
		waitForEndOverlay();
	}

	private void waitForEndOverlay() throws Exception {
		// endGameOverlay stays null until the level has ended.
		waitUntil(() -> get(stage, "endGameOverlay") != null);
		Thread.sleep(1100); // the requirement rows take a second to colour
	}

	private void assertColour(Color expected, Object overlay, String row) throws Exception {
		// Color.equals compares all four components exactly, so these constants must match the
		// overlay's colours precisely.
		assertTrue(row, expected.equals(((Label) get(overlay, row)).getColor()));
	}

	@Test
	public void aWordInTheListIsCrushedAndScored() throws Exception {
		play(3, 3);
		AtomicInteger errors = new AtomicInteger();
		// A counting sound records each refused word; the valid word below must record none.
		game.soundWordError = countingSound(errors);
		List<LetterBlock> word = findWord();
		// Worked score: a 3-letter word with one required block gives 15*3 + 15*1 = 60 points and
		// leaves 1 - 1 = 0 required blocks.
		int required = (int) word.stream().filter(LetterBlock::getRequired).count();
		spell(word);
		StringBuilder letters = new StringBuilder();
		word.forEach(block -> letters.append(block.getLetter()));
		assertEquals(letters.toString(), ((Label) get(stage, "wordLabel")).getText().toString());
		tap(stage, "checkButton");
		assertEquals(15 * word.size() + 15 * required, stage.score);
		assertEquals(1 - required, stage.requiredBlocksLeft);
		assertEquals("", ((Label) get(stage, "wordLabel")).getText().toString());
		// Waits until the crushed blocks are refilled, with no block empty, hidden or still
		// selected.
		waitUntil(() -> {
			Array<LetterBlock> grid = get(stage, "blocks");
			for (int i = 0; i < grid.size; i++) {
				LetterBlock block = grid.get(i);
				if (block.getEmpty() || !block.isVisible() || block.getSelected()) {
					return false;
				}
			}
			return true;
		});
		assertEquals(0, errors.get());

		// A one-letter word and a word not in the list are refused and keep the selection.
		int score = stage.score;
		List<LetterBlock> blocks = blocks();
		tap(blocks.get(0));
		tap(stage, "checkButton");
		assertTrue(blocks.get(0).getSelected());
		tap(stage, "clearButton");
		assertFalse(blocks.get(0).getSelected());
		LetterBlock first = null, second = null;
		for (LetterBlock a : blocks) {
			for (LetterBlock b : blocks) {
				// Dictionary entries end in "\r", so the lowercase pair plus "\r" tests
				// membership; the last pair that is not in the list is kept.
				if (a != b && !java.util.Arrays.asList(game.dictionary).contains((a.getLetter() + b.getLetter()).toLowerCase() + "\r")) {
					first = a;
					second = b;
				}
			}
		}
		tap(first);
		tap(second);
		tap(stage, "checkButton");
		assertEquals(score, stage.score);
		assertTrue(first.getSelected() && second.getSelected());
		assertEquals(first.getLetter() + second.getLetter(), ((Label) get(stage, "wordLabel")).getText().toString());
		// There are two refusals, the one-letter word and the unlisted pair, and each plays the
		// error sound once.
		assertEquals(2, errors.get());
		tap(stage, "clearButton");

		// Each 500 points add 10 seconds.
		onGame(() -> {
			set(stage, "bonusScore", 490);
			return null;
		});
		// With bonusScore at 490, any word of two or more letters scores at least 30 and crosses
		// 500, adding about 10 seconds; the 1-second tolerance covers the clock running meanwhile.
		float before = time();
		spell(findWord());
		tap(stage, "checkButton");
		assertEquals(before + 10, time(), 1f);
	}

	@Test
	public void pauseHidesTheLettersAndStopsTheClock() throws Exception {
		play(1, 1);
		List<LetterBlock> blocks = blocks();
		// This is the ad count before resuming; tapping resume must show exactly one ad.
		int ads = GameHarness.ads.shown.get();
		assertTrue(game.musicBkgMusic.isPlaying());
		tap(stage, "pauseIcon");
		for (LetterBlock block : blocks) {
			assertEquals("?", shown(block));
		}
		// Two reads taken 300 ms apart must be equal while the game is paused.
		float paused = time();
		Thread.sleep(300);
		assertEquals(paused, time(), 0f);
		assertFalse(game.musicBkgMusic.isPlaying());

		// The pause overlay's last child is tapped to resume.
		tap(((Group) get(stage, "pauseOverlay")).getChildren().peek());
		assertEquals(ads + 1, GameHarness.ads.shown.get());
		for (LetterBlock block : blocks) {
			assertEquals(block.getLetter(), shown(block));
		}
		Thread.sleep(300);
		assertTrue(time() < paused);
		assertTrue(game.musicBkgMusic.isPlaying());
	}

	@Test
	public void switchedOffMusicStaysSilentInALevel() throws Exception {
		tap(home(1), "playButton");
		// musicOn is switched off after the menu but before the level starts, so the level must
		// read the preference when it begins.
		game.prefs.putBoolean("musicOn", false);
		enter(waitFor(LevelSelectionScreen.class), 1);
		assertFalse(game.musicBkgMusic.isPlaying());
	}

	private LevelFailOverlay explode() throws Exception {
		// The last bomb in grid order is the one tapped.
		LetterBlock bomb = null;
		for (LetterBlock block : blocks()) {
			if (block.getExplosive()) {
				bomb = block;
			}
		}
		tap(bomb);
		waitForEndOverlay();
		LevelFailOverlay overlay = get(stage, "endGameOverlay");
		assertEquals("Level Exploded!", ((Label) get(overlay, "fail")).getText().toString());
		// After an explosion, the score row and the bomb row turn red.
		assertColour(RED, overlay, "requirement01");
		assertColour(RED, overlay, "requirement03");
		// A bomb that is recycled for reuse is a plain block again.
		LetterBlock recycled = bomb;
		onGame(() -> {
			// Runs on the game's thread, like every other change to the grid.
			recycled.recycleBlock();
			return null;
		});
		assertFalse(recycled.getExplosive());
		return overlay;
	}

	@Test
	public void aBombEndsTheLevel() throws Exception {
		// Level 6 has bombs and required blocks, so its overlay shows all three rows.
		play(6, 6);
		LevelFailOverlay overlay = explode();
		assertColour(RED, overlay, "requirement02");
		tap(overlay, "okButton");
		LevelSelectionScreen selection = waitFor(LevelSelectionScreen.class);

		// A level with bombs and no required blocks shows the score and bomb rows only.
		String row = game.levelRequirements[6];
		// Changing index 6 changes the level 6 row that enter(selection, 6) plays; finally puts
		// the original row back for later tests.
		game.levelRequirements[6] = "6,280,0,1\r";
		try {
			enter(selection, 6);
			assertNull(get(explode(), "requirement02"));
		} finally {
			game.levelRequirements[6] = row;
		}
	}

	@Test
	public void plainNewlinesInTheWordListAndLevelTableReadTheSame() throws Exception {
		String[] words = game.dictionary, rows = game.levelRequirements;
		onGame(() -> {
			// Swaps in copies without "\r" on the game's thread, between frames.
			game.dictionary = withoutReturns(words);
			game.levelRequirements = withoutReturns(rows);
			return null;
		});
		try {
			tap(home(3), "playButton");
			LevelSelectionScreen selection = waitFor(LevelSelectionScreen.class);
			enter(selection, 3);
			// Level 3's requirement text must match the text built from the original rows.
			assertEquals("# Score 190 points!\n# Crush required blocks!", get(get(selection, "overlay"), "requirementsString"));
			// Level 3 has no bombs.
			assertEquals(0, count(false));
			spell(findWord());
			tap(stage, "checkButton");
			assertTrue(stage.score > 0);
			// Scoring 0 with a required block still left fails the level, and no bomb row is shown
			// because level 3 has no bombs.
			endLevel(0, 1);
			assertNull(get(get(stage, "endGameOverlay"), "requirement03"));
			tap(get(stage, "endGameOverlay"), "okButton");
			enter(waitFor(LevelSelectionScreen.class), 3);
			// 190 points is level 3's target, as its requirement text shows.
			endLevel(190, 0);
			assertEquals("# Score 190 points!\n# Crush required blocks!", get(get(stage, "endGameOverlay"), "requirementsString"));
		} finally {
			onGame(() -> {
				game.dictionary = words;
				game.levelRequirements = rows;
				return null;
			});
		}
	}

	private static String[] withoutReturns(String[] lines) {
		String[] plain = new String[lines.length];
		// Only "\r" is removed, and any "\n" stays.
		for (int i = 0; i < lines.length; i++) {
			plain[i] = lines[i].replace("\r", "");
		}
		return plain;
	}

	@Test
	public void timeOutWithTheRequirementsMetUnlocksTheNextLevel() throws Exception {
		play(3, 3);
		// 190 meets level 3's score and 0 required blocks left meets the other row, so the level
		// succeeds and unlocks level 4.
		endLevel(190, 0);
		assertTrue(get(stage, "endGameOverlay") instanceof LevelSuccessOverlay);
		assertEquals(4, game.prefs.getInteger("lastUnlockedLevel"));
		tap(get(stage, "endGameOverlay"), "okButton");
		LevelSelectionScreen selection = waitFor(LevelSelectionScreen.class);
		LevelSelectionBlock unlocking = get(selection, "animatedBlock");
		// The animated unlocking block sits at level 4's place, index 3, which now shows its
		// number.
		assertEquals(((Array<LevelSelectionBlock>) get(selection, "blocks")).get(3).getX(), unlocking.getX(), 0f);
		assertNotNull(get(((Array<LevelSelectionBlock>) get(selection, "blocks")).get(3), "blockNumber"));
	}

	@Test
	public void timeOutWithARequirementUnmetFailsTheLevel() throws Exception {
		play(3, 3);
		endLevel(190, 1);
		LevelFailOverlay overlay = get(stage, "endGameOverlay");
		assertEquals("Level Failed!", ((Label) get(overlay, "fail")).getText().toString());
		assertColour(GREEN, overlay, "requirement01");
		assertColour(RED, overlay, "requirement02");
		assertEquals(3, game.prefs.getInteger("lastUnlockedLevel"));
		tap(overlay, "okButton");
		waitFor(LevelSelectionScreen.class);
	}

	@Test
	public void completingALowerLevelUnlocksNothing() throws Exception {
		// Playing level 2 while level 3 is unlocked: success does not raise lastUnlockedLevel, and
		// no block animates.
		play(2, 3);
		endLevel(1000, 0);
		assertEquals(3, game.prefs.getInteger("lastUnlockedLevel"));
		tap(get(stage, "endGameOverlay"), "okButton");
		assertNull(get(waitFor(LevelSelectionScreen.class), "animatedBlock"));
	}

	@Test
	public void completingTheLastLevelFinishesTheGame() throws Exception {
		// Level 36 is the last level: finishing it keeps lastUnlockedLevel at 36 and shows
		// GameFinished instead of an unlock.
		play(36, 36);
		endLevel(1180, 0);
		assertEquals(36, game.prefs.getInteger("lastUnlockedLevel"));
		tap(get(stage, "endGameOverlay"), "okButton");
		LevelSelectionScreen selection = waitFor(LevelSelectionScreen.class);
		GameFinished finished = get(selection, "overlay");
		assertEquals("Congratulations!", ((Label) get(finished, "title")).getText().toString());
		tap(finished, "okButton");
		assertNull(finished.getStage());
	}

	@Test
	public void backReturnsToLevelSelectionWithAnAdEverySecondTime() throws Exception {
		play(1, 1);
		int ads = GameHarness.ads.shown.get();
		tap(stage, "backIcon");
		LevelSelectionScreen selection = waitFor(LevelSelectionScreen.class);
		// The first back shows no ad and the second shows one.
		assertEquals(ads, GameHarness.ads.shown.get());
		enter(selection, 1);
		tap(stage, "backIcon");
		waitFor(LevelSelectionScreen.class);
		assertEquals(ads + 1, GameHarness.ads.shown.get());
	}

	@Test
	public void theGridFollowsTheLevelRowAndWordsStopAtNineteenLetters() throws Exception {
		play(36, 36);
		// Level 36's grid has 6 required blocks and 4 bombs.
		assertEquals(6, count(true));
		assertEquals(4, count(false));
		int tapped = 0;
		for (LetterBlock block : blocks()) {
			// Up to 20 non-bomb blocks are each tapped twice; whatever those taps add, the label
			// ends at 19 letters.
			if (!block.getExplosive() && tapped++ < 20) {
				tap(block);
				tap(block);
			}
		}
		assertEquals(19, ((Label) get(stage, "wordLabel")).getText().length);
	}

	private int count(boolean required) throws Exception {
		int n = 0;
		for (LetterBlock block : blocks()) {
			// true counts required blocks and false counts bombs.
			if (required ? block.getRequired() : block.getExplosive()) {
				n++;
			}
		}
		return n;
	}
}
