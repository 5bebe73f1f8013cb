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
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Iterator;

public class LevelSelectionScreen implements Screen {
	private WordCrusher game;
	private Stage stage;
	private OrthographicCamera camera;
	
	private Image gameBackground;
	private Image chalkboardMiddle;
	private Image chalkboardLeft;
	private Image chalkboardRight;
	private Label selectLevel;
	private Array<LevelSelectionBlock> blocks = new Array<LevelSelectionBlock>();
	private Image backwardIcon;
	private Image forwardIcon;
	private Label moreChallenges;
	private Image backIcon;
	private Image optionsIcon;
	private Group overlay;
	
	private boolean animate;
	private int animatedLevel;
	private LevelSelectionBlock animatedBlock;
	
	LevelSelectionScreen(WordCrusher _game, boolean _animateLevel, int _level) {
		// Get parameter values and initialize the game
		game = _game;
		animate = _animateLevel;
		animatedLevel = _level;
		
		// Set up the stage
		StretchViewport viewport = new StretchViewport(game.GAME_WIDTH, game.GAME_HEIGHT);
		stage = new Stage(viewport);
		Gdx.input.setInputProcessor(stage);
		
		// Set up the camera
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game.GAME_WIDTH, game.GAME_HEIGHT);
		
		// Set up the background
		TextureAtlas.AtlasRegion region = game.atlas.findRegion("GameBackground");
		gameBackground = new Image(region);
		gameBackground.setPosition(0, 0);
		gameBackground.setFillParent(true);
		stage.addActor(gameBackground);
		
		// Set up the chalkboard elements
		region = game.atlas.findRegion("ChalkboardMiddle");
		chalkboardMiddle = new Image(region);
		chalkboardMiddle.setPosition(game.GAME_WIDTH/2 - chalkboardMiddle.getWidth()/2, game.GAME_HEIGHT - chalkboardMiddle.getHeight());
		stage.addActor(chalkboardMiddle);
		
		region = game.atlas.findRegion("ChalkboardLeft");
		chalkboardLeft = new Image(region);
		chalkboardLeft.setPosition(0, game.GAME_HEIGHT - chalkboardLeft.getHeight());
		stage.addActor(chalkboardLeft);
		
		region = game.atlas.findRegion("ChalkboardRight");
		chalkboardRight = new Image(region);
		chalkboardRight.setPosition(game.GAME_WIDTH - chalkboardRight.getWidth(), game.GAME_HEIGHT - chalkboardRight.getHeight());
		stage.addActor(chalkboardRight);
		
		// Set up the Select Level label
		selectLevel = new Label("Select Level", game.lightStyle);
		selectLevel.setPosition(Math.round(game.GAME_WIDTH/2 - selectLevel.getWidth()/2), Math.round(game.GAME_HEIGHT - (chalkboardMiddle.getHeight()/2 + selectLevel.getHeight()/1.5)));
		selectLevel.setAlignment(Align.center);    
		stage.addActor(selectLevel);
		
		// Create 36 numbered square blocks
		createLevelSelectionBlocks();
		
		// Set up the backward icon
		region = game.atlas.findRegion("BackwardIcon");
		backwardIcon = new Image(region);
		backwardIcon.setPosition(game.GAME_WIDTH/2 - backwardIcon.getWidth() - 100, 450);
		// Both arrow icons are drawn at 40% opacity and have no listeners.
		backwardIcon.setColor(backwardIcon.getColor().r, backwardIcon.getColor().g, backwardIcon.getColor().b, 0.4f);
		stage.addActor(backwardIcon);
		
		// Set up the forward icon
		region = game.atlas.findRegion("ForwardIcon");
		forwardIcon = new Image(region);
		forwardIcon.setPosition(game.GAME_WIDTH/2 + 100, 450);
		forwardIcon.setColor(forwardIcon.getColor().r, forwardIcon.getColor().g, forwardIcon.getColor().b, 0.4f);
		stage.addActor(forwardIcon);
		
		// Set up the More Challenges Coming Soon... label
		moreChallenges = new Label("More challenges coming soon!", game.lightStyle);
		moreChallenges.setPosition(Math.round(game.GAME_WIDTH/2 - moreChallenges.getWidth()/2), 300);
		moreChallenges.setAlignment(Align.center);    
		stage.addActor(moreChallenges);
		
