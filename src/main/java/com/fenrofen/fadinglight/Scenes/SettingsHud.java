/*
 * Builds the settings UI: a title row, SFX and music toggles, and a support section with purchase,
 * full-screen ad, banner ad and external-link buttons under a caption. Each toggle reads its value
 * from DataManager.dm when built to pick its skin style. On click it flips the stored value and
 * reads it back to restyle the button, so the look follows what DataManager returns. Ad and
 * purchase actions go through GameProject.actionResolver, and once the ad-free flag is set they
 * only show an "Ad Free Version" message. Leaving, by the back button or goBack, slides the table
 * up, disposes the screen and opens a new MenuScreen.
 */
package com.fenrofen.fadinglight.Scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Screens.MenuScreen;
import com.fenrofen.fadinglight.Screens.SettingsScreen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class SettingsHud extends BaseHud{
    /**
     * Settings screen that owns this HUD; it supplies the game, skin and batch and is disposed
     * when the HUD leaves.
     */
    private SettingsScreen screen;

    /**
     * Constructor for the Hud
     * @param screen An instance of the settings screen being passed in
     */
    public SettingsHud(SettingsScreen screen) {
        super(screen.getGame());
        this.screen = screen;

        // StretchViewport, unlike the FitViewport in the other HUDs, fills the whole window and
        // may distort the aspect ratio instead of letterboxing.
        viewport = new StretchViewport(GameProject.WIDTH, GameProject.HEIGHT, new OrthographicCamera());
        stage = new Stage(viewport, screen.getGame().getBatch());

        table  = new Table();
        table.top();
        table.setFillParent(true);

        TextButton btnBack = new TextButton("", screen.getGame().getSkin(), "btnBack");

        btnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                table.addAction(sequence(moveTo(0, GameProject.HEIGHT, 0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        screen.dispose();

                        screen.getGame().setScreen( new MenuScreen(screen.getGame()));
                    }
                })));
            }
        });

        // Empty button with the default style, sized 120 in the top row to balance the back button
        // so the title stays centered.
        TextButton btnSpace = new TextButton("", screen.getGame().getSkin());

        Label title = new Label("SETTINGS", screen.getGame().getSkin(), "largeFont");
        title.setAlignment(Align.center);

        final TextButton btnBannerAds = new TextButton("", screen.getGame().getSkin(), "btnBannerAd");
        // Style mapping: a false banner flag gets "btnBannerAd" and a true flag gets
        // "btnBannerAdOff". The click handler uses the same mapping.
        if(!DataManager.dm.getBanner()){
            btnBannerAds.setStyle(screen.getGame().getSkin().get("btnBannerAd", TextButton.TextButtonStyle.class));
        }
        else{
            btnBannerAds.setStyle(screen.getGame().getSkin().get("btnBannerAdOff", TextButton.TextButtonStyle.class));
        }

        btnBannerAds.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                //Only apply ads if the game is not ad free
                if (!DataManager.dm.getAdFreeVersion()) {
                    // Flip first, then read the value back. Example: the flag is false, is set to
                    // true, and the next branch picks "btnBannerAdOff", shows "Banner Ads: Off"
                    // and hides the banner.
                    DataManager.dm.setBanner(!DataManager.dm.getBanner());

                    if(!DataManager.dm.getBanner()){
                        btnBannerAds.setStyle(screen.getGame().getSkin().get("btnBannerAd", TextButton.TextButtonStyle.class));
                        GameProject.actionResolver.displayMessage("Banner Ads: On");
                        // The banner is shown or hidden at once rather than waiting for the next
                        // screen.
                        GameProject.actionResolver.showBannerAd();
                    }
                    else{
                        btnBannerAds.setStyle(screen.getGame().getSkin().get("btnBannerAdOff", TextButton.TextButtonStyle.class));
                        GameProject.actionResolver.displayMessage("Banner Ads: Off");
                        GameProject.actionResolver.hideBannerAd();
                    }
                } else {
                    GameProject.actionResolver.displayMessage("Ad Free Version");
                }
            }
        });

        final TextButton btnFullScreenAds = new TextButton("", screen.getGame().getSkin(), "btnFullScreenAd");
        if(!DataManager.dm.getFullScreenGames()){
            btnFullScreenAds.setStyle(screen.getGame().getSkin().get("btnFullScreenAd", TextButton.TextButtonStyle.class));
        }
        else{
            btnFullScreenAds.setStyle(screen.getGame().getSkin().get("btnFullScreenAdOff", TextButton.TextButtonStyle.class));
        }

        btnFullScreenAds.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                //Only apply ads if the game is not ad free
                if(!DataManager.dm.getAdFreeVersion()) {
                // A false full-screen flag is reported as "On"; PauseHud.checkAdCounter runs its
                // interstitial logic only in that state.
                DataManager.dm.setFullScreenGames(!DataManager.dm.getFullScreenGames());

                    if(!DataManager.dm.getFullScreenGames()){
                        btnFullScreenAds.setStyle(screen.getGame().getSkin().get("btnFullScreenAd", TextButton.TextButtonStyle.class));
                        GameProject.actionResolver.displayMessage("Full Screen Ad (1 Per 5 Games): On");
                    }
                    else{
                        btnFullScreenAds.setStyle(screen.getGame().getSkin().get("btnFullScreenAdOff", TextButton.TextButtonStyle.class));
                        GameProject.actionResolver.displayMessage("Full Screen Ad (1 Per 5 Games): Off");
                    }
                }
                else{
                    GameProject.actionResolver.displayMessage("Ad Free Version");
                }
            }
        });

        TextButton btnPurchaseGame = new TextButton("", screen.getGame().getSkin(), "btnShop");
        btnPurchaseGame.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                if(!DataManager.dm.getAdFreeVersion()) {
                    // The purchase flow is left entirely to the platform resolver; nothing here
                    // changes the ad-free flag.
                    GameProject.actionResolver.purchaseAdFreeVersion();
                }
                else
                {
                    GameProject.actionResolver.displayMessage("Ad Free Version");
                }
            }
        });

        TextButton btnPatreon = new TextButton("", screen.getGame().getSkin(), "btnPatreon");
        btnPatreon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();

                // Opens an external support web page in the system browser through libGDX's net
                // module.
                Gdx.net.openURI("https://www.patreon.com/user?u=1234567");

            }
        });

        Label lblSfx = new Label("SFX", screen.getGame().getSkin(), "smallFont");
        lblSfx.setAlignment(Align.center);

        // Same mapping as the banner button: a false SFX flag gets "btnSfxOn" and a true flag gets
        // "btnSfxOff", both here and in the click handler.
        final TextButton btnSfx = new TextButton("", screen.getGame().getSkin(), "btnSfxOff");
        if(!DataManager.dm.getSfx()){
            btnSfx.setStyle(screen.getGame().getSkin().get("btnSfxOn", TextButton.TextButtonStyle.class));
        }
        else{
            btnSfx.setStyle(screen.getGame().getSkin().get("btnSfxOff", TextButton.TextButtonStyle.class));
        }
        btnSfx.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DataManager.dm.setSfxAudio(!DataManager.dm.getSfx());

                if(!DataManager.dm.getSfx()){
                    btnSfx.setStyle(screen.getGame().getSkin().get("btnSfxOn", TextButton.TextButtonStyle.class));
                }
                else{
                    btnSfx.setStyle(screen.getGame().getSkin().get("btnSfxOff", TextButton.TextButtonStyle.class));
                }
            }
        });

        Label lblMusic = new Label("Music", screen.getGame().getSkin(), "smallFont");
        lblMusic.setAlignment(Align.center);

        final TextButton btnMusic = new TextButton("", screen.getGame().getSkin(), "btnMusicOff");
        // Same mapping as SFX with the test turned around: a true music flag gets "btnMusicOff",
        // and a false flag gets "btnMusicOn".
        if(DataManager.dm.getMusic()){
            btnMusic.setStyle(screen.getGame().getSkin().get("btnMusicOff", TextButton.TextButtonStyle.class));
        }
        else{
            btnMusic.setStyle(screen.getGame().getSkin().get("btnMusicOn", TextButton.TextButtonStyle.class));
        }
        btnMusic.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                // The click sound plays before the music setting is flipped.
                DataManager.dm.setMusicAudio(!DataManager.dm.getMusic());

                if(!DataManager.dm.getMusic()){
                    btnMusic.setStyle(screen.getGame().getSkin().get("btnMusicOn", TextButton.TextButtonStyle.class));
                }
                else{
                    btnMusic.setStyle(screen.getGame().getSkin().get("btnMusicOff", TextButton.TextButtonStyle.class));
                }
            }
        });

        Label lblSupport = new Label("SUPPORT", screen.getGame().getSkin(), "largeFont");
        lblSupport.setAlignment(Align.center);

        // This caption spans all four button columns of bottomRow through colspan(4).
        Label lblText = new Label("This game is free to play (ads are optional) but if you want\nto help us out you can support us via the following methods",
                screen.getGame().getSkin(), "smallFont");
        lblText.setAlignment(Align.center);


        // Same title-cell constants as the pause HUD: 1000 wide with 30 of vertical padding.
        int pad = 30;
        int padSideways = 0;
        int width = 1000;

        Label lblBanner =  new Label("Banner Ad\n(Menu Screens)", screen.getGame().getSkin(), "smallFont");
        lblBanner.setAlignment(Align.center);
        Label lblFullScreen =  new Label("Full Screen Ad\n(1 Per 5 Games)", screen.getGame().getSkin(), "smallFont");
        lblFullScreen.setAlignment(Align.center);
        Label lblPurchase =  new Label("Purchase\nGame", screen.getGame().getSkin(), "smallFont");
        lblPurchase.setAlignment(Align.center);
        Label lblPatreon =  new Label("Become a\nPatreon", screen.getGame().getSkin(), "smallFont");
        lblPatreon.setAlignment(Align.center);


        // Three nested tables stacked in the top-aligned root table: title row, audio toggles,
        // then the support grid.
        Table topRow = new Table();
        Table middleRow = new Table();
        Table bottomRow = new Table();
        topRow.add(btnBack).size(120);
        
        topRow.add(title).width(width).pad(pad, padSideways, pad, padSideways);
        
        topRow.add(btnSpace).size(120);
        topRow.row();

        // padRight(200) on the left column keeps the SFX and music columns apart; the buttons
        // below are 100 by 100.
        middleRow.add(lblSfx).padRight(200);
        middleRow.add(lblMusic);
        middleRow.row();
        middleRow.add(btnSfx).size(100).padRight(200);
        middleRow.add(btnMusic).size(100);

        bottomRow.add(lblText).padBottom(20).padTop(20).colspan(4);
        bottomRow.row();
        // Four columns with 60 of spacing: purchase, full-screen ad, banner ad and external link.
        // The caption row below lists them in the same order, so each caption sits under its
        // button.
        bottomRow.add(btnPurchaseGame).padRight(60);
        bottomRow.add(btnFullScreenAds).padRight(60);
        bottomRow.add(btnBannerAds).padRight(60);
        bottomRow.add(btnPatreon);
        bottomRow.row();
        bottomRow.add(lblPurchase).padRight(60);
        bottomRow.add(lblFullScreen).padRight(60);
        bottomRow.add(lblBanner).padRight(60);
        bottomRow.add(lblPatreon);


        table.add(topRow);
        table.row();
        table.add(middleRow);
        table.row();
        table.add(bottomRow);

        //Add table to the stage
        stage.addActor(table);

        // Enter animation: the table jumps one screen height up, then slides down to 0 over 0.3
        // seconds.
        table.addAction(sequence(moveTo(0, GameProject.HEIGHT), moveTo(0,0, 0.3f)));
    }

    @Override
    public void goBack() {
        game.playButtonClick();
        table.addAction(sequence(moveTo(0, GameProject.HEIGHT, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {

                screen.dispose();
                screen.getGame().setScreen(new MenuScreen(screen.getGame()));
            }
        })));
    }
}
