/*
 * Runs a timed matching game as an AndEngine activity. onCreateEngineOptions fixes a landscape
 * camera from the display size, onCreateResources loads five 30-image texture sets, menu art,
 * sounds and a font, and onCreateScene builds the menu sprites once and hands control to one
 * update handler and a one-second timer. Those two share the int ActualGameState: menu buttons and
 * the back key mostly just set a state, and the update handler does the matching attach, detach
 * and touch-area work on its next pass. A round builds a Grid from a randomly chosen image set,
 * scores each selection of two or more tiles, and rebuilds the grid larger as the score grows. The
 * sound choice and the top score persist in the GlobalSettings preferences.
 */
package com.evrolin.doublefinder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/**
 * SimpleBaseGameActivity calls onCreateEngineOptions, then onCreateResources, then onCreateScene,
 * so fields set in an earlier callback (camera size, settings, textures) are ready for the later
 * ones.
 */
@SuppressLint("NewApi")
public class DoubleFinder extends SimpleBaseGameActivity{
	//Scene
	private Scene scene;
	/**
	 * snd_Right and snd_Wrong are checked against SoundOn at each play, while tick-tack, applause
	 * and oh-no are silenced by setting their volume to 0, so those three may be played without a
	 * check.
	 */
	private Sound snd_Right;
	private Sound snd_Wrong;
	private Sound snd_Applause;
	private Sound snd_OhNo;
	private Sound snd_TickTack;
	
	private Text TopScoreText;
	/**
	 * Loaded from preferences in onCreateEngineOptions, flipped by the two sound buttons and saved
	 * by SaveSound on each flip.
	 */
	private boolean SoundOn;
	/**
	 * Volume restored when sound is switched back on; taken from tick-tack after loading and again
	 * each time sound is switched off, before the volumes are zeroed.
	 */
	private float SoundVolume;
	//Textures
	private BitmapTextureAtlas AnimalsAtlas;
	private BitmapTextureAtlas ObjectsAtlas;
	private BitmapTextureAtlas LettersAtlas;
	private BitmapTextureAtlas AndroidsAtlas;
	private BitmapTextureAtlas FlagsAtlas;
	private BitmapTextureAtlas SplashAtlas;
	private BitmapTextureAtlas MenuAtlas;
	private BitmapTextureAtlas SoundAtlas;
	private String AssetName;

	/**
	 * Sized 31 but filled only at indices 1 to 30, so index 0 stays null; a whole array is handed
	 * to Grid as one round's image set.
	 */
	private ITextureRegion[] AnimalsTextureRegions;
	private ITextureRegion[] ObjectsTextureRegions;
	private ITextureRegion[] LettersTextureRegions;
	private ITextureRegion[] AndroidsTextureRegions;
	private ITextureRegion[] FlagsTextureRegions;
	private ITextureRegion SplashRegion;
	private ITextureRegion ButtonNewGameRegion;
	private ITextureRegion ButtonHighScoreRegion;
	private ITextureRegion ButtonQuitRegion;
	private ITextureRegion ButtonBackRegion;
	private ITextureRegion MenuBackgroundRegion;
	private ITextureRegion btnSoundOnRegion;
	private ITextureRegion btnSoundOffRegion;
	
	//Res. Object
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;	
	
	//GameControl
	private int RemainingTime;
	/**
	 * Columns and rows for the next Grid, set by calcGridSize from the score.
	 */
	private int currentGridX=2;
	private int currentGridY=2;
	/**
	 * Holds one GameState constant; written by touch handlers, the key handler and the timer, and
	 * acted on by the scene's update handler.
	 */
	private int ActualGameState;
	/**
	 * Can go below zero, since a wrong selection subtracts 50.
	 */
	private int ActualScore;
	private int TopScore; 
	private Text ScoreText;
	private Text CountDownText;
	/**
	 * Computed once in onCreateEngineOptions and passed to every Grid.
	 */
	private float SPRITE_Y_SCALE;
	private float SPRITE_X_SCALE;
	/**
	 * Always the larger display dimension, because onCreateEngineOptions swaps width and height
	 * for portrait readings.
	 */
	private int CAMERA_WIDTH;
   	private int CAMERA_HEIGHT;
   	/**
   	 * Counts update passes spent in IN_SPLASH.
   	 */
   	private int SplashCount;
   	private SharedPreferences settings;
   	/**
   	 * The current round's grid; replaced after every scored selection and destroyed at round end
   	 * or on the back key.
   	 */
   	private Grid GameGrid;
   	private Sprite SplashScreen;
	private Sprite MenuBackground;
	private Sprite ButtonNewGame;
	private Sprite ButtonHighScore;
	private Sprite ButtonQuit;
	private Sprite ButtonBack;
	
