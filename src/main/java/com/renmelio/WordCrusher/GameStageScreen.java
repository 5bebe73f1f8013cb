/*
 * Runs one timed level of a word-building game on an 8x8 grid of letter blocks, drawn on a scene2d
 * Stage. The player taps blocks to spell a word, then taps the check button to look it up in
 * game.dictionary. A valid word empties its blocks and adds score, and checkEmptyBlocks lets the
 * emptied blocks rise to the top row to be refilled. The level ends when the timer reaches zero or
 * an explosive block is tapped. The level's rules come from a comma-separated entry in
 * game.levelRequirements: field 1 is the minimum score, field 2 the number of required blocks and
 * field 3 the number of explosive blocks. gamePaused starts true, so time and refilling run only
 * after resumeGame clears it.
 */
package com.renmelio.WordCrusher;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Iterator;
import java.util.Random;

public class GameStageScreen implements Screen {
	private WordCrusher game;
	private String[] currentLevelRequirements;
	/**
	 * Counts down as required blocks are crushed; endGame treats the level as passed only when
	 * this reaches 0.
	 */
	public int requiredBlocksLeft;
	private Stage stage;
	private OrthographicCamera camera;
	private Image gameBackground;
	private Image chalkboardMiddle;
	private Image chalkboardLeft;
	private Image chalkboardRight;
	private Image wordBackground;
	private Label wordLabel;
	private Image clearButton;
	private Image checkButton;
	private Label scoreLabel;
	private Label timeLabel;
	private Image backIcon;
	private Image pauseIcon;
	private Group pauseOverlay;
	private Group countdownOverlay;
	private ParticleEffect starsEffect01;
	private ParticleEffect starsEffect02;
	private ParticleEffectActor scoreEffect;
	private ParticleEffectActor timeEffect;
	
	/**
	 * Seconds added by addTimeBonus each time bonusScore reaches 500.
	 */
	private int timeBonusValue = 10;
	/**
	 * Points for an ordinary block; a required block scores double, so 30.
	 */
	private int blockValue = 15;
	/**
	 * Points gathered toward the next time bonus; crushWord takes 500 off each time it grants one.
	 */
	private int bonusScore = 0;
	
	public int score = 0;
	/**
	 * Starts one second above the 02:00 shown by timeLabel, so the first frame still shows 02:00
	 * after manageTime subtracts the frame time.
	 */
	private float time = 121f;
	private String wordToCrush = "";
	
	/**
	 * Holds the 64 blocks in row-major order, top row first; index i has index i-8 directly above
	 * it, which checkEmptyBlocks depends on.
	 */
	private Array<LetterBlock> blocks = new Array<LetterBlock>();
	
	/**
	 * Starts true so the timer doesn't run during the intro zoom and countdown.
	 */
	private boolean gamePaused = true;
	private Group endGameOverlay;
	
	GameStageScreen(final WordCrusher gameArg) {
		game = gameArg;
		
		// Field 0 of the entry isn't read on this screen; fields 1 to 3 are read by endGame, here
		// and by addExplosiveBlocks.
		currentLevelRequirements = game.levelRequirements[game.targetLevel].split(",");
		requiredBlocksLeft = Integer.parseInt(currentLevelRequirements[2]);
		
		StretchViewport viewport = new StretchViewport(game.GAME_WIDTH,game.GAME_HEIGHT);
		stage = new Stage(viewport);
		
		// The stage must receive input, or no block or button listener would fire.
		Gdx.input.setInputProcessor(stage);
		
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game.GAME_WIDTH, game.GAME_HEIGHT);
		
		// Add game background.
		AtlasRegion gameBackgroundRegion = game.atlas.findRegion("GameBackground");
		gameBackground = new Image(gameBackgroundRegion);
		gameBackground.setPosition(0, 0);
		gameBackground.setFillParent(true);
		stage.addActor(gameBackground);
		
