/*
 * Runs one memory-pair card game screen inside a retained support Fragment. It builds a shuffled
 * deck of paired cards from built-in resource tables, shows each card as a ViewFlipper tile on a
 * RelativeLayout, and hosts a banner ad. Settings come from the fragment arguments and the saved
 * instance state in onCreateView. init, called from onStart, deals the deck into cardsArray only
 * while it is empty, then sizes and places the tiles after the first layout pass. Each onStart
 * starts a new Watcher over the same cardsArray and layout; onStop copies its counters back, and
 * showDialog turns them into a score for FinishDialog.
 */
package com.valtatra.hry.pexesofree;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The fragment registers itself as the click handler for the zoom and size buttons and as the
 * request listener of the banner ad, so both interfaces are implemented here.
 */
public class PexesoFragment extends Fragment implements View.OnClickListener,
		RequestListener {

	// Time,attempt,highscore,type-graphic or sound,size of card,pexeso
	// type(alphabet,animal, mix),number of card on desk
	public static final String SIZEX = "sizex";
	public static final String SIZEY = "sizey";
	public static final String GAMETIME = "GAMETIME";
	public static final String ATTEMPT = "ATTEMPT";
	public static final String HIGHSCORE = "HIGHSCORE";
	public static final String PEXESOSET = "PEXESOSET";
	public static final String PEXESOTYPE = "PEXESOTYPE";
	public static final String ADSFAILED = "adsfailed";
	public static final String FIXEDSIZE = "fixedsize";
	public static final String ZOOM = "zoom";
	public static final String MINSCORE = "MINSCORE";
	/**
	 * DATASCORE carries the computed score to FinishDialog, next to GAMETIME, ATTEMPT and
	 * HIGHSCORE.
	 */
	public static final String DATASCORE = "SCORE";
	private static final String LOG_TAG = "Banner";
	/**
	 * The card desktop view, looked up again on every onStart. init, the resize methods and the
	 * graphic-set loader all read it, so it must be set before any of them runs.
	 */
	private RelativeLayout layout;
	/**
	 * Game time as last copied from the watcher; showDialog divides it by 1000 before scoring.
	 */
	private long gameTime = 0;
	private int gameAttempt = 0;
	private int score = 0;
	/**
	 * Number of tiles across (x drives leftMargin) and down (y drives topMargin); init may shrink
	 * both to fit the available items.
	 */
	private int sizeX;
	private int sizeY;
	private String highScore;
	/**
	 * 0 selects the graphic tables, 1 the sound tables, and any other value the mixed tables; the
	 * value 2 also changes how init builds each pair.
	 */
	private int pexesoType = 0;
	private int pexesoSet = 0;
	/**
	 * First entry of the loaded table. Every tile uses it as its back image, and in mixed mode the
	 * picture card takes its sound from it.
	 */
	private CardInfo backCard = null;
	/**
	 * 1 keeps tiles square and centred, 0 stretches them to fill each cell; a new game starts with
	 * 1.
	 */
	private int fixedSize = 1;
	public int zoom = 0;
	protected Card[] cards = new Card[2];
	/**
	 * The dealt deck, shared with the Watcher. Because the instance is retained it outlives view
	 * rebuilds, and init deals only while it is empty.
	 */
	protected final ArrayList<Card> cardsArray = new ArrayList<Card>();
	private RefreshHandler handler;
	protected Watcher watcher;
	/**
	 * Ad failure count handed to each new Watcher and read back from the watcher when state is
	 * saved.
	 */
	private int adsFailed = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Retaining the instance keeps cardsArray and the other fields across configuration
		// changes, which is what lets init reuse a deck that was already dealt.
		setRetainInstance(true);
		System.gc();

		final View view = inflater.inflate(R.layout.game_layout, container,
				false);

		// restore state of game
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(GAMETIME)) {
			gameTime = savedInstanceState.getLong(GAMETIME);
		}

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(ATTEMPT)) {
			gameAttempt = savedInstanceState.getInt(ATTEMPT);
		}

		// Each saved value is read only when its key is present, so a first start keeps the field
		// defaults.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("score")) {
			highScore = savedInstanceState.getString("score");
		}

		if (savedInstanceState != null
				&& savedInstanceState.containsKey("pexesotype")) {
			pexesoType = savedInstanceState.getInt("pexesotype");
		}

		if (savedInstanceState != null
				&& savedInstanceState.containsKey("pexesoset")) {
			pexesoSet = savedInstanceState.getInt("pexesoset");
		}

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(FIXEDSIZE)) {
			fixedSize = savedInstanceState.getInt(FIXEDSIZE);
		}

		if (savedInstanceState != null && savedInstanceState.containsKey(ZOOM)) {
			zoom = savedInstanceState.getInt(ZOOM);
		}

		// get parameters from Bundle args
		final Bundle bundle = getArguments();

		// getArguments must not return null here. The arguments are read after the saved values
		// above, so for highScore, pexesoType and pexesoSet an argument overwrites any restored
		// value. The sizes default to 2 by 2.
		sizeX = bundle.getInt("rows", 2);
		sizeY = bundle.getInt("columns", 2);
		highScore = bundle.getString("score");
		// A missing score argument becomes an empty string, so the value passed on to FinishDialog
		// is never null.
		if (highScore == null) {
			highScore = "";
		}
		pexesoType = bundle.getInt("pexesotype", 0);
		pexesoSet = bundle.getInt("pexesoset", 0);

		// restore state of game
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(SIZEX)) {
			// These saved sizes are read after the arguments. A grid that init shrank on an
			// earlier run therefore wins over the size requested in the arguments.
			sizeX = savedInstanceState.getInt(SIZEX);
		}

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(SIZEY)) {
			sizeY = savedInstanceState.getInt(SIZEY);
		}

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(ADSFAILED)) {
			adsFailed = savedInstanceState.getInt(ADSFAILED);
		}

		final Button bZoom = (Button) view.findViewById(R.id.zoom);
		bZoom.setOnClickListener(this);

		final Button bDyn = (Button) view.findViewById(R.id.dynamicSize);
		bDyn.setOnClickListener(this);

		// The button backgrounds mirror the current flags: list_ns when tiles stretch (0) and
		// list_s when they are fixed, zoom_sn for zoom 0 and zoom_s otherwise. onStart repeats
		// this for the rebuilt view.
		if (fixedSize == 0) {
			bDyn.setBackgroundResource(R.drawable.list_ns);
		} else {
			bDyn.setBackgroundResource(R.drawable.list_s);
		}

		if (zoom == 0) {
			bZoom.setBackgroundResource(R.drawable.zoom_sn);
		} else {
			bZoom.setBackgroundResource(R.drawable.zoom_s);
		}

		// The banner view is built in code, given a height of 50 and added to the game_ads
		// container further down.
		final MMAdView adView = new MMAdView(getActivity());

		adView.setApid("YOUR_APID");

		final LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.game_ads);

		adView.setHeight(50);

		// getLastKnownLocation returns null when the network provider has no last fix. The result,
		// null or not, is passed to the ad request as the user location.
		final LocationManager locationManager = (LocationManager) getActivity()
				.getApplicationContext().getSystemService(
						Context.LOCATION_SERVICE);
		final String locationProvider = LocationManager.NETWORK_PROVIDER;
		final Location lastKnownLocation = locationManager
				.getLastKnownLocation(locationProvider);

		MMRequest.setUserLocation(lastKnownLocation);
		final MMRequest request = new MMRequest();

		adView.setMMRequest(request);

		adView.setId(MMSDK.getDefaultAdId());

		layout.addView(adView);

		adView.setListener(this);
		// RefreshHandler holds the ad view. onResume and onPause forward to it and check for null,
		// because the handler exists only after this method has run.
		handler = new RefreshHandler(adView);

		return view;

	}

	/**
	 * Converts a width in dp to pixels using the screen density, then reports whether the screen
	 * is at least that wide. For example, 320 dp at density 2.0 is 640 px, so a 720 px wide screen
	 * fits and a 600 px one does not.
	 */
	protected boolean canFit(final int width) {

		final int widthPixels = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, width, getResources()
						.getDisplayMetrics());
		final DisplayMetrics displayMetrics = getResources()
				.getDisplayMetrics();

		return displayMetrics.widthPixels >= widthPixels;

	}

	@Override
	public void onResume() {
		super.onResume();
		if (handler != null) {
			handler.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (handler != null) {
			handler.onPause();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The desktop is emptied first because init adds a new ViewFlipper for every card on each
		// start; this keeps tiles from an earlier start from staying under the new ones.
		layout = (RelativeLayout) getView().findViewById(R.id.desktop);
		layout.removeAllViews();
		init();

		// The buttons are looked up from the root view and restyled from the same flags as in
		// onCreateView, since onClick may have changed the flags in the meantime.
		if (fixedSize == 0) {
			((Button) layout.getRootView().findViewById(R.id.dynamicSize))
					.setBackgroundResource(R.drawable.list_ns);
		} else {
			((Button) layout.getRootView().findViewById(R.id.dynamicSize))
					.setBackgroundResource(R.drawable.list_s);
		}

		if (zoom == 0) {
			((Button) layout.getRootView().findViewById(R.id.zoom))
					.setBackgroundResource(R.drawable.zoom_sn);
		} else {
			((Button) layout.getRootView().findViewById(R.id.zoom))
					.setBackgroundResource(R.drawable.zoom_s);
		}

		// set watcher to control removing cards from desktop
		watcher = new Watcher(cardsArray, layout);
		// A new Watcher is made on every start, over the same cardsArray and layout. It is seeded
		// with the attempt count, time and ad failure count kept in the fragment, and receives a
		// back reference through pexeso before start is called.
		watcher.setRunning(true);
		watcher.attempt = gameAttempt;
		watcher.setGameTime(gameTime);
		watcher.pexeso = this;
		watcher.adsFailed = adsFailed;
		watcher.start();
	}

	@Override
	public void onStop() {
		super.onStop();

		// pause game
		watcher.setRunning(false);
		// The counters are read after setRunning(false), so the fragment keeps the values the
		// watcher ended with. The next onStart seeds a new watcher with them.
		gameAttempt = watcher.attempt;
		gameTime = watcher.getGameTime();
		// Only the tile views are removed here; the Card objects stay in cardsArray for the next
		// onStart to lay out again.
		layout.removeAllViews();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {

		// save state of game
		outState.putLong(GAMETIME, gameTime);
		outState.putInt(ATTEMPT, gameAttempt);

		outState.putInt(ATTEMPT, gameAttempt);
		// Fields are saved rather than live watcher values, except adsFailed, which is read from
		// the watcher and so needs onStart to have run first. gameTime and gameAttempt hold
		// whatever onStop or showDialog last copied.
		outState.putString(HIGHSCORE, highScore);
		outState.putInt(PEXESOTYPE, pexesoType);
		outState.putInt(PEXESOSET, pexesoSet);
		// Saving sizeX and sizeY keeps any shrink made by init, so a restored game uses the grid
		// that was actually dealt.
		outState.putInt(SIZEX, sizeX);
		outState.putInt(SIZEY, sizeY);

		outState.putInt(FIXEDSIZE, fixedSize);
		outState.putInt(ZOOM, zoom);
		outState.putInt(ADSFAILED, watcher.adsFailed);
		super.onSaveInstanceState(outState);

	}

	// show dialog when all pairs have been collected
	public void showDialog(final String time) {

		// The final counts are copied from the watcher, so the dialog and any later save use the
		// same values.
		gameAttempt = watcher.attempt;
		gameTime = watcher.getGameTime();

		// compute score from time&attempts
		score = 1000 - ((int) (gameTime / 1000) + gameAttempt);

		// The score is 1000 minus whole seconds minus attempts. With gameTime 95000 and 20
		// attempts it is 1000 - (95 + 20) = 885. The integer division drops partial seconds, and a
		// long game such as 1200 seconds would give a negative value, which is clamped to 0 here.
		if (score < 0) {
			score = 0;
		}

		final FragmentManager fm = getActivity()
				.getSupportFragmentManager();
		final FinishDialog finishDialog = new FinishDialog();
		final Bundle bundle = new Bundle();

		// FinishDialog receives the time, the attempt count, the computed score and the high score
		// string through its arguments bundle, under the public key constants.
		bundle.putLong(GAMETIME, gameTime);
		bundle.putInt(ATTEMPT, gameAttempt);
		bundle.putInt(DATASCORE, score);
		bundle.putString(HIGHSCORE, highScore);

		finishDialog.setArguments(bundle);

		finishDialog.setShowsDialog(true);
		finishDialog.show(fm, "FinishDialog");

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Deals the deck on the first call only. Every call then installs a one-shot layout listener
	 * that creates and places a ViewFlipper tile for each card once the desktop has a size.
	 * Requires layout to be set, which onStart does before calling it.
	 */
	protected void init() {

		// generate cards only first time
		if (cardsArray.size() == 0) {
			// load selected pairs
			List<CardInfo> tmpInfo = loadCardInfo(pexesoType, pexesoSet);
			// first item is card back
			backCard = tmpInfo.get(0);
			// After the back entry is removed, every remaining index into tmpInfo is a candidate
			// item. get(0) needs a non-empty table, and only the set values listed in the loaders
			// give one.
			tmpInfo.remove(0);
			List<Card> tmpList = new ArrayList<Card>();

			// One pair fills two cells. Integer division means an odd grid leaves one cell without
			// a card; for example, 5 by 5 gives 12 pairs, which is 24 cards.
			int pocetKaret = sizeX * sizeY / 2;

			// if number of selected pairs is smaller than selected matrix, set
			// correct sizes
			while (pocetKaret > tmpInfo.size()) {
				// The larger side shrinks one step at a time until the table holds enough items.
				// With 7 by 6 and 18 items, 21 pairs is too many; sizeX drops to 6 and 18 pairs
				// fit.
				if (sizeX >= sizeY) {
					sizeX--;
				} else {
					sizeY--;
				}
				pocetKaret = sizeX * sizeY / 2;
			}

			final Random rnd = new Random();
			int idx;
			// select random pairs
			for (int i = 0; i < pocetKaret; i++) {
				// Each chosen item is removed from tmpInfo below, so no two pairs share an item.
				idx = rnd.nextInt(tmpInfo.size());
				// generate card
				Card card1;
				Card card2;
				// pexesoType=2 means mixed pairs-one content card and one sound
				// speaker
				if (pexesoType != 2) {
					// Outside mixed mode, both cards of a pair are identical copies of the item:
					// the same image, description and sound.
					card1 = new Card(null, tmpInfo.get(idx).description,
							tmpInfo.get(idx).cardId);
					card1.soundId = tmpInfo.get(idx).soundId;
					card2 = new Card(null, tmpInfo.get(idx).description,
							tmpInfo.get(idx).cardId);
					card2.soundId = tmpInfo.get(idx).soundId;
				} else {
					// In mixed mode the first card shows the speaker image with the item's sound,
					// and the second shows the item's picture with the back entry's sound. Both
					// cards keep the same description.
					card1 = new Card(null, tmpInfo.get(idx).description,
							R.drawable.speaker_card);
					card1.soundId = tmpInfo.get(idx).soundId;
					card2 = new Card(null, tmpInfo.get(idx).description,
							tmpInfo.get(idx).cardId);
					card2.soundId = backCard.soundId;
				}

				// add cards to current list
				tmpList.add(card1);
				tmpList.add(card2);

				// remove card from database
				tmpInfo.remove(idx);

			}

			// pick cards again and place them on specified positions
			while (tmpList.size() > 0) {
				// Cards are drawn at random from tmpList into cardsArray, which shuffles the deck
				// so its order no longer follows the order the pairs were built in.
				idx = rnd.nextInt(tmpList.size());
				cardsArray.add(tmpList.get(idx));
				tmpList.remove(idx);
			}
		}
		// The values are copied into final locals for the anonymous listener. They are fixed when
		// init runs, so a later size toggle does not affect this pass.
		final RelativeLayout gameLayout = layout;
		final int cardsX = sizeX;
		final int cardsY = sizeY;
		final CardInfo backInfo = backCard;
		final int fixed = fixedSize;
		final ViewTreeObserver viewTreeObserver = gameLayout
				.getViewTreeObserver();
		// Width and height are zero before the first layout pass, so the tiles are sized inside an
		// OnGlobalLayoutListener.
		viewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {

						// remove listener to avoid recall of this code
						gameLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						RelativeLayout.LayoutParams params;
						int pictureSizeXX;
						int pictureSizeYY;

						// Each cell is the space left after the 5-pixel gaps between tiles,
						// divided by the tile count. A 730 wide desktop with 6 tiles gives (730 -
						// 25) / 6 = 117, and a 500 high one with 4 tiles gives (500 - 15) / 4 =
						// 121.
						pictureSizeXX = (gameLayout.getWidth() - ((cardsX - 1) * 5))
								/ cardsX;
						pictureSizeYY = (gameLayout.getHeight() - ((cardsY - 1) * 5))
								/ cardsY;
						// smaller side is the size of a square card
						int newSize;
						if (pictureSizeXX > pictureSizeYY) {
							newSize = pictureSizeYY;
						} else {
							newSize = pictureSizeXX;
						}
						int currentCard = 0;
						int marginX = 0;
						int marginY = 0;
						// if size is fixed, keep it square and compute margins
						if (fixed == 1) {
							// Centres the square grid. With 117 px tiles the grid is 25 + 702 =
							// 727 wide, so marginX is (730 - 727) / 2 = 1, and marginY is (500 -
							// (15 + 468)) / 2 = 8. When fixed is 0 the margins stay 0 and each
							// cell keeps its own width and height.
							marginX = (gameLayout.getWidth() - ((cardsX - 1) * 5 + cardsX
									* newSize)) / 2;
							marginY = (gameLayout.getHeight() - ((cardsY - 1) * 5 + cardsY
									* newSize)) / 2;
							pictureSizeXX = newSize;
							pictureSizeYY = newSize;
						}

						// place cards to corresponding positions
						for (int x = 0; x < cardsX; x++) {
							// Cards are taken column by column, so the card index equals x *
							// cardsY + y. The size check stops the loop early when an odd grid has
							// one card fewer than it has cells.
							for (int y = 0; (y < cardsY)
									&& (currentCard < cardsArray.size()); y++, currentCard++) {
								// flipper switches between back, front and empty image
								final ViewFlipper flipper = new ViewFlipper(
										getActivity());
								flipper.setVisibility(View.VISIBLE);
								final ImageView imFront = new ImageView(
										getActivity());
								final ImageView imBack = new ImageView(
										getActivity());
								final ImageView imEmpty = new ImageView(
										getActivity());
								final Card card = cardsArray.get(currentCard);
								// set layouting parameters
								params = new RelativeLayout.LayoutParams(
										pictureSizeXX, pictureSizeYY);
								// In the example above, the tile with x = 2 starts 1 + 2 * 117 + 2
								// * 5 = 245 pixels from the left.
								params.leftMargin = marginX + x * pictureSizeXX
										+ x * 5;
								params.topMargin = marginY + y * pictureSizeYY
										+ y * 5;
								// store to card
								card.layoutParams = params;
								// set pictures from current cart
								imFront.setBackgroundResource(card.idResource);
								imBack.setBackgroundResource(backInfo.cardId);
								// Resource id 0 clears the background, which leaves the third
								// child blank.
								imEmpty.setBackgroundResource(0);
								// set display of pair back and front
								// image(fastly replace and turn rear image)
								flipper.addView(imBack, 0, params);
								flipper.addView(imFront, 1, params);
								flipper.addView(imEmpty, 2, params);
								// The child order is fixed: 0 is the back, 1 the front and 2 the
								// empty image. card.state is used directly as the child index, so
								// state values must stay within 0 to 2. setDynamicSize and
								// setFixedSize also resize the children by these indices.
								flipper.setDisplayedChild(card.state);

								// set listener for display first or second
								// image(normal display/turnd image)
								flipper.setOnTouchListener(new TouchListener(
										card));

								// set properties to card
								card.imageView = imFront;
								// The card keeps references to its flipper and its front image.
								// The resize methods reach a tile only through card.flipper, so
								// they need this pass to have run.
								card.flipper = flipper;

								// add current card to layout
								gameLayout.addView(flipper, params);
							}
						}

					}

				});
	}

	/**
	 * Chooses the table by type: 0 graphic, 1 sound, and any other value mixed, which includes the
	 * mixed mode 2 that init treats specially.
	 */
	private List<CardInfo> loadCardInfo(final int type, final int set) {

		if (type == 0) {
			return loadGraphCardInfo(set);
		} else if (type == 1) {
			return loadSoundCardInfo(set);
		} else {
			return loadMixCardInfo(set);
		}
	}

	// return selected pairs of cards
	private List<CardInfo> loadMixCardInfo(final int set) {

		// table with card records
		final List<CardInfo> tmpList = new ArrayList<CardInfo>();

		// Every table starts with its back entry at index 0, which init removes and uses as
		// backCard. Any set not listed here gives an empty list.
		switch (set) {

		case 0:
			// first card means card back
			tmpList.add(new CardInfo(R.drawable.backside_animal, R.raw.tick,
					"logo"));
			tmpList.add(new CardInfo(R.drawable.mix_basset, R.raw.mix_basset,
					"mix_basset"));
			tmpList.add(new CardInfo(R.drawable.mix_bear, R.raw.mix_bear,
					"mix_bear"));
			tmpList.add(new CardInfo(R.drawable.mix_cat, R.raw.mix_cat,
					"mix_cat"));
			tmpList.add(new CardInfo(R.drawable.mix_chicken,
					R.raw.mix_chicken, "mix_chicken"));
			tmpList.add(new CardInfo(R.drawable.mix_cow, R.raw.mix_cow,
					"mix_cow"));
			tmpList.add(new CardInfo(R.drawable.mix_dolphin,
					R.raw.mix_dolphin, "mix_dolphin"));
			tmpList.add(new CardInfo(R.drawable.mix_duck, R.raw.mix_duck,
					"mix_duck"));
			tmpList.add(new CardInfo(R.drawable.mix_elephant,
					R.raw.mix_elephant, "mix_elephant"));
			tmpList.add(new CardInfo(R.drawable.mix_gorilla,
					R.raw.mix_gorilla, "mix_gorilla"));
			tmpList.add(new CardInfo(R.drawable.mix_goat, R.raw.mix_goat,
					"mix_goat"));
			tmpList.add(new CardInfo(R.drawable.mix_hawk, R.raw.mix_hawk,
					"mix_hawk"));
			tmpList.add(new CardInfo(R.drawable.mix_hog_grunts,
					R.raw.mix_hog_grunts, "mix_hog_grunts"));
			tmpList.add(new CardInfo(R.drawable.mix_horse, R.raw.mix_horse,
					"mix_horse"));
			tmpList.add(new CardInfo(R.drawable.mix_lion, R.raw.mix_lion,
					"mix_lion"));
			tmpList.add(new CardInfo(R.drawable.mix_mosquito,
					R.raw.mix_mosquito, "mix_mosquito"));
			tmpList.add(new CardInfo(R.drawable.mix_owl, R.raw.mix_owl,
					"mix_owl"));
			tmpList.add(new CardInfo(R.drawable.mix_peacock,
					R.raw.mix_peacock, "mix_peacock"));
			tmpList.add(new CardInfo(R.drawable.mix_rattlesnake,
					R.raw.mix_rattlesnake, "mix_rattlesnake"));
			tmpList.add(new CardInfo(R.drawable.mix_rooster,
					R.raw.mix_rooster, "mix_rooster"));
			tmpList.add(new CardInfo(R.drawable.mix_sheep, R.raw.mix_sheep,
					"mix_sheep"));
			tmpList.add(new CardInfo(R.drawable.mix_tiger, R.raw.mix_tiger,
					"mix_tiger"));
			break;

		case 1:
			tmpList.add(new CardInfo(R.drawable.alphabet_backside,
					R.raw.tick, "logo"));
			// Each alphabet entry pairs a letter image with the matching sound. The digit entries
			// use p-prefixed resource names, with the digit itself as the description.
			tmpList.add(new CardInfo(R.drawable.a, R.raw.a, "a"));
			tmpList.add(new CardInfo(R.drawable.b, R.raw.b, "b"));
			tmpList.add(new CardInfo(R.drawable.c, R.raw.c, "c"));
			tmpList.add(new CardInfo(R.drawable.d, R.raw.d, "d"));
			tmpList.add(new CardInfo(R.drawable.e, R.raw.e, "e"));
			tmpList.add(new CardInfo(R.drawable.f, R.raw.f, "f"));
			tmpList.add(new CardInfo(R.drawable.g, R.raw.g, "g"));
			tmpList.add(new CardInfo(R.drawable.h, R.raw.h, "h"));
			tmpList.add(new CardInfo(R.drawable.i, R.raw.i, "i"));
			tmpList.add(new CardInfo(R.drawable.j, R.raw.j, "j"));
			tmpList.add(new CardInfo(R.drawable.k, R.raw.k, "k"));
			tmpList.add(new CardInfo(R.drawable.l, R.raw.l, "l"));
			tmpList.add(new CardInfo(R.drawable.m, R.raw.m, "m"));
			tmpList.add(new CardInfo(R.drawable.n, R.raw.n, "n"));
			tmpList.add(new CardInfo(R.drawable.o, R.raw.o, "o"));
			tmpList.add(new CardInfo(R.drawable.p, R.raw.p, "p"));
			tmpList.add(new CardInfo(R.drawable.q, R.raw.q, "q"));
			tmpList.add(new CardInfo(R.drawable.r, R.raw.r, "r"));
			tmpList.add(new CardInfo(R.drawable.s, R.raw.s, "s"));
			tmpList.add(new CardInfo(R.drawable.t, R.raw.t, "t"));
			tmpList.add(new CardInfo(R.drawable.v, R.raw.v, "v"));
			tmpList.add(new CardInfo(R.drawable.w, R.raw.w, "w"));
			tmpList.add(new CardInfo(R.drawable.x, R.raw.x, "x"));
			tmpList.add(new CardInfo(R.drawable.y, R.raw.y, "y"));
			tmpList.add(new CardInfo(R.drawable.z, R.raw.z, "z"));

			tmpList.add(new CardInfo(R.drawable.p0, R.raw.p0, "0"));
			tmpList.add(new CardInfo(R.drawable.p1, R.raw.p1, "1"));
			tmpList.add(new CardInfo(R.drawable.p2, R.raw.p2, "2"));
			tmpList.add(new CardInfo(R.drawable.p3, R.raw.p3, "3"));
			tmpList.add(new CardInfo(R.drawable.p4, R.raw.p4, "4"));
			tmpList.add(new CardInfo(R.drawable.p5, R.raw.p5, "5"));
			tmpList.add(new CardInfo(R.drawable.p6, R.raw.p6, "6"));
			tmpList.add(new CardInfo(R.drawable.p7, R.raw.p7, "7"));
			tmpList.add(new CardInfo(R.drawable.p8, R.raw.p8, "8"));
			tmpList.add(new CardInfo(R.drawable.p9, R.raw.p9, "9"));
			break;

		// Set 10 joins the animal list and the alphabet list. Only index 0 is removed in init, so
		// the second backside entry stays among the playable items.
		case 10:
			tmpList.add(new CardInfo(R.drawable.backside, R.raw.tick, "pdclogo"));
			tmpList.add(new CardInfo(R.drawable.mix_basset, R.raw.mix_basset,
					"mix_basset"));
			tmpList.add(new CardInfo(R.drawable.mix_bear, R.raw.mix_bear,
					"mix_bear"));
			tmpList.add(new CardInfo(R.drawable.mix_cat, R.raw.mix_cat,
					"mix_cat"));
			tmpList.add(new CardInfo(R.drawable.mix_chicken,
					R.raw.mix_chicken, "mix_chicken"));
			tmpList.add(new CardInfo(R.drawable.mix_cow, R.raw.mix_cow,
					"mix_cow"));
			tmpList.add(new CardInfo(R.drawable.mix_dolphin,
					R.raw.mix_dolphin, "mix_dolphin"));
			tmpList.add(new CardInfo(R.drawable.mix_duck, R.raw.mix_duck,
					"mix_duck"));
			tmpList.add(new CardInfo(R.drawable.mix_elephant,
					R.raw.mix_elephant, "mix_elephant"));
			tmpList.add(new CardInfo(R.drawable.mix_gorilla,
					R.raw.mix_gorilla, "mix_gorilla"));
			tmpList.add(new CardInfo(R.drawable.mix_goat, R.raw.mix_goat,
					"mix_goat"));
			tmpList.add(new CardInfo(R.drawable.mix_hawk, R.raw.mix_hawk,
					"mix_hawk"));
			tmpList.add(new CardInfo(R.drawable.mix_hog_grunts,
					R.raw.mix_hog_grunts, "mix_hog_grunts"));
			tmpList.add(new CardInfo(R.drawable.mix_horse, R.raw.mix_horse,
					"mix_horse"));
			tmpList.add(new CardInfo(R.drawable.mix_lion, R.raw.mix_lion,
					"mix_lion"));
			tmpList.add(new CardInfo(R.drawable.mix_mosquito,
					R.raw.mix_mosquito, "mix_mosquito"));
			tmpList.add(new CardInfo(R.drawable.mix_owl, R.raw.mix_owl,
					"mix_owl"));
			tmpList.add(new CardInfo(R.drawable.mix_peacock,
					R.raw.mix_peacock, "mix_peacock"));
			tmpList.add(new CardInfo(R.drawable.mix_rattlesnake,
					R.raw.mix_rattlesnake, "mix_rattlesnake"));
			tmpList.add(new CardInfo(R.drawable.mix_rooster,
					R.raw.mix_rooster, "mix_rooster"));
			tmpList.add(new CardInfo(R.drawable.mix_sheep, R.raw.mix_sheep,
					"mix_sheep"));
			tmpList.add(new CardInfo(R.drawable.mix_tiger, R.raw.mix_tiger,
					"mix_tiger"));

			tmpList.add(new CardInfo(R.drawable.alphabet_backside,
					R.raw.tick, "logo"));
			tmpList.add(new CardInfo(R.drawable.a, R.raw.a, "a"));
			tmpList.add(new CardInfo(R.drawable.b, R.raw.b, "b"));
			tmpList.add(new CardInfo(R.drawable.c, R.raw.c, "c"));
			tmpList.add(new CardInfo(R.drawable.d, R.raw.d, "d"));
			tmpList.add(new CardInfo(R.drawable.e, R.raw.e, "e"));
			tmpList.add(new CardInfo(R.drawable.f, R.raw.f, "f"));
			tmpList.add(new CardInfo(R.drawable.g, R.raw.g, "g"));
			tmpList.add(new CardInfo(R.drawable.h, R.raw.h, "h"));
			tmpList.add(new CardInfo(R.drawable.i, R.raw.i, "i"));
			tmpList.add(new CardInfo(R.drawable.j, R.raw.j, "j"));
			tmpList.add(new CardInfo(R.drawable.k, R.raw.k, "k"));
			tmpList.add(new CardInfo(R.drawable.l, R.raw.l, "l"));
			tmpList.add(new CardInfo(R.drawable.m, R.raw.m, "m"));
			tmpList.add(new CardInfo(R.drawable.n, R.raw.n, "n"));
			tmpList.add(new CardInfo(R.drawable.o, R.raw.o, "o"));
			tmpList.add(new CardInfo(R.drawable.p, R.raw.p, "p"));
			tmpList.add(new CardInfo(R.drawable.q, R.raw.q, "q"));
			tmpList.add(new CardInfo(R.drawable.r, R.raw.r, "r"));
			tmpList.add(new CardInfo(R.drawable.s, R.raw.s, "s"));
			tmpList.add(new CardInfo(R.drawable.t, R.raw.t, "t"));
			tmpList.add(new CardInfo(R.drawable.v, R.raw.v, "v"));
			tmpList.add(new CardInfo(R.drawable.w, R.raw.w, "w"));
			tmpList.add(new CardInfo(R.drawable.x, R.raw.x, "x"));
			tmpList.add(new CardInfo(R.drawable.y, R.raw.y, "y"));
			tmpList.add(new CardInfo(R.drawable.z, R.raw.z, "z"));

			tmpList.add(new CardInfo(R.drawable.p0, R.raw.p0, "0"));
			tmpList.add(new CardInfo(R.drawable.p1, R.raw.p1, "1"));
			tmpList.add(new CardInfo(R.drawable.p2, R.raw.p2, "2"));
			tmpList.add(new CardInfo(R.drawable.p3, R.raw.p3, "3"));
			tmpList.add(new CardInfo(R.drawable.p4, R.raw.p4, "4"));
			tmpList.add(new CardInfo(R.drawable.p5, R.raw.p5, "5"));
			tmpList.add(new CardInfo(R.drawable.p6, R.raw.p6, "6"));
			tmpList.add(new CardInfo(R.drawable.p7, R.raw.p7, "7"));
			tmpList.add(new CardInfo(R.drawable.p8, R.raw.p8, "8"));
			tmpList.add(new CardInfo(R.drawable.p9, R.raw.p9, "9"));
			break;

		default:
			break;

		}
		return tmpList;
	}

	private List<CardInfo> loadGraphCardInfo(final int set) {

		final List<CardInfo> tmpList = new ArrayList<CardInfo>();
		// Every graphic table gives each card the same tick sound, so these pairs differ only by
		// image.
		switch (set) {

		case 0:
			tmpList.add(new CardInfo(R.drawable.backside_toys, R.raw.tick,
					"pdclogo"));
			tmpList.add(new CardInfo(R.drawable.balon, R.raw.tick, "balon"));
			tmpList.add(new CardInfo(R.drawable.balonky, R.raw.tick, "balonky"));
			tmpList.add(new CardInfo(R.drawable.beruska, R.raw.tick, "beruska"));
			tmpList.add(new CardInfo(R.drawable.bubinek, R.raw.tick, "bubinek"));
			tmpList.add(new CardInfo(R.drawable.houba, R.raw.tick, "houba"));
			tmpList.add(new CardInfo(R.drawable.hruska, R.raw.tick, "hruska"));
			tmpList.add(new CardInfo(R.drawable.jablko, R.raw.tick, "jablko"));
			tmpList.add(new CardInfo(R.drawable.kaca, R.raw.tick, "kaca"));
			tmpList.add(new CardInfo(R.drawable.kostka, R.raw.tick, "kostka"));
			tmpList.add(new CardInfo(R.drawable.kuzel, R.raw.tick, "kuzel"));
			tmpList.add(new CardInfo(R.drawable.kyblik, R.raw.tick, "kyblik"));
			tmpList.add(new CardInfo(R.drawable.motyl, R.raw.tick, "motyl"));
			tmpList.add(new CardInfo(R.drawable.mrkev, R.raw.tick, "mrkev"));
			tmpList.add(new CardInfo(R.drawable.nakladak, R.raw.tick,
					"nakladak"));
			tmpList.add(new CardInfo(R.drawable.nanuk, R.raw.tick, "nanuk"));
			tmpList.add(new CardInfo(R.drawable.paleta, R.raw.tick, "paleta"));
			tmpList.add(new CardInfo(R.drawable.pastelky, R.raw.tick,
					"pastelky"));
			tmpList.add(new CardInfo(R.drawable.trubka, R.raw.tick, "trubka"));
			break;

		case 1:
			final String vecernicekName = "vecernicek_";

			tmpList.add(new CardInfo(R.drawable.vecernicek_backside,
					R.raw.tick, "logo"));

			// Builds the names vecernicek_1 to vecernicek_32 and resolves each with getIdentifier,
			// which returns 0 when no drawable has that name; the description is just the number.
			// layout must already be set, because its context supplies the package name.
			for (int i = 1; i < 33; i++) {
				final String nameID = vecernicekName + Integer.toString(i);
				final int drawableResourceId = this.getResources()
						.getIdentifier(nameID, "drawable",
								layout.getContext().getPackageName());

				tmpList.add(new CardInfo(drawableResourceId, R.raw.tick,
						Integer.toString(i)));
			}

			break;

		case 2:
			final String znackyName = "znacky_";

			tmpList.add(new CardInfo(R.drawable.znacky_backside, R.raw.tick,
					"logo"));

			// Uses the same scheme for the znacky_ drawables, giving 32 items after the back
			// entry.
			for (int i = 1; i < 33; i++) {
				final String nameID = znackyName + Integer.toString(i);
				final int drawableResourceId = this.getResources()
						.getIdentifier(nameID, "drawable",
								layout.getContext().getPackageName());

				tmpList.add(new CardInfo(drawableResourceId, R.raw.tick,
						Integer.toString(i)));
			}

			break;

		case 10:
			// Set 10 joins sets 0, 1 and 2, for 19 + 33 + 33 = 85 entries. Only the first back
			// entry is removed in init, so the two later backside entries can be dealt as ordinary
			// pairs.
			tmpList.add(new CardInfo(R.drawable.backside, R.raw.tick, "pdclogo"));
			tmpList.add(new CardInfo(R.drawable.balon, R.raw.tick, "balon"));
			tmpList.add(new CardInfo(R.drawable.balonky, R.raw.tick, "balonky"));
			tmpList.add(new CardInfo(R.drawable.beruska, R.raw.tick, "beruska"));
			tmpList.add(new CardInfo(R.drawable.bubinek, R.raw.tick, "bubinek"));
			tmpList.add(new CardInfo(R.drawable.houba, R.raw.tick, "houba"));
			tmpList.add(new CardInfo(R.drawable.hruska, R.raw.tick, "hruska"));
			tmpList.add(new CardInfo(R.drawable.jablko, R.raw.tick, "jablko"));
			tmpList.add(new CardInfo(R.drawable.kaca, R.raw.tick, "kaca"));
			tmpList.add(new CardInfo(R.drawable.kostka, R.raw.tick, "kostka"));
			tmpList.add(new CardInfo(R.drawable.kuzel, R.raw.tick, "kuzel"));
			tmpList.add(new CardInfo(R.drawable.kyblik, R.raw.tick, "kyblik"));
			tmpList.add(new CardInfo(R.drawable.motyl, R.raw.tick, "motyl"));
			tmpList.add(new CardInfo(R.drawable.mrkev, R.raw.tick, "mrkev"));
			tmpList.add(new CardInfo(R.drawable.nakladak, R.raw.tick,
					"nakladak"));
			tmpList.add(new CardInfo(R.drawable.nanuk, R.raw.tick, "nanuk"));
			tmpList.add(new CardInfo(R.drawable.paleta, R.raw.tick, "paleta"));
			tmpList.add(new CardInfo(R.drawable.pastelky, R.raw.tick,
					"pastelky"));
			tmpList.add(new CardInfo(R.drawable.trubka, R.raw.tick, "trubka"));

			final String vecernicekName2 = "vecernicek_";

			tmpList.add(new CardInfo(R.drawable.vecernicek_backside,
					R.raw.tick, "logo"));

			for (int i = 1; i < 33; i++) {
				final String nameID = vecernicekName2 + Integer.toString(i);
				final int drawableResourceId = this.getResources()
						.getIdentifier(nameID, "drawable",
								layout.getContext().getPackageName());

				tmpList.add(new CardInfo(drawableResourceId, R.raw.tick,
						Integer.toString(i)));
			}

			final String znackyName2 = "znacky_";

			tmpList.add(new CardInfo(R.drawable.znacky_backside, R.raw.tick,
					"logo"));

			for (int i = 1; i < 33; i++) {
				final String nameID = znackyName2 + Integer.toString(i);
				final int drawableResourceId = this.getResources()
						.getIdentifier(nameID, "drawable",
								layout.getContext().getPackageName());

				tmpList.add(new CardInfo(drawableResourceId, R.raw.tick,
						Integer.toString(i)));
			}
			break;

		default:
			break;

		}
		return tmpList;
	}

	private List<CardInfo> loadSoundCardInfo(final int type) {

		final List<CardInfo> tmpList = new ArrayList<CardInfo>();
		// This is called with the set number. Every sound card shows the same speaker image, so a
		// pair can be told apart only by its sound.
		switch (type) {

		case 0:
			tmpList.add(new CardInfo(R.drawable.backside_animal, R.raw.tick,
					"logo"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.mix_duck,
					"mix_duck"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.big_dog,
					"big_dog"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.birds,
					"birds"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.bluejay,
					"bluejay"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.cat, "cat"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.turkey,
					"turkey"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.cow, "cow"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.dog, "dog"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.mix_sheep,
					"mix_sheep"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.gorilla,
					"gorilla"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.horse,
					"horse"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.chipmunk,
					"chipmunk"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.killdeer,
					"killdeer"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.lion,
					"lion"));
			tmpList.add(new CardInfo(R.drawable.speaker_card,
					R.raw.peacock_bird, "peacock_bird"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.rex, "rex"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.rooster,
					"rooster"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.pig, "pig"));

			break;

		case 1:
			tmpList.add(new CardInfo(R.drawable.alphabet_backside,
					R.raw.tick, "logo"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.a, "a"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.b, "b"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.c, "c"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.d, "d"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.e, "e"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.f, "f"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.g, "g"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.h, "h"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.i, "i"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.j, "j"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.k, "k"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.l, "l"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.m, "m"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.n, "n"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.o, "o"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p, "p"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.q, "q"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.r, "r"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.s, "s"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.t, "t"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.v, "v"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.w, "w"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.x, "x"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.y, "y"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.z, "z"));

			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p0, "0"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p1, "1"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p2, "2"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p3, "3"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p4, "4"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p5, "5"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p6, "6"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p7, "7"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p8, "8"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p9, "9"));

			break;
		// Set 10 combines the animal sounds with extra sounds and with the alphabet and digit
		// sounds.
		case 10:
			tmpList.add(new CardInfo(R.drawable.backside, R.raw.tick, "pdclogo"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.alarm,
					"alarm"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.mix_duck,
					"mix_duck"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.big_dog,
					"big_dog"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.birds,
					"birds"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.bluejay,
					"bluejay"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.cat, "cat"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.turkey,
					"turkey"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.cow, "cow"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.dog, "dog"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.gong, "gong"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.gorilla,
					"gorilla"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.horse,
					"horse"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.chipmunk,
					"chipmunk"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.killdeer,
					"killdeer"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.lion,
					"lion"));
			tmpList.add(new CardInfo(R.drawable.speaker_card,
					R.raw.peacock_bird, "peacock_bird"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.rex, "rex"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.rooster,
					"rooster"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.pig, "pig"));
			tmpList.add(new CardInfo(R.drawable.speaker_card,
					R.raw.police_siren, "police_siren"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.clock,
					"clock"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.slap,
					"slap"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.train,
					"train"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.mix_sheep,
					"mix_sheep"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.a, "a"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.b, "b"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.c, "c"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.d, "d"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.e, "e"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.f, "f"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.g, "g"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.h, "h"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.i, "i"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.j, "j"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.k, "k"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.l, "l"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.m, "m"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.n, "n"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.o, "o"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p, "p"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.q, "q"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.r, "r"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.s, "s"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.t, "t"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.v, "v"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.w, "w"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.x, "x"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.y, "y"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.z, "z"));

			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p0, "0"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p1, "1"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p2, "2"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p3, "3"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p4, "4"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p5, "5"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p6, "6"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p7, "7"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p8, "8"));
			tmpList.add(new CardInfo(R.drawable.speaker_card, R.raw.p9, "9"));
			break;
		default:
			break;

		}
		return tmpList;

	}

	@Override
	public void onClick(final View view) {

		// Each button toggles a 0/1 flag and swaps the button background. The break after the
		// first branch makes each click flip the flag exactly once.
		switch (view.getId()) {
		case R.id.zoom:

			final Button zoomButton = (Button) layout.getRootView()
					.findViewById(R.id.zoom);

			// Only the flag and the button image change here; the tiles are not placed again for
			// zoom.
			if (zoom == 0) {
				zoom = 1;
				zoomButton.setBackgroundResource(R.drawable.zoom_s);
				break;
			}
			zoom = 0;

			zoomButton.setBackgroundResource(R.drawable.zoom_sn);
			break;

		case R.id.dynamicSize:

			final Button bDyn = (Button) layout.getRootView().findViewById(
					R.id.dynamicSize);

			// Switching the size mode places the existing tiles again at once through setFixedSize
			// or setDynamicSize, without rebuilding them, so the tiles from init's layout pass
			// must already exist.
			if (fixedSize == 0) {
				fixedSize = 1;
				bDyn.setBackgroundResource(R.drawable.list_s);
				setFixedSize();
				break;
			}
			fixedSize = 0;
			bDyn.setBackgroundResource(R.drawable.list_ns);
			setDynamicSize();
			break;

		default:
			break;
		}
	}

	/**
	 * Stretches the tiles to fill the desktop. Each cell is width / sizeX by height / sizeY, the
	 * tile is 5 pixels smaller on each axis so the gap sits inside the cell, and there are no
	 * centring margins. On a 730 by 500 desktop with 6 by 4 tiles, the cells are 121 by 125, the
	 * tiles 116 by 120, and the tile with x = 2 starts at 242.
	 */
	private void setDynamicSize() {

		RelativeLayout.LayoutParams params;
		int pictureSizeY;
		int pictureSizeX;

		pictureSizeX = layout.getWidth() / sizeX;
		pictureSizeY = layout.getHeight() / sizeY;

		final int marginY = 0;
		final int marginX = 0;
		int currentCard = 0;
		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; (y < sizeY) && (currentCard < cardsArray.size()); y++, currentCard++) {
				final Card card = cardsArray.get(currentCard);
				params = new RelativeLayout.LayoutParams(pictureSizeX - 5,
						pictureSizeY - 5);
				params.topMargin = marginY + y * pictureSizeY;
				params.leftMargin = marginX + x * pictureSizeX;

				// The flipper and all three of its children get the new size, and
				// card.layoutParams is replaced so it matches the current placement.
				card.flipper.setLayoutParams(params);
				// store to card
				card.layoutParams = params;
				// Children are reached by index 0 to 2, the order in which init added them.
				card.flipper.getChildAt(0).getLayoutParams().height = pictureSizeY - 5;
				card.flipper.getChildAt(0).getLayoutParams().width = pictureSizeX - 5;
				card.flipper.getChildAt(1).getLayoutParams().height = pictureSizeY - 5;
				card.flipper.getChildAt(1).getLayoutParams().width = pictureSizeX - 5;
				card.flipper.getChildAt(2).getLayoutParams().height = pictureSizeY - 5;
				card.flipper.getChildAt(2).getLayoutParams().width = pictureSizeX - 5;
			}
		}
	}

	/**
	 * Repeats the square layout from init on the existing tiles, using the current layout size and
	 * grid, so switching back to fixed gives the same positions as the first pass.
	 */
	private void setFixedSize() {

		RelativeLayout.LayoutParams params;
		int pictureSizeXX;
		int pictureSizeYY;

		pictureSizeXX = (layout.getWidth() - ((sizeX - 1) * 5)) / sizeX;
		pictureSizeYY = (layout.getHeight() - ((sizeY - 1) * 5)) / sizeY;
		// smaller side is the size of a square card
		if (pictureSizeXX > pictureSizeYY) {
			pictureSizeXX = pictureSizeYY;
		} else {
			pictureSizeYY = pictureSizeXX;
		}
		int currentCard = 0;
		// keep cards square and center them with margins
		final int marginX = (layout.getWidth() - ((sizeX - 1) * 5 + sizeX
				* pictureSizeXX)) / 2;
		final int marginY = (layout.getHeight() - ((sizeY - 1) * 5 + sizeY
				* pictureSizeXX)) / 2;
		pictureSizeYY = pictureSizeXX;

		// place cards to corresponding positions
		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; (y < sizeY) && (currentCard < cardsArray.size()); y++, currentCard++) {
				final Card card = cardsArray.get(currentCard);
				params = new RelativeLayout.LayoutParams(pictureSizeXX,
						pictureSizeYY);
				params.leftMargin = marginX + x * pictureSizeXX + x * 5;
				params.topMargin = marginY + y * pictureSizeYY + y * 5;
				card.flipper.setLayoutParams(params);
				// store to card
				card.layoutParams = params;
				card.flipper.getChildAt(0).getLayoutParams().height = pictureSizeXX;
				card.flipper.getChildAt(0).getLayoutParams().width = pictureSizeXX;
				card.flipper.getChildAt(1).getLayoutParams().height = pictureSizeXX;
				card.flipper.getChildAt(1).getLayoutParams().width = pictureSizeXX;
				card.flipper.getChildAt(2).getLayoutParams().height = pictureSizeXX;
				card.flipper.getChildAt(2).getLayoutParams().width = pictureSizeXX;
			}
		}
	}

	/**
	 * The ad listener callbacks do nothing, so ad loading and failures change no game state here.
	 */
	@Override
	public void MMAdOverlayClosed(final MMAd arg0) {

	}

	@Override
	public void MMAdOverlayLaunched(final MMAd arg0) {
	}

	@Override
	public void MMAdRequestIsCaching(final MMAd arg0) {

	}

	@Override
	public void onSingleTap(final MMAd arg0) {

	}

	@Override
	public void requestCompleted(final MMAd arg0) {

	}

	@Override
	public void requestFailed(final MMAd arg0, final MMException exception) {

	}
}
