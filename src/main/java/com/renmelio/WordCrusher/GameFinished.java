/*
 * Modal overlay that dims the whole game area and shows a chalkboard window announcing the end of
 * the game. Its OK button asks the level selection screen to remove the overlay. The group reports
 * the window's size as its own rather than the full dim layer's, so anything measuring it sees the
 * panel.
 */
package com.renmelio.WordCrusher;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class GameFinished extends Group {

    private WordCrusher game;
    private LevelSelectionScreen parent;

    private Image blackFill;
    private Image windowBkg;

    private Label title;
    private Label message;
    private Image okButton;


    GameFinished(WordCrusher gameArg, LevelSelectionScreen parentArg){

        game = gameArg;
        parent = parentArg;

        blackFill = new Image(game.atlas.findRegion("BlackFill"));
        blackFill.setWidth(game.GAME_WIDTH);
        blackFill.setHeight(game.GAME_HEIGHT);
        blackFill.setPosition(0, 0);
        // Alpha 0.75 leaves the screen behind faintly visible under the window.
        blackFill.setColor(blackFill.getColor().r, blackFill.getColor().g, blackFill.getColor().b, 0.75f);
        this.addActor(blackFill);

        // Chalkboard Window - Overlay
        windowBkg = new Image(game.atlas.findRegion("ChalkboardWindow"));
        // The fill has the full game size, so centring on it centres the window on the screen.
        windowBkg.setPosition(blackFill.getWidth() / 2 - windowBkg.getWidth() / 2, blackFill.getHeight() / 2 - windowBkg.getHeight() / 2);
        this.addActor(windowBkg);

        title = new Label("Congratulations!", game.lightStyle);
        // Centred horizontally, with its bottom edge 150 units below the window's top edge.
        title.setPosition(game.GAME_WIDTH / 2 - title.getWidth() / 2, game.GAME_HEIGHT / 2 + windowBkg.getHeight() / 2 - 150);
        this.addActor(title);

        message = new Label("You have finished the game!\nStay tuned for more levels!", game.lightStyle);
        message.setAlignment(Align.center, Align.center);
        message.setFontScale(0.8f);
        message.setOrigin(message.getWidth() / 2, message.getHeight() / 2);
        message.setPosition(game.GAME_WIDTH / 2 - message.getWidth() / 2.0f, game.GAME_HEIGHT / 2 - message.getHeight() / 2.0f - 25);
        this.addActor(message);

        okButton =  new Image(game.atlas.findRegion("OkButton"));
        // The y value puts the button's centre exactly on the window's bottom edge, so it
        // straddles the border.
        okButton.setPosition(game.GAME_WIDTH / 2 - okButton.getWidth() / 2, game.GAME_HEIGHT / 2 - windowBkg.getHeight() / 2 - okButton.getHeight() / 2);
        okButton.addListener(new InputListener() {
            // Returning true from touchDown is what lets touchUp fire on release.
            @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { return true; }
            @Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Hides Game Finished overlay
                parent.hideGameFinished();
            }
        });
        this.addActor(okButton);
    }

    @Override
    public float getWidth(){
        // Returns the window's size, not the full-screen fill's, so the group measures as the
        // visible panel.
        return windowBkg.getWidth();
    }

    @Override
    public float getHeight(){
        return windowBkg.getHeight();
    }


}