		// Add middle chalkboard.
		AtlasRegion chalkboardMiddleRegion = game.atlas.findRegion("ChalkboardMiddle");
		chalkboardMiddle = new Image(chalkboardMiddleRegion);
		chalkboardMiddle.setPosition((game.GAME_WIDTH / 2 - chalkboardMiddle.getWidth()/2), (game.GAME_HEIGHT - chalkboardMiddle.getHeight()));
		stage.addActor(chalkboardMiddle);
		
		// Add left chalkboard.
		AtlasRegion chalkboardLeftRegion = game.atlas.findRegion("ChalkboardLeft");
		chalkboardLeft = new Image(chalkboardLeftRegion);
		chalkboardLeft.setPosition(0, (game.GAME_HEIGHT - chalkboardLeft.getHeight()));
		stage.addActor(chalkboardLeft);
		
		// Add right chalkboard.
		AtlasRegion chalkboardRightRegion = game.atlas.findRegion("ChalkboardRight");
		chalkboardRight = new Image(chalkboardRightRegion);
		chalkboardRight.setPosition((game.GAME_WIDTH - chalkboardRight.getWidth()), (game.GAME_HEIGHT - chalkboardRight.getHeight()));
		stage.addActor(chalkboardRight);
		
		// Add background for word under crush.
		AtlasRegion wordBackgroundRegion = game.atlas.findRegion("WordBackground");
		wordBackground = new Image(wordBackgroundRegion);
		wordBackground.setPosition(40, 1598);
		stage.addActor(wordBackground);
		
		// Add word under crush.
        wordLabel = new Label(wordToCrush, game.darkStyle);
        // Centres the label horizontally on the word background; with an empty word its width is
        // small, so the alignment set next keeps later text centred.
        wordLabel.setPosition(wordBackground.getX(Align.center) - wordLabel.getWidth()/2,wordBackground.getY(Align.center) + 8);
        wordLabel.setAlignment(Align.center);
        stage.addActor(wordLabel);
		