	private Sprite btnSoundOn;
	private Sprite btnSoundOff;
	
	
	@Override
	@SuppressLint("NewApi")
   public EngineOptions onCreateEngineOptions() {
		DisplayMetrics mDM = new DisplayMetrics();
		
    	getWindowManager().getDefaultDisplay().getMetrics(mDM);

    	// The camera is always landscape: a portrait reading of 480x800 becomes an 800x480 camera,
    	// matching the LANDSCAPE_SENSOR orientation requested below.
    	if(mDM.widthPixels<mDM.heightPixels)
    	{
    		CAMERA_WIDTH=mDM.heightPixels;
    		CAMERA_HEIGHT=mDM.widthPixels;
    	}
    	else
    	{
    		CAMERA_WIDTH=mDM.widthPixels;
    		CAMERA_HEIGHT=mDM.heightPixels;
    	}
    	
    	// On an 800x480 camera, 800*0.3125/320 = 0.78125 and 480*0.3125/240 = 0.625.
    	SPRITE_X_SCALE=CAMERA_WIDTH*0.3125f/320;
    	SPRITE_Y_SCALE=CAMERA_HEIGHT*0.3125f/240;
    	    	
    	final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
    	final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
   		engineOptions.getAudioOptions().setNeedsSound(true);
   		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
   		// Runs before resources load; if it shows its dialog, pressing OK finishes the activity.
   		CheckADBlock(this);
   		
		// MODE_PRIVATE keeps the preference file to this app. Sound and top score share the
		// "GlobalSettings" file.
		settings = getSharedPreferences("GlobalSettings", MODE_PRIVATE);
		// Defaults to true when no value was ever saved.
		SoundOn=settings.getBoolean("SoundOn", true);
		
    	return engineOptions;
   }

