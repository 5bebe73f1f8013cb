/*
 * Full-screen dimmed overlay that shows a short countdown, then hands control back to the game
 * screen. The constructor schedules both steps with the libGDX Timer. After 1 second the label
 * changes to "Go!". After 2 seconds the parent screen removes the overlay and resumes play.
 */
package com.renmelio.WordCrusher;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

public class CountdownOverlay extends Group {

    private WordCrusher game;
    private GameStageScreen parent;

    private Image blackFill;
    private Label countdown;

    CountdownOverlay(WordCrusher gameArg, GameStageScreen parentArg){

        game = gameArg;
        parent = parentArg;

        blackFill = new Image(game.atlas.findRegion("BlackFill"));
        blackFill.setWidth(game.GAME_WIDTH);
        blackFill.setHeight(game.GAME_HEIGHT);
        blackFill.setPosition(0, 0);
        // Keeps the region's colour but sets alpha to 0.75, so the game behind stays faintly
        // visible.
        blackFill.setColor(blackFill.getColor().r, blackFill.getColor().g, blackFill.getColor().b, 0.75f);
        this.addActor(blackFill);

        countdown = new Label("Get Ready!", game.lightStyle);
        countdown.setPosition(game.GAME_WIDTH / 2 - countdown.getWidth() / 2.0f, game.GAME_HEIGHT / 2 - countdown.getHeight() / 2.0f - 10);
        countdown.setOrigin(game.GAME_WIDTH / 2, game.GAME_HEIGHT / 2);
        countdown.setFontScale(1.5f);
        countdown.setAlignment(Align.center);
        this.addActor(countdown);

        // Delays are in seconds from construction, so creating the overlay is what starts the
        // countdown.
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                changeText();
            }
        }, 1);

        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                hideAndStartGame();
            }
        }, 2);
    }

    private void changeText(){
        countdown.setText("Go!");
    }

    private  void hideAndStartGame(){
        // Hides the overlay before resuming, so it is already gone when play restarts.
        parent.hideCountdownOverlay();
        parent.resumeGame();
    }
}