		// Add clear button.
		AtlasRegion clearButtonRegion = game.atlas.findRegion("ClearButton");
		clearButton = new Image(clearButtonRegion);
		clearButton.setPosition(905, 1598);
		clearButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				clearWord();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {

			}
		});
		stage.addActor(clearButton);
		
		
		// Add check button.
		AtlasRegion checkButtonRegion = game.atlas.findRegion("CheckButton");
		checkButton = new Image(checkButtonRegion);
		checkButton.setPosition(1090, 1598);
		checkButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				crushWord();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {

			}
		});
		stage.addActor(checkButton);
		
		// Add score label.
		scoreLabel = new Label("Score: " + score, game.lightStyle);
		scoreLabel.setPosition(75, Math.round(game.GAME_HEIGHT - (chalkboardMiddle.getHeight()/2 + scoreLabel.getHeight()/1.5)));
		stage.addActor(scoreLabel);
		
		// Add time label.
		timeLabel = new Label("Time: 02:00", game.lightStyle);
		timeLabel.setPosition((game.GAME_WIDTH - 75 - timeLabel.getWidth()), Math.round(game.GAME_HEIGHT - (chalkboardMiddle.getHeight()/2 + timeLabel.getHeight()/1.5)));
		stage.addActor(timeLabel);
		
		// Add back icon.
		AtlasRegion backIconRegion = game.atlas.findRegion("BackIcon");
		backIcon = new Image(backIconRegion);
		// Places the back icon 100 units left of centre and the pause icon 100 units right of it,
		// both 75 units above the bottom.
		backIcon.setPosition(Math.round(game.GAME_WIDTH / 2 - backIcon.getWidth() - 100), 75);
		backIcon.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				// Returning true claims the touch so touchUp is delivered; the screen change
				// happens on release, not on press.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {
				returnToPreviousScreen(false, 0);
			}
		});
		stage.addActor(backIcon);
		
		// Add pause icon.
		AtlasRegion pauseIconRegion = game.atlas.findRegion("PauseIcon");
		pauseIcon = new Image(pauseIconRegion);
		pauseIcon.setPosition((Math.round(game.GAME_WIDTH / 2) + 100), 75);
		pauseIcon.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				// Stops the timer and music, then hides the letters so the board can't be studied
				// while paused.
				pauseGame();
				hideLetters();
				showPauseOverlay();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {

			}
		});
		stage.addActor(pauseIcon);
		
		// Create letter blocks.
		createLetterBlocks();
		
		// Initial stage scale and position.
		stage.getRoot().setScale(6);
		// Starts the whole stage magnified six times and shifted; show() animates it back to scale
		// 1 at the origin over 0.1 seconds.
		stage.getRoot().setPosition(-stage.getWidth()*3, -stage.getHeight()*3);
		
		// Create score stars effect.
		starsEffect01 = new ParticleEffect();
		// The second argument is the folder that the effect's images are loaded from.
		starsEffect01.load(Gdx.files.internal("StarsEffect.p"), Gdx.files.internal(""));
		
		// Create time stars effect.
		starsEffect02 = new ParticleEffect();
		starsEffect02.load(Gdx.files.internal("StarsEffect.p"), Gdx.files.internal(""));
				
		// Aims the stars at a point partway along the score label: 220 units from its left edge,
		// then halfway to its right edge, then 100 units back.
		float scoreEffectX = scoreLabel.getX() + 220 + ((scoreLabel.getRight() - (scoreLabel.getX() + 220))/2) - 100f;
		float scoreEffectY = scoreLabel.getY() + scoreLabel.getHeight()/3f;
		scoreEffect = new ParticleEffectActor(starsEffect01, scoreEffectX, scoreEffectY);
		stage.addActor(scoreEffect);
		
		float timeEffectX = timeLabel.getRight() - 200f;
		float timeEffectY = timeLabel.getY() + timeLabel.getHeight()/3f;
		timeEffect = new ParticleEffectActor(starsEffect02, timeEffectX, timeEffectY);
		stage.addActor(timeEffect);
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		
		// Actions such as the zoom, shake and block moves advance here, before the game logic runs
		// for the frame.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		// Does nothing while gamePaused is true, which covers the countdown, the pause overlay and
		// the end of the game.
		runGameLoop();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		stage.getRoot().addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.1f),
												   Actions.moveTo(0f, 0f, 0.1f)
												   ));
		// The countdown overlay is added after the zoom starts, so both run together.
		showCountdownOverlay();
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
		// Disposes both particle effects as well as the stage, since the effects are loaded on
		// this screen.
		game.musicBkgMusic.stop();
		stage.dispose();
		starsEffect01.dispose();
		starsEffect02.dispose();
	}
	
	private void runGameLoop() {
		if (!gamePaused) {
			manageTime();
			checkEmptyBlocks();
		}
	}
	
	/**
	 * Counts down by the frame time and writes the remainder as mm:ss. For example, time 125.7
	 * gives min 2 and sec 5, so the label reads "Time: 02:05".
	 */
	private void manageTime() {
		// Measure time.
		time -= 1f * Gdx.graphics.getDeltaTime();
		if (time <= 0f) {
			time = 0f;
			// endGame sets gamePaused, so runGameLoop stops calling this method and the game ends
			// only once; time is clamped first so the label shows 00:00.
			endGame(1);
		}
		int min = (int)Math.floor(time/60f);
		int sec = (int)Math.floor(time%60f);
		String strMin, strSec;
		if (min < 10) {
			strMin = "0" + min;
		} else {
			strMin = "" + min;
		}
		if (sec < 10) {
			strSec = "0" + sec;
		} else {
			strSec = "" + sec;
		}
		timeLabel.setText("Time: " + strMin + ":" + strSec);
	}
	
	/**
	 * endCause 1 means time ran out and 2 means an explosive block was hit; for any other value
	 * endGameOverlay keeps its previous value.
	 */
	private void endGame(int endCause) {
		// Pause game.
		gamePaused = true;
		
		boolean unlockNewLevel = false;
		
		// Stop music.
		game.musicBkgMusic.stop();
		
		// endCause: 1=time ran out, 2=explosive block selected
		if (endCause == 1) {
			// Time has run out.
			if (score >= Integer.parseInt(currentLevelRequirements[1]) &&
				requiredBlocksLeft == 0) {
				// If the highest unlocked level was played, unlock the next one.
				if (game.targetLevel == game.prefs.getInteger("lastUnlockedLevel", 1)){
					// Never writes past AVAILABLE_LEVELS.
					if (game.targetLevel + 1 <= game.AVAILABLE_LEVELS) {
						game.prefs.putInteger("lastUnlockedLevel", game.targetLevel + 1);
						game.prefs.flush();
					}
					unlockNewLevel = true;
				}
				// Show success overlay.
				endGameOverlay = new LevelSuccessOverlay(game, this, unlockNewLevel);
				game.audioPlay(game.soundLevelSuccess);
			} else {
				// Show fail overlay.
				endGameOverlay = new LevelFailOverlay(game, this, false);
				game.audioPlay(game.soundLevelFail);
			}
		} else if (endCause == 2){
			// Explosive block was selected.
			// Show fail overlay.
			endGameOverlay = new LevelFailOverlay(game, this, true);
			game.audioPlay(game.soundLevelExploded);
		}
		
		stage.addActor(endGameOverlay);
	}
	
	private void createLetterBlocks() {		
		int blockSize = 150;
		// Starts the grid 4 block widths left of centre, so the 8 columns of 150 units span 1200
		// units centred on the screen.
		int startX = (game.GAME_WIDTH / 2) - (blockSize * 4);
		int startY = (game.GAME_HEIGHT) - 670;
		int nextX = startX;
		int nextY = startY;
			
		// Loop through rows
		for (int row=1;row<9;row++) {
			// Loop through columns
			for (int col=1;col<9;col++) {
				// Create block.
				final LetterBlock block = new LetterBlock(game);
				block.setPosition(nextX,  nextY);
				// The target y lets a block return to this row height after it is moved.
				block.setTargetY(nextY);
				
				// Add to letter blocks array.
				blocks.add(block);
				
				// After the eighth column x returns to the start, and the row's y drops by one
				// block height.
				if (col==8) {
					nextX = startX;
				} else {
					nextX += blockSize;
				}
			}
			nextY -= blockSize;
		}
		
		// Add a listener to each block and add it to the stage.
		Iterator<LetterBlock> iter = blocks.iterator();
        while (iter.hasNext()){
            final LetterBlock block = iter.next();
            // Each listener captures its own block, so a tap selects that block wherever swaps
            // later move it in the array.
            block.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					selectBlock(block);
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				}
            });
            stage.addActor(block);
        }
        
        // Add random explosive blocks.
        addExplosiveBlocks();
        
        // Add required blocks.
        addRequiredBlocks();
    }
	
	private void addExplosiveBlocks() {
    	// Field 3 is trimmed before parsing, as it may still end with a carriage return.
    	for (int i=0;i<Integer.parseInt(currentLevelRequirements[3].trim());i++) {
    		// Get random available block index (0 to 63).
    		int randomIndex = new Random().nextInt((63 - 0) + 1) + 0;
    		if (!blocks.get(randomIndex).getExplosive() && !blocks.get(randomIndex).getRequired()) {
    			blocks.get(randomIndex).setExplosive(true);
    		} else {
    			// An index that is already taken doesn't count, so the loop retries until it has
    			// marked the full number of distinct blocks.
    			i--;
    		}
    	}
    }
	
	private void addRequiredBlocks() {
    	for (int i=0;i<Integer.parseInt(currentLevelRequirements[2]);i++) {
    		// Get random available block index (0 to 63).
    		int randomIndex = new Random().nextInt((63 - 0) + 1) + 0;
    		if (!blocks.get(randomIndex).getExplosive() && !blocks.get(randomIndex).getRequired()) {
    			blocks.get(randomIndex).setRequired(true);
    		} else {
    			i--;
    		}
    	}
    }
	
	private void pauseGame() {
		gamePaused = true;
		
		// Pause music.
		game.musicBkgMusic.pause();
	}
	
	public void resumeGame() {
		// Called from outside this class, since nothing on this screen clears the pause flag.
		gamePaused = false;
		
		// Resume music.
		game.musicPlay(game.musicBkgMusic);
	}
	
	private void showPauseOverlay() {
		// Call pause overlay class.
		pauseOverlay = new PauseOverlay(game, this);
		stage.addActor(pauseOverlay);
		hideLetters();
	}
	
	public void hidePauseOverlay() {
		pauseOverlay.remove();
	}
	
	private void showCountdownOverlay() {
		// Call countdown overlay class.
		countdownOverlay = new CountdownOverlay(game, this);
		stage.addActor(countdownOverlay);
		// Plays four ticks in all, at 0, 0.5, 1 and 1.5 seconds, through the libGDX Timer.
		game.audioPlay(game.soundTick);
		Timer.schedule(new Task(){
			@Override
			public void run() {
				game.audioPlay(game.soundTick);
			}
		}, 0.5f);
		Timer.schedule(new Task(){
			@Override
			public void run() {
				game.audioPlay(game.soundTick);
			}
		}, 1f);
		Timer.schedule(new Task(){
			@Override
			public void run() {
				game.audioPlay(game.soundTick);
			}
		}, 1.5f);
	}
	
	public void hideCountdownOverlay() {
		countdownOverlay.remove();
		// Background music starts looping only once the countdown overlay is removed.
		game.musicBkgMusic.setLooping(true);
		game.musicPlay(game.musicBkgMusic);
	}
	
	private void hideLetters() {
		// The fixed bound of 64 matches the 8x8 grid built in createLetterBlocks.
		for (int i=0;i<64;i++) {
			blocks.get(i).hideLetter();
		}
	}
	
	public void restoreLetters() {
		for (int i=0;i<64;i++) {
			blocks.get(i).restoreLetter();
		}
	}
	
	/**
	 * Clears only the selection; no block is emptied and no score changes.
	 */
	private void clearWord() {
		game.audioPlay(game.soundWordClear);
		wordToCrush = "";
		wordLabel.setText(wordToCrush);
		Iterator<LetterBlock> iter = blocks.iterator();
        while (iter.hasNext()){
            LetterBlock block = iter.next();
            block.setSelected(false);
        }
	}
	
	private void addTimeBonus() {
		time += timeBonusValue;
	}
	
	/**
	 * A valid word empties every selected block and scores it; an invalid word plays the error
	 * sound and leaves both the selection and the word as they are. For example, four ordinary
	 * blocks and one required block score 4*15 + 30 = 90 and reduce requiredBlocksLeft by one.
	 */
	private void crushWord() {
		if (checkWord()) {
			game.audioPlay(game.soundWordCrush);
			// Loop through blocks and add score based on blocks selected.
			for (int i=0;i<64;i++) {
				if (blocks.get(i).getSelected()) {
					blocks.get(i).setEmpty(true);
					// The emptied block is hidden here, and checkEmptyBlocks later shows it again
					// in the top row.
					blocks.get(i).setVisible(false);
					if (blocks.get(i).getRequired()) {
						score += blockValue * 2;
						bonusScore += blockValue * 2;
						requiredBlocksLeft -= 1;
					} else {
						score += blockValue;
						bonusScore += blockValue;
					}
				}
			}
			scoreLabel.setText("Score: " + score);
			animateScoreLabel();
			// Add time bonus if bonus score was gathered.
			if (bonusScore >= 500) {
				addTimeBonus();
				bonusScore -= 500;
				animateTimeLabel();
			}
			// Shake stage based on length of word.
			shakeStage(wordToCrush.length());
			
			// Reset word.
			wordToCrush = "";
			wordLabel.setText(wordToCrush);
		} else {
			game.audioPlay(game.soundWordError);
		}
	}
	
	private void animateScoreLabel() {
		scoreEffect.startEffect();
	}
	
	private void animateTimeLabel() {
		timeEffect.startEffect();
	}
	
	/**
	 * Moves the stage root through four random offsets, each between 0 and intensity units in
	 * size, and back to the origin, with 0.01 seconds per move. The sequence repeats twice, for
	 * 0.1 seconds in all, and always ends at 0,0.
	 */
	private void shakeStage(int intensity) {
		// Get random offsets of up to intensity in either direction.
		Random random = new Random();
		int randomX1 = random.nextInt((intensity - 0) + 1) + 0;
		int randomX2 = -random.nextInt((intensity - 0) + 1) + 0;
		int randomX3 = random.nextInt((intensity - 0) + 1) + 0;
		int randomX4 = -random.nextInt((intensity - 0) + 1) + 0;
		int randomY1 = random.nextInt((intensity - 0) + 1) + 0;
		int randomY2 = -random.nextInt((intensity - 0) + 1) + 0;
		int randomY3 = random.nextInt((intensity - 0) + 1) + 0;
		int randomY4 = -random.nextInt((intensity - 0) + 1) + 0;
		stage.getRoot().addAction(Actions.repeat(2,
												 Actions.sequence(Actions.moveTo(randomX1, randomY1, 0.01f),
														 		  Actions.moveTo(randomX2, randomY2, 0.01f),
														 		  Actions.moveTo(randomX3, randomY3, 0.01f),
														 		  Actions.moveTo(randomX4, randomY4, 0.01f),
														 		  Actions.moveTo(0f, 0f, 0.01f)
														 		)
												 			)
												 );
	}
	
	/* CRUSH DICTIONARY INDEXES
	 * Dictionary index 3450 = B
	 * Dictionary index 6650 = C
	 * Dictionary index 12150 = D
	 * Dictionary index 15900 = E
	 * Dictionary index 18500 = F
	 * Dictionary index 21000 = G
	 * Dictionary index 22900 = H
	 * Dictionary index 24900 = I
	 * Dictionary index 27600 = J
	 * Dictionary index 28000 = K
	 * Dictionary index 28400 = L
	 * Dictionary index 30200 = M
	 * Dictionary index 33200 = N
	 * Dictionary index 34000 = O
	 * Dictionary index 35400 = P
	 * Dictionary index 40000 = Q
	 * Dictionary index 40400 = R
	 * Dictionary index 44000 = S
	 * Dictionary index 50700 = T
	 * Dictionary index 53500 = U
	 * Dictionary index 55500 = V
	 * Dictionary index 56300 = W
	 * Dictionary index 57800 = X
	 * Dictionary index 57800 = Y
	 * Dictionary index 57800 = Z
	 */
	private boolean checkWord() {
		// Words shorter than 2 characters are rejected before any lookup.
		if (wordToCrush.length() >= 2) {
		    String firstLetter = wordToCrush.substring(0,1);
		    int searchStartPos;
		    if (firstLetter == "a") {
		    	searchStartPos=0;
		    } else if (firstLetter == "b") {
		    	searchStartPos=3450;
		    } else if (firstLetter == "c") {
		    	searchStartPos=6650;
		    } else if (firstLetter == "d") {
		    	searchStartPos=12150;
		    } else if (firstLetter == "e") {
		    	searchStartPos=15900;
		    } else if (firstLetter == "f") {
		    	searchStartPos=18500;
		    } else if (firstLetter == "g") {
		    	searchStartPos=21000;
		    } else if (firstLetter == "h") {
		    	searchStartPos=22900;
		    } else if (firstLetter == "i") {
		    	searchStartPos=24900;
		    } else if (firstLetter == "j") {
		    	searchStartPos=27600;
		    } else if (firstLetter == "k") {
		    	searchStartPos=28000;
		    } else if (firstLetter == "l") {
		    	searchStartPos=28400;
		    } else if (firstLetter == "m") {
		    	searchStartPos=30200;
		    } else if (firstLetter == "n") {
		    	searchStartPos=33200;
		    } else if (firstLetter == "o") {
		    	searchStartPos=34000;
		    } else if (firstLetter == "p") {
		    	searchStartPos=35400;
		    } else if (firstLetter == "q") {
		    	searchStartPos=40000;
		    } else if (firstLetter == "r") {
		    	searchStartPos=40400;
		    } else if (firstLetter == "s") {
		    	searchStartPos=44000;
		    } else if (firstLetter == "t") {
		    	searchStartPos=50700;
		    } else if (firstLetter == "u") {
		    	searchStartPos=53500;
		    } else if (firstLetter == "v") {
		    	searchStartPos=55500;
		    } else if (firstLetter == "w") {
		    	searchStartPos=56300;
		    } else if (firstLetter == "x") {
		    	searchStartPos=57800;
		    } else if (firstLetter == "y") {
		    	searchStartPos=57800;
		    } else if (firstLetter == "z") {
		    	searchStartPos=57800;
		    } else {
		    	searchStartPos=0;
		    }
		    // Scans linearly from searchStartPos to the end of the dictionary and returns on the
		    // first match.
		    for(int i=searchStartPos;i<game.dictionary.length;i++) {
		    	// Each dictionary entry is trimmed of a trailing carriage return before comparison.
		    	// The typed word is lowercased first.
		    	if (game.dictionary[i].trim().equals(wordToCrush.toLowerCase())) {
		            return true;
		        }
		    }
		} else {
			return false;
		}
		return false;
	}
	
	/**
	 * Appends the block's letter to the word unless it is already selected; nothing is appended
	 * once the word is longer than 18 characters.
	 */
	private void selectBlock(LetterBlock block) {
		// An explosive block ends the game as a failure and is not added to the word.
		if (block.getExplosive()) {
			// Returns at once, so the explosive block is neither selected nor added to the word.
			endGame(2);
			return;
		}
		if (!block.getSelected() && wordToCrush != null && wordToCrush.length() <= 18) {
			block.setSelected(true);
			wordToCrush += block.getLetter();
	        wordLabel.setText(wordToCrush);
	        game.audioPlay(game.soundClick);
        }
	}
	
	/**
	 * Scans from the bottom-right block to the top-left. An empty block swaps with the full block
	 * above it, and that full block drops one row. Because the empty block now sits at i-8 and is
	 * visited later in the same pass, it can rise several rows in one frame. Once it reaches the
	 * top row it is recycled and shown again.
	 */
	private void checkEmptyBlocks() {
		// Loop through blocks backwards.
		for (int i=63;i>=0;i--) {
			if (i <= 7 && blocks.get(i).getEmpty()){
				// If block is added on the top - it is at position 7 or less and is recyled.
				blocks.get(i).recycleBlock();
				blocks.get(i).setVisible(true);
			} else if (i > 7 && blocks.get(i).getEmpty() && !blocks.get(i - 8).getEmpty()) {
				// If the block is in position 8 or more, is empty and the top position is not empty - block should be swapped.
				blocks.get(i-8).moveDown();
				blocks.get(i).moveUp();
				// The array swap keeps row-major order matching the blocks' new positions, so the
				// i-8 check stays correct next frame.
				blocks.swap(i, i-8);
			}
		}
	}
	
	public void returnToPreviousScreen(boolean animate, int animatedLevel) {
		game.audioPlay(game.soundMenuClick);
		// The 0.1-second delay on each branch below lets the flip effect start before this screen
		// is disposed and replaced.
		FlipEffect.animate(game, stage, 0);
		switch (game.previousScreen) {
			case LEVELSELECTION:
				Timer.schedule(new Task(){
					@Override
					public void run() {
						dispose();
						game.setScreen(new LevelSelectionScreen(game, animate, animatedLevel));
						// The showAd flag toggles on each return to level selection, so an
						// advertisement is shown every other time.
						if (game.showAd) {
							game.displayAdvertisement();
							game.showAd = false;
						} else {
							game.showAd = true;
						}
					}
				}, 0.1f);
				break;
			default:
				Timer.schedule(new Task(){
					@Override
					public void run() {
						dispose();
						// This branch ignores animate and animatedLevel; they are passed only to
						// LevelSelectionScreen.
						game.setScreen(new MainMenuScreen(game));
					}
				}, 0.1f);
				break;
		}
	}
}