		// Set up the back icon
		region = game.atlas.findRegion("BackIcon");
		backIcon = new Image(region);
		backIcon.setPosition(Math.round(game.GAME_WIDTH/2 - backIcon.getWidth() - 100), 75);
		backIcon.addListener(
			new InputListener() {
				// Returning true from touchDown claims the touch, so this listener also receives
				// the matching touchUp that does the action.
				@Override
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}
				
		        @Override
		        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		            returnToPreviousScreen();
		        }
		    }
		);
		stage.addActor(backIcon);
		
		// Set up the options icon
		region = game.atlas.findRegion("OptionsIcon");
		optionsIcon = new Image(region);
		optionsIcon.setPosition(Math.round(game.GAME_WIDTH/2 + 100), 75);
		optionsIcon.addListener(
			new InputListener() {
				@Override
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}
				
		        @Override
		        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		            loadOptionsScreen();
		        }
		    }
		);
		stage.addActor(optionsIcon);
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
		// Flip in the UI elements
		FlipEffect.animate(game, stage, 1);
		
		// Animate the last unlocked level block
		if (animate && animatedLevel <= game.AVAILABLE_LEVELS) {
			// Builds a locked-looking block that fades out over 0.6 seconds and then removes
			// itself, uncovering the newly unlocked block underneath.
			animatedBlock = new LevelSelectionBlock(game, 0, true);
			// The placeholder block is placed over the real block of animatedLevel, so
			// animatedLevel must be between 1 and the number of blocks; level 1 maps to index 0.
			animatedBlock.setPosition(blocks.get(animatedLevel-1).getX(), blocks.get(animatedLevel-1).getY());
			stage.addActor(animatedBlock);
			
			animatedBlock.addAction(Actions.sequence(Actions.fadeOut(.6f), Actions.removeActor()));
		}
		
		// If all levels are unlocked, show the campaign finished box
		if (animate && animatedLevel > game.AVAILABLE_LEVELS) {
			showGameFinished();
		}
	}
	
	private void showGameFinished() {
		// Pop up the black translucent background blocker with the window
		overlay = new GameFinished(game, this);
		stage.addActor(overlay);
	}
	
	public void hideGameFinished() {
		// Removes whichever overlay was stored last; call this only after an overlay has been
		// shown, because otherwise overlay is null.
		overlay.remove();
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
	
	/**
	 * Create level selection blocks and add events to them.
	 *  */
	private void createLevelSelectionBlocks() {
		// Initialize starting position
		int x = game.GAME_WIDTH/2 - 550;
		int y = game.GAME_HEIGHT - 450;
		int currentX = x;
		int currentY = y;
		int level = 1;
		int lastUnlockedLevel = game.prefs.getInteger("lastUnlockedLevel", 1);
		
		// Create level selection squares
		for (int i = 1; i <= 6; i++) {
			for (int j = 1; j <= 6; j++) {
				// Levels up to and including the saved lastUnlockedLevel are playable; a fresh
				// install with no saved value unlocks only level 1.
				boolean locked = level <= lastUnlockedLevel ? false : true;
				// Copied into a final local so each listener keeps its own level number rather
				// than the loop counter's later value.
				final int targetLevel = level;
				LevelSelectionBlock block = new LevelSelectionBlock(game, level, locked);
				block.setPosition(currentX, currentY);
				
				// Locked blocks get no listener, so tapping them does nothing.
				if (!locked) {
					block.addListener(
						new InputListener() {
							@Override
					        public boolean touchDown (InputEvent event, float _x, float _y, int pointer, int button) {
								return true;
							}
							
					        @Override
					        public void touchUp (InputEvent event, float _x, float _y, int pointer, int button) {
					            showLevelRequirements(targetLevel);
					        }
					    }
					);
				}
				
	            blocks.add(block);
				
				level++;
				
				// Move to next block
				if (j == 6) {
					currentX = x;
				} else {
					currentX += 190;
				}
			}
			
			currentY -= 190;
		}
		
		// Add blocks to stage
		for (Iterator<LevelSelectionBlock> iter = blocks.iterator(); iter.hasNext(); ) {
			LevelSelectionBlock block = iter.next();
		    stage.addActor(block);
		}
	}
	
	private void showLevelRequirements(int _targetLevel) {
		// Set the target level the user wants to play
		game.targetLevel = _targetLevel;
		
		// Pop up the black translucent background blocker with the level requirements
		overlay = new LevelRequirementsOverlay(game, this);
		stage.addActor(overlay);
		
		// Play the menu click sound effect
		game.audioPlay(game.soundMenuClick);
	}
	
	public void hideLevelRequirements() {
		// Remove old overlay
		overlay.remove();
		
		// Play the menu click sound effect
		game.audioPlay(game.soundMenuClick);
	}
	
	public void loadGameStageScreen() {
		// Play the menu click sound effect
		game.audioPlay(game.soundMenuClick);
		
		// Remove old overlays, dispose of screen resources and show the game screen
		overlay.remove();
		// Disposes the stage before switching screens; this screen must not be used after this
		// call.
		dispose();
		game.previousScreen = WordCrusher.ScreenList.LEVELSELECTION;
		game.setScreen(new GameStageScreen(game));
	}
	
	/**
	 * Loads the options screen.
	 *  */
	private void loadOptionsScreen() {
		// Play the menu click sound effect
		game.audioPlay(game.soundMenuClick);
		
		// Store the current screen as the previous screen
		game.previousScreen = WordCrusher.ScreenList.LEVELSELECTION;
		
		// Flip out the UI elements then dispose so we can create a new screen
		FlipEffect.animate(game, stage, 0);
		
		// The short 0.1 second delay lets the flip-out animation start before the stage is
		// disposed and the next screen replaces this one.
		Timer.schedule(
	        new Timer.Task() {
	            public void run() {
	            	dispose();
	            	game.setScreen(new OptionsScreen(game));
	            }
	        }, .1f
	    );
	}
	
	/**
	 * Returns to the previous screen.
	 *  */
	private void returnToPreviousScreen() {
		// Play the menu click sound effect
		game.audioPlay(game.soundMenuClick);
		
		// Flip out the UI elements then dispose so we can switch to the next screen
		FlipEffect.animate(game, stage, 0);
		
		// Both branches currently return to the main menu.
		switch(game.previousScreen) {
			case MAINMENU:
				Timer.schedule(
			        new Timer.Task() {
			            public void run() {
			            	dispose();
			            	game.setScreen(new MainMenuScreen(game));
			            }
			        }, .1f
			    );
			    break;
			
			default:
				Timer.schedule(
			        new Timer.Task() {
			            public void run() {
			            	dispose();
			            	game.setScreen(new MainMenuScreen(game));
			            }
			        }, .1f
			    );
			    break;
		}
	}
}
