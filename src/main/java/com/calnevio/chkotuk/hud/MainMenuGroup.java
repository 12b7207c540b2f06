/*
 * Builds the main-menu overlay: a right-aligned row of icon buttons along the bottom, a check-in
 * button above them, and on the left an achievements image with a music toggle, all in one group
 * from getGroup. Clicks go to GameHude mode switches or the game object. The music toggle flips a
 * stored setting and keeps its icon and the playing music in step. Nothing is built without an
 * active screen, leaving getGroup returning null.
 */
package com.calnevio.chkotuk.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.melmevia.utils.Settings;
import com.cyrenex.PopAssets;

public class MainMenuGroup {

    /**
     * Always true here, so the social, more-games and check-in buttons are always built.
     */
    private boolean publicBuild = true;
    private Group group;
    private TextButton facebookButton;
    private TextButton twitterButton;
    private TextButton moreGamesButton;
    private TextButton checkInButton;
    private TextButton aboutUsButton;
    private TextButton powerUpsButton;
    /**
     * Step width for the right-hand row, taken from the first button measured; later buttons are
     * spaced by this width rather than by their own.
     */
    private float tileWidth = 0.0f;
    private Button musicButton;

    public MainMenuGroup(final GameHude gameHude){
        Screen screen = ScreenManager.getInstance().getActiveScreen();
        if (screen == null) {
            return;
        }
        group = new Group();

        // Running offset from the right edge; each button adds its step plus a 10-pixel gap, then
        // sits at the bounds width minus the total.
        float distance = 0;

        facebookButton = new TextButton("", gameHude.getFacebookButtonStyle());
        ClickListener facebookClick = new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
            }
        };
        facebookButton.setClickListener(facebookClick);

        twitterButton = new TextButton("", gameHude.getTwitterButtonStyle());
        ClickListener twitterClick = new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
            }
        };
        twitterButton.setClickListener(twitterClick);

        if(publicBuild) {
            // With bounds width 800 and a 64-wide icon: Facebook at x 726, Twitter 652, more games
            // 578, about us 504, power ups 430.
            distance += facebookButton.width + 10;
            if (tileWidth == 0) {
                tileWidth = facebookButton.width;
            }

            facebookButton.x = Screen.getMaxBounds().width - distance;
            facebookButton.y = 10f;

            distance += tileWidth + 10;
            twitterButton.x = Screen.getMaxBounds().width - distance;
            twitterButton.y = 10f;


            moreGamesButton = new TextButton("", gameHude.getMoreGamesButtonStyle());
            ClickListener moreGamesClick = new ClickListener() {
                @Override
                public void click(Actor actor, float x, float y) {
                    gameHude.switchToMode(GameHude.HudeConstants.SCREEN_MOREGAMES);
                }
            };

            distance += tileWidth + 10;
            moreGamesButton.setClickListener(moreGamesClick);


            moreGamesButton.x = Screen.getMaxBounds().width - distance;
            moreGamesButton.y = 10f;


            group.addActor(facebookButton);
            group.addActor(twitterButton);
            group.addActor(moreGamesButton);

        }
        
        
        if(publicBuild){
            checkInButton = new TextButton("", gameHude.getCheckInButtonStyle());
            ClickListener checkInClick = new ClickListener() {
                @Override
                public void click(Actor actor, float x, float y) {
                    gameHude.getGame().checkIn();
                }
            };
            checkInButton.setClickListener(checkInClick);

            checkInButton.x = Screen.getMaxBounds().width - (checkInButton.width+10);
            // Sits at the right edge, one icon height plus two 10-pixel gaps above the bottom row;
            // it reads facebookButton, so it relies on the block above having built it.
            checkInButton.y = facebookButton.height + 10 + 10;

            group.addActor(checkInButton);
        }


        // Acts on touchDown instead of a click listener, switching mode as soon as a press starts
        // and returning false.
        aboutUsButton = new TextButton("", gameHude.getAboutUsStyle()){
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                gameHude.switchToMode(GameHude.HudeConstants.SCREEN_ABOUT_US);
                return false;
            }
        };

        // Only reached with a zero tileWidth when the social row was skipped; the about-us width
        // then becomes the step.
        if(tileWidth == 0) {
            tileWidth = aboutUsButton.width;
        }

        distance += tileWidth + 10;

        aboutUsButton.x = Screen.getMaxBounds().width - distance;
        aboutUsButton.y = 10f;




        powerUpsButton = new TextButton("", gameHude.getPowerUpsButtonStyle());
        ClickListener powerUpsClick = new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                gameHude.switchToMode(GameHude.HudeConstants.SCREEN_POWERUPS);
            }
        };

        distance += tileWidth + 10;
        powerUpsButton.setClickListener(powerUpsClick);

        powerUpsButton.x = Screen.getMaxBounds().width - distance;
        powerUpsButton.y = 10;

        ///////////////// End of the social buttons creations



        ////////////////// start the buttons on the left

        Image achievementsImage = new Image(PopAssets.achieved);
        ClickListener clickListener = new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {
                gameHude.switchToMode(GameHude.HudeConstants.SCREEN_ACHIEVEMENTS);
            }
        };
        
        achievementsImage.x = 10f;
        achievementsImage.y = 10;
        achievementsImage.setClickListener(clickListener);


        // The initial style mirrors the stored setting, so the icon matches whether music is on at
        // startup.
        boolean isMusicPlaying = Settings.playMusic;

        if (isMusicPlaying) {
            musicButton = new Button(gameHude.getMusicOnButtonStyle());
        } else {
            musicButton = new Button(gameHude.getMusicOffButtonStyle());
        }

        // now attach a click listener to that button and update
        musicButton.setClickListener(new ClickListener() {
            @Override
            public void click(Actor actor, float x, float y) {

                // Flips the stored flag, saves it through Settings.setPlayMusic, then refreshes
                // the icon and the sound so all three agree.
                boolean isPlayingMusic = Settings.playMusic;
                if (isPlayingMusic) {
                    isPlayingMusic = false;
                }else {
                    isPlayingMusic = true;
                }

                Settings.setPlayMusic(isPlayingMusic);

                updateMusicsButton(isPlayingMusic);
                
            }
        });


        group.addActor(aboutUsButton);
        group.addActor(powerUpsButton);

        group.addActor(achievementsImage);
        group.addActor(musicButton);
        musicButton.x = 10f;
        // Stacked above the achievements image with the same two 10-pixel gaps used for the
        // check-in button.
        musicButton.y = achievementsImage.height + 10 + 10;
    }

    /**
     * Swaps the music button's style and starts or stops PopAssets.music to match the flag. It
     * fetches styles from GameHude.getInstance(), not from the GameHude passed to the constructor,
     * and needs the constructor to have created musicButton.
     */
    public void updateMusicsButton(boolean isPlayingMusic){
        if (isPlayingMusic) {
            musicButton.setStyle(GameHude.getInstance().getMusicOnButtonStyle());
            PopAssets.music.play();
        } else {
            musicButton.setStyle(GameHude.getInstance().getMusicOffButtonStyle());
            PopAssets.music.stop();
        }
    }

   public void createExtra(){

    }


    public Group getGroup() {
        return group;
    }

}
