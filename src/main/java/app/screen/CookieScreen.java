/*
 * Runs a fortune-cookie reveal screen on libGDX. The player taps one of three cookies, which
 * animates to the middle and splits into two halves that slide off as a dark overlay fades in. A
 * white panel then grows and the fortune text appears with share, rate and retry buttons.
 * updateAnimation advances a Phase state machine and reads taps each frame, and render draws from
 * the same shared fields according to the current phase. show must run before render, resize or
 * reset, because it creates the stage, camera, board and UI; reset starts a new round in SELECT
 * with a new fortune.
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.braravia.fortunecookies.FortuneGame;

import java.util.ArrayList;

import cookie.Cookie;
import cookie.CookieBoard;
import fortune.Fortune;

public class CookieScreen implements Screen {

	/* Constants */

	private final float fullScale = 1;
	private final float halfScale = .5f;

	/* Enums */

	private enum Phase {
		/**
		 * Phases advance in declaration order within a round: SELECT waits for a tapped cookie,
		 * PREOPEN moves it to the middle, OPEN splits it, PRESHOW grows the white panel and SHOW
		 * reveals the tables. Only reset goes back to SELECT.
		 */
		SELECT,
		PREOPEN,
		OPEN,
		PRESHOW,
		SHOW,
	}

	/**
	 * render draws nothing unless RUNNING; show and resume set RUNNING, hide and pause set PAUSED.
	 */
	private enum ScreenState {
		PAUSED,
		RUNNING
	}

	/* Instance Fields */

	private final FortuneGame game;

	/**
	 * Shared with the stage's viewport and also used to unproject raw touch coordinates into world
	 * units.
	 */
	private OrthographicCamera camera;

	private Stage stage;
	private Table contentTable;
	private Table textTable;
	private Table buttonTable;
    private Label fortuneLabel;

	private Fortune fortune;

	/**
	 * Fraction from 0 to 1 of the PREOPEN animation, clamped each frame and zeroed by reset.
	 */
	private float progress;

	private Phase phase = Phase.SELECT;
    private ScreenState state = ScreenState.PAUSED;

    /**
     * Reused for every tap: filled with screen pixels, then overwritten in place with world
     * coordinates by unproject.
     */
    private Vector3 touchPoint = new Vector3();

	private Vector2 worldSize = new Vector2();
	private Vector2 screenSize = new Vector2();

	/**
	 * -1 means no pending selection; a tap in SELECT sets it and the next updateAnimation call
	 * consumes it.
	 */
	private int selectedIndex = -1;
	/**
	 * Rotation in degrees applied to the two halves in OPEN, with opposite signs, so they tilt
	 * apart.
	 */
	private int wobble = 0;

	/**
	 * Alpha of the black overlay; it rises by delta per frame in OPEN while below .5, so it
	 * settles slightly above .5.
	 */
	private float darkness = 0;

	private CookieBoard board;

	/**
	 * Bottom-left corner of a cookie-sized box centred in the world; cookie and half positions are
	 * offsets from it.
	 */
	private Vector2 center = new Vector2();
	private Vector2 leftHalfPos = new Vector2();
	private Vector2 rightHalfPos = new Vector2();

	private Vector2 cookieSize = new Vector2(350, 350);	
	private Vector2 buttonSize = new Vector2(123, 120);
    private Vector2 halfSize = new Vector2(100, 80);

	/**
	 * targetOffset is the final width and height of the white panel in screen pixels; slideOffset
	 * is its current size, starting at zero.
	 */
	private Vector2 targetOffset = new Vector2();
	private Vector2 slideOffset = new Vector2();

	/**
	 * While true, updateAnimation returns at once, freezing both phase changes and tap handling.
	 */
	private Boolean busy = false;

	/**
	 * The last element is the cookie animated in PREOPEN; it is also drawn last, on top.
	 */
	private ArrayList<Cookie> cookies = new ArrayList<Cookie>();

	/* Constructors */

    public CookieScreen(final FortuneGame game) {
        this.game = game;
    }

    /* Methods */

	private Table buildUi() {
		// Builds the hidden overlay: a text table over a button table inside a full-screen table.
		// It needs stage, worldSize and fortune set first. The share listeners read the fortune
		// field at click time, so after reset they pass the new text.
		ImageButton.ImageButtonStyle rateStyle = new ImageButton.ImageButtonStyle();
        rateStyle.up = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("ic_star_rate_white_18dp.png"))));

        Button rateButton = new ImageButton(rateStyle);
        rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.rateApp();
            }

        });

        ImageButton.ImageButtonStyle shareStyle = new ImageButton.ImageButtonStyle();
        shareStyle.up = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("ic_share_white_18dp.png"))));

        Button shareButton = new ImageButton(shareStyle);
        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.share();
            }

        });

		ImageButton.ImageButtonStyle retryStyle = new ImageButton.ImageButtonStyle();
		retryStyle.up = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("retry.png"))));

		Button retryButton = new ImageButton(retryStyle);
		retryButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                reset();
            }

        });

		ImageButton.ImageButtonStyle fbStyle = new ImageButton.ImageButtonStyle();
		fbStyle.up = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("social-facebook.png"))));

		Button fbButton = new ImageButton(fbStyle);
        fbButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.shareFacebook(fortune.text);
			}

		});

		ImageButton.ImageButtonStyle instaStyle = new ImageButton.ImageButtonStyle();
        instaStyle.up = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("social-instagram.png"))));

		Button instaButton = new ImageButton(instaStyle);
        instaButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.shareInstagram(fortune.text);
            }

        });

		ImageButton.ImageButtonStyle waStyle = new ImageButton.ImageButtonStyle();
        waStyle.up = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("social-whatsapp.png"))));

		Button waButton = new ImageButton(waStyle);
        waButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.shareWhatsApp(fortune.text);
            }

        });

		ImageButton.ImageButtonStyle fbmStyle = new ImageButton.ImageButtonStyle();
        fbmStyle.up = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("social-fbmessenger.png"))));

		Button fbmButton = new ImageButton(fbmStyle);
        fbmButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.shareMessenger(fortune.text);
            }

        });

		ImageButton.ImageButtonStyle twitterStyle = new ImageButton.ImageButtonStyle();
        twitterStyle.up = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("social-twitter.png"))));

		Button twitterButton = new ImageButton(twitterStyle);
        twitterButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.shareTwitter(fortune.text);
            }

        });

		TextButton rateTextButton = new TextButton(game.strings.get("rateApp"), game.skin);
		rateTextButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.rateApp();
			}
		});

		// Wraps at the width of its textTable cell; reset replaces its text for each new fortune.
		fortuneLabel = new Label(fortune.text, game.skin);
		fortuneLabel.setAlignment(Align.center, Align.center);
		fortuneLabel.setWrap(true);
		fortuneLabel.setHeight(280);
		fortuneLabel.setFontScale(1.2f);

		textTable = new Table(game.skin);
		textTable.setZIndex(100);
		textTable.add(fortuneLabel).width(
                stage.getWidth() - 80
        ).padLeft(20).padRight(20);

		textTable.layout();

		buttonTable = new Table(game.skin);
		buttonTable.setZIndex(1);
        // The colspan of 5 puts retry alone on top of the five-button row; its bottom pad is 5% of
        // world height, e.g. 40 when the world is 800 tall.
        buttonTable.add(retryButton).width(86).height(86).padBottom(worldSize.y * .05f).colspan(5);
        buttonTable.row();
		buttonTable.add(fbButton).width(58).height(58).pad(0, 14, 0, 14);
		buttonTable.add(instaButton).width(58).height(58).pad(0, 14, 0, 14);
		buttonTable.add(waButton).width(58).height(58).pad(0, 14, 0, 14);
		buttonTable.add(fbmButton).width(58).height(58).pad(0, 14, 0, 14);
		buttonTable.add(twitterButton).width(58).height(58).pad(0, 14, 0, 14);
		buttonTable.row();
		// The third row has two buttons, which fill the first two of the five columns.
		buttonTable.add(rateButton).width(58).height(58).pad(14, 14, 0, 14);
		buttonTable.add(shareButton).width(58).height(58).pad(14, 14, 0, 14);
		buttonTable.layout();

		contentTable = new Table();
		contentTable.setFillParent(true);
		contentTable.align(Align.top);
        // With a 480x800 world, the text area is 240 tall and 420 wide and sits 210 below the top.
        contentTable.add(textTable).height(
                worldSize.y * .3f
        ).width(
                stage.getWidth() - 60
        ).padTop(
                worldSize.y * .2625f
        );
		contentTable.row();
        contentTable.add(buttonTable).width(
				stage.getWidth() - 60
		).padTop(
				worldSize.y * .08f
		);

		contentTable.layout();

		// Both tables stay hidden until the SHOW phase makes them visible.
		textTable.setVisible(false);
		buttonTable.setVisible(false);
		return contentTable;
	}

	/**
	 * Called once per frame from render with the capped delta. It first advances the current
	 * phase, then handles any new tap, so a tap's selection takes effect on the following frame.
	 */
	private void updateAnimation(float delta) {

		if (busy) {
			return;
		}

		// Offset from center that puts a half-sized sprite in the middle of the cookie box:
		// (175-50, 175-40) = (125, 135).
		Vector2 position = new Vector2(
                cookieSize.x / 2 - halfSize.x / 2, cookieSize.y / 2 - halfSize.y / 2
        );

		float multiplier = 1;

	    float animationSpeed = delta * multiplier;

		if (phase == Phase.SELECT) {

			if (selectedIndex > -1) {
				// Moving the chosen cookie to the end makes it draw on top and lets PREOPEN
				// address it as the last element.
				Cookie cookie = cookies.remove(selectedIndex);
				cookies.add(cookie);
				selectedIndex = -1;
				phase = Phase.PREOPEN;
			}

		} else if (phase == Phase.PREOPEN) {

			// At the 1/60 cap, progress rises about 0.029 per frame and reaches 1 after roughly 35
			// frames.
			progress += animationSpeed * 1.75f;

			if (progress > 1) {
				progress = 1;
			} else if (progress < 0) {
				progress = 0;
			}

			cookies.get(cookies.size() - 1).animateTo(position, progress);
			cookies.get(cookies.size() - 1).animateRotation(progress);
			cookies.get(cookies.size() - 1).animateScale(2.8f, progress);

			if (progress >= 1) {
                // Both halves start at the cookie's middle, lowered by half their scaled height
                // (80*2.8/2 = 112). The left one starts 50 units left of the middle, which is its
                // scaled-down width.
                leftHalfPos.set(
                        center.x + cookieSize.x / 2 - halfSize.x / 2,
                        center.y + cookieSize.y / 2 - (halfSize.y * 2.8f) / 2
                );
                rightHalfPos.set(
                        center.x + cookieSize.x / 2,
                        center.y + cookieSize.y / 2 - (halfSize.y * 2.8f) / 2
                );
                // The opened cookie leaves the list; the two halves drawn in OPEN stand in for it,
                // while the other two cookies remain.
                cookies.remove(cookies.size() - 1);
                phase = Phase.OPEN;
			}

		} else if (phase == Phase.OPEN) {

			if (darkness < .5f) {
				darkness += animationSpeed * 1f;
			}

			// At delta 1/60, (delta-1)^8 is about .874, so bob is about .126. The halves then move
			// about 3.8 units per frame, and the int wobble goes 0, 5, 10 … 30. A zero delta gives
			// a bob of 0, so nothing moves that frame.
			float bob = (float)(1 - Math.abs(Math.pow((animationSpeed - 1), 8)));

			if (leftHalfPos.x >= -halfSize.x * .5f) {
                leftHalfPos.x -= 30 * bob;
			}

			if (rightHalfPos.x <= worldSize.x) {
                rightHalfPos.x += 30 * bob;
			}

            if (wobble < 30) {
                wobble += 40 * bob;
            }

            // All three conditions must hold: the left half is past -50, the right half is past
            // the world's right edge, and wobble has reached 30.
            if (leftHalfPos.x < -halfSize.x * .5f && rightHalfPos.x > worldSize.x && wobble >= 30) {
				phase = Phase.PRESHOW;
			}

		} else if (phase == Phase.PRESHOW) {

			// Each axis grows by 8*target*delta, about 13% of the target per frame at the cap, so
			// it finishes in about 8 frames and may overshoot.
			if (slideOffset.x < targetOffset.x) {
				slideOffset.x += targetOffset.x * 8 * animationSpeed;
			}

            if (slideOffset.y < targetOffset.y) {
                slideOffset.y += targetOffset.y * 8 * animationSpeed;
            }

            if (slideOffset.x >= targetOffset.x && slideOffset.y >= targetOffset.y) {
				phase = Phase.SHOW;
			}

		} else if (phase == Phase.SHOW) {

			// Visibility is set again every frame and stays on until reset hides the tables.
			textTable.setVisible(true);
			buttonTable.setVisible(true);
		}

		if (Gdx.input.justTouched()) {

			// Converts the screen-pixel tap, with y pointing down, into world coordinates through
			// the viewport's camera.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            // The board-button hit test uses the tap shifted by half the button size. The
            // background can change only in SELECT or PREOPEN, and the index is stored in
            // preferences so that show restores it.
            if ((phase == Phase.SELECT || phase == Phase.PREOPEN) && board.isButtonTouched(new Vector2(
                    touchPoint.x - buttonSize.x / 2, touchPoint.y - buttonSize.y / 2))) {

				board.nextBackground();

				Gdx.app.getPreferences("fortunecookies")
						.putInteger("background", board.backgroundIndex)
						.flush();
			}

			if (phase == Phase.SELECT) {

				// Puts the tap in the same space as cookie positions: relative to center, shifted
				// by half of halfSize.
				Vector2 touchedPoint = new Vector2(touchPoint.x - center.x - halfSize.x / 2,
						touchPoint.y - center.y - halfSize.y / 2
				);

				// There is no break, so when cookies overlap, the highest index wins, which is the
				// one drawn on top.
				for (int i = 0; i < cookies.size(); i++) {

					Cookie cookie = cookies.get(i);
					if (cookie.contains(touchedPoint)) {
						selectedIndex = i;
					}
				}
			}
		}
	}

	/**
	 * Run by the retry button. It needs show to have built the tables and label first. The board's
	 * background index is kept, and three fresh cookies replace the list.
	 */
	public void reset() {

		if (game.interstitialReady) {
            game.showInterstitial();
        }

        textTable.setVisible(false);
        buttonTable.setVisible(false);

		touchPoint = new Vector3();
		selectedIndex = -1;
		progress = 0;
		darkness = 0;

		leftHalfPos = new Vector2();
		rightHalfPos = new Vector2();
		wobble = 0;

		slideOffset = new Vector2(0, 0);
		fortune = game.nextFortune();
		fortuneLabel.setText(fortune.text);

		cookies.clear();
		cookies.add(new Cookie(1));
		cookies.add(new Cookie(2));
		cookies.add(new Cookie(3));

		phase = Phase.SELECT;
	}

	//region Screen implementation

	@Override
	public void show() {

		// Assets and the fortune are loaded first, because buildUi reads fortune.text. The stage
		// is created before buildUi, which sizes its cells from it.
		game.loadAssets();
		fortune = game.nextFortune();

		camera = new OrthographicCamera();
		// The ExtendViewport keeps at least a 480x800 world and extends one axis to match other
		// aspect ratios.
		stage = new Stage(
                new ExtendViewport(480, 800, camera)
        );
		// The stage receives the button clicks, while cookie and board taps are polled through
		// Gdx.input in updateAnimation.
		Gdx.input.setInputProcessor(stage);

		// Initialize world.
		worldSize = new Vector2(stage.getViewport().getWorldWidth(), stage.getViewport().getWorldHeight());
		// Screen size is in pixels and is used for the overlay rectangles and targetOffset.
		screenSize = new Vector2(stage.getViewport().getScreenWidth(), stage.getViewport().getScreenHeight());

        center = new Vector2(worldSize.x / 2 - cookieSize.x / 2, worldSize.y / 2 - cookieSize.y / 2);

		// In a 480x800 world, the board button sits near (331, 529): each axis is inset by a
		// fraction of the world size, minus half the button. The saved background index defaults
		// to 0.
		board = new CookieBoard(new Vector2(
				worldSize.x - worldSize.x / 5.5f - buttonSize.x / 2,
				worldSize.y - worldSize.y / 3.8f - buttonSize.y / 2
		), Gdx.app.getPreferences("fortunecookies").getInteger("background", 0),
				game.backgrounds.size());

		// With a 1080x1920 screen, for example, the panel grows to 900 by 576 pixels.
		targetOffset = new Vector2(screenSize.x - 180, screenSize.y * .3f);
		slideOffset = new Vector2(0, 0);

		contentTable = buildUi();
		stage.addActor(contentTable);

		game.loadCookies();
		// Three cookies are appended to the list at startup; reset clears and refills it the same
		// way.
		cookies.add(new Cookie(1));
		cookies.add(new Cookie(2));
		cookies.add(new Cookie(3));

        state = ScreenState.RUNNING;

        if (game.interstitialReady) {
            game.showBanner();
        }
	}

	@Override
	public void dispose() {
		// Only the stage is disposed here.
		stage.dispose();
	}

	@Override
	public void hide() {
        state = ScreenState.PAUSED;
	}

	@Override
	public void pause() {
        state = ScreenState.PAUSED;
	}

	@Override
	public void render(float delta) {

        // Nothing is updated or drawn while the screen is paused or hidden.
        if (state != ScreenState.RUNNING) {
            return;
        }

        // The frame time is capped at 1/60 s, so a long frame, such as 0.1 s, advances the
        // animation by only 0.0167.
        float cappedDelta = Math.min(Gdx.graphics.getDeltaTime(), 1 / 60f);
		updateAnimation(cappedDelta);

		camera.update();

		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        stage.act(cappedDelta);
        // The batch is begun by hand for the background, plate, board button and cookies, and it
        // must be ended before stage.draw, which begins its own.
        stage.getBatch().begin();
        stage.getBatch().draw(
                game.backgrounds.get(board.backgroundIndex), 0, 0, stage.getWidth(), stage.getHeight()
        );

        stage.getBatch().draw(game.cookieTexture, center.x, center.y, cookieSize.x, cookieSize.y);
        stage.getBatch().draw(
                game.buttonTexture, board.buttonPosition.x, board.buttonPosition.y, buttonSize.x, buttonSize.y
        );

		for (Cookie cookie : cookies) {

			// Each cookie is drawn relative to center, with its origin at the middle of halfSize
			// so that scale and rotation pivot there.
			stage.getBatch().draw(
					game.cookieRegion,
                    center.x + cookie.position.x,
                    center.y + cookie.position.y,
                    halfSize.x / 2, halfSize.y / 2,
                    halfSize.x, halfSize.y,
                    cookie.scale.x, cookie.scale.y,
					cookie.rotation
			);
		}

		if(phase == Phase.PREOPEN) {

			// The batch has to be ended before ShapeRenderer begins, and blending is enabled so
			// that the darkness alpha shows through.
			stage.getBatch().end();

			Gdx.gl.glEnable(GL20.GL_BLEND);
			game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			game.shapeRenderer.setColor(new Color(0, 0, 0, darkness));
			game.shapeRenderer.rect(0, 0, screenSize.x, screenSize.y);

			game.shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			stage.getBatch().begin();

		} else if(phase == Phase.OPEN) {

			stage.getBatch().end();

			Gdx.gl.glEnable(GL20.GL_BLEND);
			game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			game.shapeRenderer.setColor(new Color(0, 0, 0, darkness));
			game.shapeRenderer.rect(0, 0, screenSize.x, screenSize.y);

			game.shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			stage.getBatch().begin();
			// Each half is 50 units wide before scaling. The left half pivots on its bottom-right
			// corner and rotates by +wobble; the right half pivots on its bottom-left corner and
			// rotates by -wobble.
			stage.getBatch().draw(game.leftHalfRegion,
                    leftHalfPos.x,
                    leftHalfPos.y,
					halfSize.x / 2, 0,
					halfSize.x / 2, halfSize.y,
					2.8f, 2.8f,
                    wobble
			);
			stage.getBatch().draw(game.rightHalfRegion,
                    rightHalfPos.x,
                    rightHalfPos.y,
					0, 0,
					halfSize.x / 2, halfSize.y,
					2.8f, 2.8f,
					-wobble
			);

		} else if(phase == Phase.PRESHOW) {

			stage.getBatch().end();

			Gdx.gl.glEnable(GL20.GL_BLEND);
			game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			game.shapeRenderer.setColor(new Color(0, 0, 0, darkness));
			game.shapeRenderer.rect(0, 0, screenSize.x, screenSize.y);

			game.shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);

			// The white panel is centred at half the screen width and at 1/1.7 of the screen
			// height, and it is sized by slideOffset; it is drawn without blending.
			game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			game.shapeRenderer.setColor(Color.WHITE);
			game.shapeRenderer.rect(
                    screenSize.x / 2 - slideOffset.x / 2,
                    screenSize.y / 1.7f - slideOffset.y / 2,
                    slideOffset.x, slideOffset.y
			);
			game.shapeRenderer.end();
            stage.getBatch().begin();

		} else if(phase == Phase.SHOW) {

			stage.getBatch().end();

			Gdx.gl.glEnable(GL20.GL_BLEND);
			game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			game.shapeRenderer.setColor(new Color(0, 0, 0, darkness));
			game.shapeRenderer.rect(0, 0, screenSize.x, screenSize.y);
			game.shapeRenderer.end();

			Gdx.gl.glDisable(GL20.GL_BLEND);
			game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			game.shapeRenderer.setColor(Color.WHITE);

			game.shapeRenderer.rect(
                    screenSize.x / 2 - slideOffset.x / 2,
                    screenSize.y / 1.7f - slideOffset.y / 2,
                    slideOffset.x, slideOffset.y
			);

			game.shapeRenderer.end();
            stage.getBatch().begin();

		} else {

			// In SELECT only the base scene and the stage are drawn; the early return skips the
			// shared tail below.
			stage.getBatch().end();
			stage.draw();
			// Asks for another frame, which keeps the animation going when continuous rendering is
			// off.
			Gdx.graphics.requestRendering();
            return;
        }

		stage.getBatch().end();
        stage.draw();
        Gdx.graphics.requestRendering();
    }

	@Override
	public void resize(int width, int height) {

		// resize can arrive before show creates the stage, hence the null check.
		if(stage != null) {

			// The camera is re-centred on the world by hand. Only worldSize and screenSize are
			// refreshed; center, the board position and the table layout keep their values from
			// show.
			stage.getViewport().update(width, height, false);
			stage.getCamera().position.set(
					new Vector3(
                            stage.getViewport().getWorldWidth() / 2, stage.getViewport().getWorldHeight() / 2, 0
                    )
			);

			worldSize = new Vector2(stage.getViewport().getWorldWidth(), stage.getViewport().getWorldHeight());
			screenSize = new Vector2(stage.getViewport().getScreenWidth(), stage.getViewport().getScreenHeight());
		}
	}

	@Override
	public void resume() {
		// Lets render run again after a pause.
		state = ScreenState.RUNNING;
	}

	//endregion
}