   /**
    * Every region, sound and the font used by onCreateScene must exist when this returns, since
    * the scene code reads them without checks.
    */
   @Override
   protected void onCreateResources() {
		//-----------------------------------------------------------------------------------------------------
		// Textur Ressourcen
		//-----------------------------------------------------------------------------------------------------
		int X=0;
		// Tile column and row inside each image atlas, advanced together for all five sets.
		int Y=0;
		
		//Create Atlas
		AnimalsAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1024, 640, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ObjectsAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1024, 640, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		LettersAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1024, 640, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		AndroidsAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1024, 640, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FlagsAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1024, 640, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		SplashAtlas =  new BitmapTextureAtlas(this.getTextureManager(),800, 480, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		SplashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SplashAtlas, this, "gfx/splash.png", 0, 0);
		
		// Buttons sit at x 0, 300 and 600 on the top row, Back at (0,100), and the menu background
		// from y 200.
		MenuAtlas =  new BitmapTextureAtlas(this.getTextureManager(),1024, 900, TextureOptions.DEFAULT);
		ButtonNewGameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MenuAtlas, this, "gfx/btn_newgame.png", 0, 0);
		ButtonHighScoreRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MenuAtlas, this, "gfx/btn_highscore.png", 300, 0);
		ButtonQuitRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MenuAtlas, this, "gfx/btn_quit.png", 600, 0);
		ButtonBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MenuAtlas, this, "gfx/btn_back.png", 0, 100);
		MenuBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MenuAtlas, this, "gfx/menu.png", 0, 200);
		
		
		AnimalsTextureRegions=new ITextureRegion[31];
		ObjectsTextureRegions=new ITextureRegion[31];
		LettersTextureRegions=new ITextureRegion[31];
		AndroidsTextureRegions=new ITextureRegion[31];
		FlagsTextureRegions=new ITextureRegion[31];
		
		// Fills slots 1 to 30 in rows of eight 128-pixel tiles: i=1 goes to (0,0), i=9 to (0,128),
		// i=10 to (128,128) and i=30 to (640,384), so four rows fit the 1024x640 atlas.
		for (int i=1; i<31; i++) {       
			// Pads one-digit numbers to two: 5 gives "05.png", 12 gives "12.png".
			if (i<10){
				AssetName="0"+String.valueOf(i)+".png";
			}
			else {
				AssetName=String.valueOf(i)+".png";
			}
			AnimalsTextureRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(AnimalsAtlas, this, "gfx/animals/"+AssetName,X*128,Y*128);
			ObjectsTextureRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ObjectsAtlas, this, "gfx/objects/"+AssetName,X*128,Y*128);
			LettersTextureRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(LettersAtlas, this, "gfx/letters/"+AssetName,X*128,Y*128);
			AndroidsTextureRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(AndroidsAtlas, this, "gfx/androids/"+AssetName,X*128,Y*128);
			FlagsTextureRegions[i]  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(FlagsAtlas, this, "gfx/flags/"+AssetName,X*128,Y*128);
			
			X++;
			if (X==8){
				X=0;
				Y++;
			}
		}	
		
		// The two sound icons are stacked vertically, the off icon starting at y 32.
		SoundAtlas=new BitmapTextureAtlas(this.getTextureManager(), 32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		btnSoundOnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SoundAtlas, this, "gfx/sound_on.png", 0, 0);
		btnSoundOffRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(SoundAtlas, this, "gfx/sound_off.png", 0, 32);
		
		// Atlases are uploaded only after all their regions are placed.
		AnimalsAtlas.load();
		ObjectsAtlas.load();
		LettersAtlas.load();
		AndroidsAtlas.load();
		FlagsAtlas.load();
		SplashAtlas.load();
		MenuAtlas.load();
		SoundAtlas.load();
		
		//-----------------------------------------------------------------------------------------------------
		// Sound Ressourcen
		//-----------------------------------------------------------------------------------------------------
		SoundFactory.setAssetBasePath("snd/");
		try {
			snd_Right = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "right.wav");
			snd_Wrong = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "wrong.wav");
			snd_TickTack = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "ticktack.wav");
			snd_Applause = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "applause.wav");
			snd_OhNo = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "ohno.wav");
		} 
		catch (final IOException e) { Debug.e(e); }
		// The saved setting applies from the start: without sound, applause and oh-no are muted like
		// tick-tack, and the full volume is kept to restore.
		SoundVolume=snd_TickTack.getVolume();
		if (SoundOn==false){
			snd_OhNo.setVolume(0);
			snd_Applause.setVolume(0);
		}
		
		//Game Font
 		this.mFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Bold 48-pixel black font, antialiased, drawn into the 256x256 font atlas; texture and
		// font must both be loaded before any Text uses them.
		this.mFont = new Font(this.getFontManager(), this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 48, true, Color.BLACK);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.getFontManager().loadFont(this.mFont);
   }
	
	
   /**
    * Builds the menu sprites and placeholder texts, registers the state-machine update handler and
    * the one-second timer, and returns the scene; nothing is attached here, the first update
    * attaches the splash.
    */
   @Override
   protected Scene onCreateScene() {
	  this.mEngine.registerUpdateHandler(new FPSLogger());
	  // Starting state; the first update attaches the splash image.
	  ActualGameState=GameState.SPLASH_SCREEN; 
	  scene=new Scene();
	  scene.setBackground(new Background(Color.WHITE.getRed(),Color.WHITE.getGreen(),Color.WHITE.getBlue()));
	  //Splash Screen Image anzeigen
	  SplashScreen = new Sprite(0, 0, this.SplashRegion, this.getVertexBufferObjectManager());
	  SplashScreen.setScaleCenter(0, 0);
	  // Stretches the splash to the camera: an 800x480 region on a 1280x720 camera gets scale 1.6
	  // by 1.5.
	  SplashScreen.setScale(this.CAMERA_WIDTH/SplashScreen.getWidth(), this.CAMERA_HEIGHT/SplashScreen.getHeight());
	  
	  //Menu Background
	  MenuBackground = new Sprite(0, 0, this.MenuBackgroundRegion, this.getVertexBufferObjectManager());
	  MenuBackground.setScaleCenter(0, 0);
	  MenuBackground.setScale(this.CAMERA_WIDTH/MenuBackground.getWidth(), this.CAMERA_HEIGHT/MenuBackground.getHeight());
	  
	  // Menu buttons are sized against a 320x240 base: on an 800x480 camera a button gets
	  // 800/320*0.4 = 1.0 horizontally and 480/240*0.4 = 0.8 vertically.
	  float ScaleFaktor=0.4f;
	  
	  //Texte initialisieren
	  ScoreText = new Text(0, 0, mFont, "Score: "+String.valueOf(ActualScore), this.getVertexBufferObjectManager());
	  CountDownText = new Text(0, 0, mFont, String.valueOf(RemainingTime)+" ", this.getVertexBufferObjectManager());
	  TopScoreText = new Text(0, 0, mFont, "New top score: "+String.valueOf(ActualScore), this.getVertexBufferObjectManager());
	  
	  //Menu Button New Game
	  ButtonNewGame = new Sprite(0, 0, this.ButtonNewGameRegion, this.getVertexBufferObjectManager()){
		@Override
        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            // Only the down action changes state, and returning true consumes every touch event on
            // the button.
            if(pSceneTouchEvent.isActionDown()) {
            	 ActualGameState=GameState.START_GAME;
            }
            return true;
		}
	  };
	  ButtonNewGame.setScaleCenter(0, 0);
	  ButtonNewGame.setScale((this.CAMERA_WIDTH/320f*ScaleFaktor), (this.CAMERA_HEIGHT/240f*ScaleFaktor));
	  // Each button is centred horizontally; New Game sits two button heights down, High Score at
	  // three heights plus 20 and Quit at four heights plus 40.
	  ButtonNewGame.setPosition((this.CAMERA_WIDTH)/2-ButtonNewGame.getWidthScaled()/2, 2*ButtonNewGame.getHeightScaled());
	  
	  //Menu Button High Score
	  ButtonHighScore = new Sprite(0, 0, this.ButtonHighScoreRegion, this.getVertexBufferObjectManager()){
			@Override
	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()) {
	            	 ActualGameState=GameState.HIGH_SCORE;
	            }
	            return true;
			}
		  };
	  ButtonHighScore.setScaleCenter(0, 0);
	  ButtonHighScore.setScale((this.CAMERA_WIDTH/320f*ScaleFaktor), (this.CAMERA_HEIGHT/240f*ScaleFaktor));
	  ButtonHighScore.setPosition((this.CAMERA_WIDTH)/2-ButtonHighScore.getWidthScaled()/2, 3*ButtonHighScore.getHeightScaled()+20);
	  
	  //Menu Button Quit Game
	  ButtonQuit = new Sprite(0, 0, this.ButtonQuitRegion, this.getVertexBufferObjectManager()){
		@Override
        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            if(pSceneTouchEvent.isActionDown()) {
            	QuitGame();
            }
            return true;
		}
	  };
	  ButtonQuit.setScaleCenter(0, 0);
	  ButtonQuit.setScale((this.CAMERA_WIDTH/320f*ScaleFaktor), (this.CAMERA_HEIGHT/240f*ScaleFaktor));
	  ButtonQuit.setPosition((this.CAMERA_WIDTH)/2-ButtonQuit.getWidthScaled()/2, 4*ButtonQuit.getHeightScaled()+40);
	  
	  //Menu Button Back
	  ButtonBack = new Sprite(0, 0, this.ButtonBackRegion, this.getVertexBufferObjectManager()){
			@Override
	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()) {
	            	ActualGameState=GameState.CLOSE_HIGHSCORE_MENU;
	            }
	            return true;
			}
		  };
	  ButtonBack.setScaleCenter(0, 0);
	  ButtonBack.setScale((this.CAMERA_WIDTH/320f*ScaleFaktor), (this.CAMERA_HEIGHT/240f*ScaleFaktor));
	  // Back takes Quit's slot; the states that attach Back have detached Quit.
	  ButtonBack.setPosition((this.CAMERA_WIDTH)/2-ButtonBack.getWidthScaled()/2, 4*ButtonBack.getHeightScaled()+40);
	  
	  btnSoundOn = new Sprite(0, 0, this.btnSoundOnRegion, this.getVertexBufferObjectManager()){
			@Override
	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            // Swaps itself for the off button, reads the tick-tack volume before zeroing the
	            // three volume-muted sounds, then saves the choice.
	            if(pSceneTouchEvent.isActionDown()) {
	            	SoundOn=false;
	            	scene.detachChild(this);
	    			scene.unregisterTouchArea(this);
	    			scene.attachChild(btnSoundOff);
	    			scene.registerTouchArea(btnSoundOff);
	    			SoundVolume=snd_TickTack.getVolume();
	    			snd_TickTack.setVolume(0);
	    			snd_OhNo.setVolume(0);
					snd_Applause.setVolume(0);
					SaveSound();
					
	            }
	            return true;
			}
		  };
	  btnSoundOn.setScaleCenter(0, 0);
	  // Scaled without the menu factor: on an 800-pixel-wide camera the factor is 2.5, and the
	  // icon is placed flush with the bottom-right corner.
	  btnSoundOn.setScale((this.CAMERA_WIDTH/320f), (this.CAMERA_HEIGHT/240f));
	  btnSoundOn.setPosition((this.CAMERA_WIDTH)-btnSoundOn.getWidthScaled(), (this.CAMERA_HEIGHT-btnSoundOn.getHeightScaled()));
	  
	  btnSoundOff = new Sprite(0, 0, this.btnSoundOffRegion, this.getVertexBufferObjectManager()){
			@Override
	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()) {
	            	// Swaps itself for the on button and restores the three volumes saved when
	            	// sound was switched off.
	            	SoundOn=true;
	            	scene.detachChild(this);
	    			scene.unregisterTouchArea(this);
	    			scene.attachChild(btnSoundOn);
	    			scene.registerTouchArea(btnSoundOn);
	    			snd_TickTack.setVolume(SoundVolume);
	    			snd_OhNo.setVolume(SoundVolume);
					snd_Applause.setVolume(SoundVolume);
					SaveSound();
	            }
	            return true;
			}
		  };
	  btnSoundOff.setScaleCenter(0, 0);
	  btnSoundOff.setScale((this.CAMERA_WIDTH/320f), (this.CAMERA_HEIGHT/240f));
	  btnSoundOff.setPosition((this.CAMERA_WIDTH)-btnSoundOff.getWidthScaled(), (this.CAMERA_HEIGHT-btnSoundOff.getHeightScaled()));
	  
	  //UpdateHandler für das Grid Control
	  scene.registerUpdateHandler(new IUpdateHandler() {
		    public void reset(){}
		    // Steps the grid with the score: below 100 gives 2x2, 250 gives 3x3, 700 gives 4x3,
		    // 1300 gives 4x4; from 1800 up no branch matches, so the 5x4 set on the way there
		    // stays.
		    public void calcGridSize(){
		    	if (ActualScore<100){
		    		currentGridX=2;
		    		currentGridY=2;
		    	}
		    	else if (ActualScore<500){
		    		currentGridX=3;
		    		currentGridY=3;
		    	}
		    	else if (ActualScore<900){
		    		currentGridX=4;
		    		currentGridY=3;
		    	}
		    	else if (ActualScore<1300){
		    		currentGridX=4;
		    		currentGridY=4;
		    	}
		    	else if (ActualScore<1800){
		    		currentGridX=5;
		    		currentGridY=4;
		    	}
		    }
		   
			// The state checks are sequential ifs, so a state set by one block is handled by a
			// later block in the same pass: START_GAME runs through CREATE_GRID into IN_GAME, and
			// CLOSE_HIGHSCORE_MENU through MAIN_MENU into IN_MAIN_MENU, within one update.
			public void onUpdate(float pSecondsElapsed) {
				if (ActualGameState==GameState.SPLASH_SCREEN){
					
					scene.attachChild(SplashScreen);
					ActualGameState=GameState.IN_SPLASH;
				}
				//Splash screen stays for 250 updates, then the main menu follows
				if (ActualGameState==GameState.IN_SPLASH){
					SplashCount++;							
					// Counts update passes, not seconds, so at 60 updates per second the splash
					// lasts about 4.2 seconds.
					if (SplashCount>250){
						ActualGameState=GameState.MAIN_MENU;
						scene.detachChild(SplashScreen);
					}
				}
				// The menu background is removed so the round plays on the white scene background;
				// the sound button is removed here and reattached by CREATE_GRID.
				if (ActualGameState==GameState.START_GAME){
					scene.unregisterTouchArea(ButtonNewGame);
					scene.unregisterTouchArea(ButtonQuit);
					scene.unregisterTouchArea(ButtonHighScore);
					scene.detachChild(MenuBackground);
					scene.detachChild(ButtonNewGame);
					scene.detachChild(ButtonQuit);
					scene.detachChild(ButtonHighScore);
					
					
					scene.detachChild(btnSoundOn);
					scene.unregisterTouchArea(btnSoundOn);
					scene.detachChild(btnSoundOff);
					scene.unregisterTouchArea(btnSoundOff);
					
					ActualGameState=GameState.CREATE_GRID;
					// A round lasts 60 ticks of the one-second timer and starts from a score of
					// zero.
					RemainingTime=60;
					ActualScore=0;
					
					CountDownText = new Text(0, 0, mFont, String.valueOf(RemainingTime), getVertexBufferObjectManager());
					CountDownText.setPosition(CAMERA_WIDTH-CountDownText.getWidth(), 0);
					scene.attachChild(CountDownText);
					LoadTopScore();
				}				
				// MenuBackground stays attached from the main menu; the sound button is removed
				// and reattached in its current on or off form.
				if (ActualGameState==GameState.HIGH_SCORE){
					scene.unregisterTouchArea(ButtonNewGame);
					scene.unregisterTouchArea(ButtonQuit);
					scene.unregisterTouchArea(ButtonHighScore);
					
					scene.detachChild(ButtonNewGame);
					scene.detachChild(ButtonQuit);
					scene.detachChild(ButtonHighScore);
					scene.detachChild(btnSoundOn);
					scene.unregisterTouchArea(btnSoundOn);
					scene.detachChild(btnSoundOff);
					scene.unregisterTouchArea(btnSoundOff);
					
					//Oberflaeche anpassen
					scene.attachChild(ButtonBack);
					scene.registerTouchArea(ButtonBack);
					if (SoundOn){
						scene.attachChild(btnSoundOn);
						scene.registerTouchArea(btnSoundOn);
					}
					else {
						scene.attachChild(btnSoundOff);
						scene.registerTouchArea(btnSoundOff);
					}
					
					LoadTopScore();
					// A new Text is built because the shown value may have changed since the last
					// visit.
					TopScoreText = new Text(0, 0, mFont, "Top score: "+String.valueOf(TopScore), getVertexBufferObjectManager());
					TopScoreText.setScale(2);
					TopScoreText.setPosition((CAMERA_WIDTH)/2-TopScoreText.getWidth()/2, CAMERA_HEIGHT/2-TopScoreText.getHeightScaled()/2);
					scene.attachChild(TopScoreText);
					ActualGameState=GameState.IN_HIGHSCORE_MENU;
				}
				// Also removes MenuBackground, which MAIN_MENU reattaches in the same pass, so
				// both ways into the high-score screen end in the same layout.
				if (ActualGameState==GameState.CLOSE_HIGHSCORE_MENU){
					
					scene.detachChild(ButtonBack);
					scene.detachChild(TopScoreText);
					scene.detachChild(MenuBackground);
					scene.detachChild(btnSoundOn);
					scene.unregisterTouchArea(btnSoundOn);
					scene.detachChild(btnSoundOff);
					scene.unregisterTouchArea(btnSoundOff);
					scene.unregisterTouchArea(ButtonBack);
					ActualGameState=GameState.MAIN_MENU;
				}
				// Stops sounds left playing from a round's end before the menu is rebuilt.
				if (ActualGameState==GameState.MAIN_MENU){
					
					snd_TickTack.stop();
					snd_Applause.stop();
					snd_OhNo.stop();
					
					//Oberflaeche aufbauen
					scene.attachChild(MenuBackground);
					scene.attachChild(ButtonNewGame);
					scene.attachChild(ButtonHighScore);
					scene.attachChild(ButtonQuit);
					if (SoundOn){
						scene.attachChild(btnSoundOn);
						scene.registerTouchArea(btnSoundOn);
					}
					else {
						scene.attachChild(btnSoundOff);
						scene.registerTouchArea(btnSoundOff);
					}
					scene.registerTouchArea(ButtonNewGame);
					scene.registerTouchArea(ButtonQuit);
					scene.registerTouchArea(ButtonHighScore);
					
					
					
					// No block handles IN_MAIN_MENU, so the menu just waits for a button or key to
					// change state.
					ActualGameState=GameState.IN_MAIN_MENU;
				}
				
				if (ActualGameState==GameState.CREATE_GRID){
					calcGridSize();   
					//Levelgrafiken zusammensuchen und Grid erzeugen
					GameGrid = new Grid(currentGridX, currentGridY, scene, GetRandomTextureRegion(), getVertexBufferObjectManager(), SPRITE_X_SCALE, SPRITE_Y_SCALE, CAMERA_WIDTH, CAMERA_HEIGHT);
					ActualGameState=GameState.IN_GAME;
					if (SoundOn){
						scene.attachChild(btnSoundOn);
						scene.registerTouchArea(btnSoundOn);
					}
					else {
						scene.attachChild(btnSoundOff);
						scene.registerTouchArea(btnSoundOff);
					}
				}
				// The sound button is removed and reattached on every pass, which moves it to the
				// end of the scene's children after any grid changes.
				if (ActualGameState==GameState.IN_GAME){
					//Score ermitteln und neues grid erzeugen
					scene.detachChild(btnSoundOn);
					scene.unregisterTouchArea(btnSoundOn);
					scene.detachChild(btnSoundOff);
					scene.unregisterTouchArea(btnSoundOff);
					
					// A selection is scored only once at least two tiles are picked: from 400, a
					// right pick gives 500 and a 4x3 grid, a wrong one gives 350 and a 3x3 grid.
					if (GameGrid.numSelected()>1){
																  
						boolean Right;
						Right=GameGrid.CheckDoubles();
						if (Right){
							if (SoundOn)snd_Right.play();
							ActualScore=ActualScore+100;
						}
						else {
							if (SoundOn)snd_Wrong.play();
							ActualScore=ActualScore-50;
						}
						
						// Any exception from the detach is ignored.
						try {
							scene.detachChild(ScoreText);
						} 
						catch (Exception e) {
							// do nothing
						}
						ScoreText = new Text(0, 0, mFont, "Score: "+String.valueOf(ActualScore), getVertexBufferObjectManager());
						ScoreText.setPosition(0, 0);
						scene.attachChild(ScoreText);
						
						calcGridSize();
						// The old grid is destroyed before the new one is built, so each selection
						// starts a fresh grid.
						GameGrid.Destroy(scene);
						GameGrid = new Grid(currentGridX, currentGridY, scene, GetRandomTextureRegion(), getVertexBufferObjectManager(), SPRITE_X_SCALE, SPRITE_Y_SCALE, CAMERA_WIDTH, CAMERA_HEIGHT);
						}
					if (SoundOn){
						scene.attachChild(btnSoundOn);
						scene.registerTouchArea(btnSoundOn);
					}
					else {
						scene.attachChild(btnSoundOff);
						scene.registerTouchArea(btnSoundOff);
					}
					}
				// Set by the timer when a round ends. Only a score strictly above the saved one is
				// stored, so a tie shows "Your score"; applause and oh-no play without a SoundOn
				// check because their volume is already zero when sound is off.
				if (ActualGameState==GameState.SHOW_LAST_SCORE){
					//Hintergrund Bild auf die Scene legen
					scene.attachChild(MenuBackground);
					//Button Back aktiv schalten
					scene.attachChild(ButtonBack);
					scene.registerTouchArea(ButtonBack);
					if (SoundOn){
						scene.attachChild(btnSoundOn);
						scene.registerTouchArea(btnSoundOn);
					}
					else {
						scene.attachChild(btnSoundOff);
						scene.registerTouchArea(btnSoundOff);
					}
					LoadTopScore();
					if (ActualScore>TopScore) {
						SaveTopScore(ActualScore);
						TopScoreText = new Text(0, 0, mFont, "New top score: "+String.valueOf(ActualScore), getVertexBufferObjectManager());
						snd_Applause.play();
					} 
					else {
						TopScoreText = new Text(0, 0, mFont, "Your score: "+String.valueOf(ActualScore), getVertexBufferObjectManager());
						snd_OhNo.play();
					}   
					TopScoreText.setScale(1);
					TopScoreText.setPosition((CAMERA_WIDTH)/2-TopScoreText.getWidth()/2, CAMERA_HEIGHT/2-TopScoreText.getHeightScaled()/2);
					scene.attachChild(TopScoreText);
					// Reuses the high-score state, so Back or the back key returns to the main
					// menu through CLOSE_HIGHSCORE_MENU.
					ActualGameState=GameState.IN_HIGHSCORE_MENU;
				}
			}
	    });
		
	  //UpdateHandler für die TimerControl
	  TimerHandler MyTimer=new TimerHandler(1f, true,new ITimerCallback() {
		  
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Counts during CREATE_GRID too, since that state lasts at most one update before
				// IN_GAME.
				if (ActualGameState==GameState.IN_GAME || ActualGameState==GameState.CREATE_GRID){
					RemainingTime--;
					// The tick-tack starts with ten seconds left; its volume is zeroed first when
					// sound is off, in case it was restored elsewhere.
					if (RemainingTime==10){
						if (SoundOn==false)snd_TickTack.setVolume(0);
						snd_TickTack.play();
					}
					
					try {
						scene.detachChild(ScoreText);
						scene.detachChild(CountDownText);
					} 
					catch (Exception e) {
						// do nothing
					}                             
					// Score and countdown texts are rebuilt every second; the countdown is
					// right-aligned to the camera's top edge.
					ScoreText = new Text(0, 0, mFont, "Score: "+String.valueOf(ActualScore), getVertexBufferObjectManager());
					ScoreText.setPosition(0, 0);
					scene.attachChild(ScoreText);
					
					CountDownText = new Text(0, 0, mFont, String.valueOf(RemainingTime)+" ", getVertexBufferObjectManager());
					CountDownText.setPosition(CAMERA_WIDTH-CountDownText.getWidth(), 0);
					scene.attachChild(CountDownText);
					// The round ends only in IN_GAME; the grid, texts and sound button are removed
					// here because SHOW_LAST_SCORE only attaches.
					if (RemainingTime==0 && ActualGameState==GameState.IN_GAME){
						//Fertig. Grid entfernen
						GameGrid.Destroy(scene);
						ActualGameState=GameState.SHOW_LAST_SCORE;
						scene.detachChild(ScoreText);
						scene.detachChild(CountDownText);
						scene.detachChild(btnSoundOn);
						scene.unregisterTouchArea(btnSoundOn);
						scene.detachChild(btnSoundOff);
						scene.unregisterTouchArea(btnSoundOff);
					}
				}
			}
	  });
	  mEngine.registerUpdateHandler(MyTimer);
	  return scene;
   }
   
   
   /**
    * Math.random()*5 truncates to 0 to 4, so adding 1 picks 1 to 5 with equal chance: 0.63 gives
    * 3.15, then 3, then 4, the androids set.
    */
   private ITextureRegion[] GetRandomTextureRegion(){
	   int rand=(int)(Math.random()*5)+1;
	   switch (rand) {
	     case 1: return AnimalsTextureRegions;
	     case 2: return ObjectsTextureRegions;
	     case 3: return LettersTextureRegions;
	     case 4: return AndroidsTextureRegions;
	     case 5: return FlagsTextureRegions;
	     default: return AnimalsTextureRegions;
	   }
   }
   
   /**
    * Ends the activity; reached only from the Quit button.
    */
   private void QuitGame()
   {
	   this.finish();
   }
   
   //Score speichern und laden
   private void LoadTopScore(){
	   // Reads 0 when no top score was ever saved, so any positive first score becomes the top
	   // score.
	   settings = getSharedPreferences("GlobalSettings", MODE_PRIVATE);
	   TopScore=settings.getInt("TopScore", 0);
   }
   
   /**
    * commit writes the preference synchronously; its boolean result is not checked.
    */
   private void SaveTopScore(int score){
	   settings = getSharedPreferences("GlobalSettings", MODE_PRIVATE);
	   SharedPreferences.Editor prefEditor = settings.edit();
	   prefEditor.putInt("TopScore", score);
	   prefEditor.commit();
   }
   
   /**
    * Persists the current SoundOn value so onCreateEngineOptions restores it next launch.
    */
   private void SaveSound(){
	   settings = getSharedPreferences("GlobalSettings", MODE_PRIVATE);
	   SharedPreferences.Editor prefEditor = settings.edit();
	   prefEditor.putBoolean("SoundOn", SoundOn);
	   prefEditor.commit();
   }
      
   //Reaktionen auf die Android Tasten
   public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
	   // Back during a round or in the high-score screen is consumed here; every other key, and
	   // back in other states, goes to the superclass.
	   boolean KeyResponse=true;
	   if(pKeyCode == KeyEvent.KEYCODE_BACK ) {
		  if (ActualGameState==GameState.IN_GAME || ActualGameState==GameState.CREATE_GRID) {
			  // Grid, texts and the sound button are removed here, because MAIN_MENU only attaches
			  // and never detaches them. Scene and grid belong to the update thread, so the round is
			  // discarded there, on its next update, unless it has ended by then.
			  runOnUpdateThread(new Runnable() {
				  public void run() {
					  if (ActualGameState!=GameState.IN_GAME) return;
					  GameGrid.Destroy(scene);
					  ActualGameState=GameState.MAIN_MENU;
					  scene.detachChild(ScoreText);
					  scene.detachChild(CountDownText);
					  scene.detachChild(btnSoundOff);
					  scene.detachChild(btnSoundOn);
					  scene.unregisterTouchArea(btnSoundOff);
					  scene.unregisterTouchArea(btnSoundOn);
				  }
			  });
			  return KeyResponse;
		  }
		  // Covers both the high-score screen and the end-of-round screen, since both use this
		  // state.
		  if (ActualGameState==GameState.IN_HIGHSCORE_MENU) {
			  ActualGameState=GameState.CLOSE_HIGHSCORE_MENU;
			  return KeyResponse;
		  }
	   }
	   KeyResponse = super.onKeyDown(pKeyCode, pEvent);
	   return KeyResponse;
	   
	}
	
	/**
	 * Reads /etc/hosts line by line; the first line containing "admob" shows a non-cancelable
	 * dialog whose OK button finishes the given activity, and the method returns after that first
	 * match. Any exception ends the check without a dialog, and the finally block closes the
	 * reader.
	 */
	public static void CheckADBlock(final Activity act) {
		   BufferedReader in = null;
		   try {
			   in = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/hosts")));
			   String line;
			   
			   while((line = in.readLine()) != null) {
				   if(line.contains("admob")) {
					   //Anti Adblocker Dialog
					   final AlertDialog alertDialog;
					   alertDialog = new AlertDialog.Builder(act).create();
					   alertDialog.setCancelable(false);
					   alertDialog.setTitle("AdBlocker found!");
					   alertDialog.setMessage("Sorry! This game can only be executed if no AdBlocker is installed on the device! If you don't like Ads, buy the AdFree version.");
					   alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						   public void onClick(final DialogInterface dialog, final int which) {
							   act.finish();
						   }
						});
						alertDialog.show();
						return;
					}
				}
			} catch(Exception e) {
		} finally {
			try { if (in != null) in.close(); } catch(IOException e) {}
		}
	}
	
	
	/**
	 * Builds the view hierarchy itself: a FrameLayout holding the render surface and a banner ad
	 * anchored bottom-left.
	 */
	protected void onSetContentView() {
		//Admob Banner
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		// Banner sized AdSize.BANNER; loadAd below requests its first ad.
		final AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView.refreshDrawableState();
		adView.setVisibility(AdView.VISIBLE);
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
		   
		// Create an ad request.
		final AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		   
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(mEngine, this);
		
		// Copies the superclass's surface layout parameters into FrameLayout parameters so the
		// render surface can be added to the frame.
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) SimpleBaseGameActivity.createSurfaceViewLayoutParams());
		
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the render surface, so the banner is drawn over the game view.
		frameLayout.addView(adView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutParams);
	}
}
