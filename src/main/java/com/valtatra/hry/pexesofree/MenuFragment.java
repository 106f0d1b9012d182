/*
 * Runs the game's main menu: it restores the saved custom board size, play type and nine
 * high-score strings from shared preferences, and wires the level, type and score entries to this
 * fragment's click handler. Picking a level fixes a board size and the matching high-score slot,
 * then opens a set-choice dialog; the chosen set later reaches updatePexesoSet, which saves
 * preferences and swaps in the game fragment. A score string handed back in the "score" argument
 * is routed to its slot by its first field and saved. A banner and an interstitial are set up, and
 * repeated failures of a given kind briefly hold back menu clicks.
 */
package com.valtatra.hry.pexesofree;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

/**
 * Acts as click handler for every menu entry and as request listener for the banner ad.
 */
public class MenuFragment extends Fragment implements View.OnClickListener, RequestListener{

    public static final String PREFS_NAME = "pexesoPreference";
    public static final String CUSTOM_SIZE_X = "customSizeX";
    public static final String CUSTOM_SIZE_Y = "customSizeY";

    public static final String PEXESO_TYPE = "pexesotype";
    public static  final  String HIGHSCORE_LEVEL_1 = "hlevel1";
    public static  final  String HIGHSCORE_LEVEL_2 = "hlevel2";
    public static  final  String HIGHSCORE_LEVEL_3 = "hlevel3";
    public static  final  String HIGHSCORE_LEVEL_4Z = "hlevel4z";
    public static  final  String HIGHSCORE_LEVEL_5Z = "hlevel5z";
    public static  final  String HIGHSCORE_LEVEL_6Z = "hlevel6z";
    public static  final  String HIGHSCORE_LEVEL_7M = "hlevel7m";
    public static  final  String HIGHSCORE_LEVEL_8M = "hlevel8m";
    public static  final  String HIGHSCORE_LEVEL_9M = "hlevel9m";

    /**
     * Starting values are replaced by readData in onCreateView, whose own defaults are 6 and 5.
     */
    private int customSizeX = 5;
    private int customSizeY = 6;
    /**
     * Board size for the next game, set by a level click or by updateCustomLevel and read by
     * updatePexesoSet.
     */
    private int currentSizeX;
    private int currentSizeY;
    /**
     * Cycles through 0, 1 and 2 in changePexesoType and selects which group of three high-score
     * slots a level uses.
     */
    private int pexesoType = 0; // 0 - pictures, 1 - speaker, 2 - both
    private int pexesoSet = 0;
    /**
     * Kept so playGame can close the set dialog once the game fragment has been started.
     */
    private PexesoSetDialog editNameDialog = null;

    private String highScoreLevel1;
    private String highScoreLevel2;
    private String highScoreLevel3;
    private String highScoreLevel4z;
    private String highScoreLevel5z;
    private String highScoreLevel6z;
    private String highScoreLevel7m;
    private String highScoreLevel8m;
    private String highScoreLevel9m;

    /**
     * The high-score string passed to the next game: one of the nine slots, or "0;" for a custom
     * board.
     */
    private String highScoreCurrent;

    private final String LOG_TAG = "Banner";

    private View view;
    private RefreshHandler handler;
    private MMInterstitial interstitial;

    /**
     * Set when the view is created; onClick measures the ad wait from this moment.
     */
    private long startTime;
    /**
     * 1 after a failed request with error code 11, 0 after any successful one; waitForAds is the
     * wait in seconds.
     */
    private int adsFailed = 0;
    private int waitForAds = 15;

    public MenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.gc();
       view = inflater.inflate(R.layout.fmenu_layout, container, false);

       TextView t = (TextView) view.findViewById(R.id.level1_menu);
       t.setOnClickListener(this);
       t = (TextView) view.findViewById(R.id.level2_menu);
       t.setOnClickListener(this);
       t = (TextView) view.findViewById(R.id.level3_menu);
       t.setOnClickListener(this);
       t = (TextView) view.findViewById(R.id.levelX_menu);
       t.setOnClickListener(this);
       t = (TextView) view.findViewById(R.id.score_menu);
       t.setOnClickListener(this);

       // Must come before showPexesoType so the button shows the stored type and not the field's
       // starting 0.
       readData();

        final Button buttonPexesoType = (Button) view.findViewById(R.id.textPexesoType);
        buttonPexesoType.setOnClickListener(this);
        showPexesoType(pexesoType);

        // Score passed back from a finished game
        Bundle barg = getArguments();
        String score  = null;
        // A missing "score" becomes "", so updateScore still reloads preferences but stores
        // nothing.
        if(barg != null){
            score = barg.getString("score");
            if(score == null){
                score = "";
            }
            updateScore(score);
        }

        // Ads
        startTime = System.currentTimeMillis();
        MMSDK.initialize(getActivity());
        MMSDK.setLogLevel(2);

        //Create the ad, set the ad's properties and apply the request
        MMAdView bannerAd = new MMAdView(getActivity());
        bannerAd.setApid("146837");

        // Set location information
        LocationManager locationManager = (LocationManager)getActivity().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // May be null when no network fix is known; it is handed on as it is.
        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        MMRequest.setUserLocation(lastKnownLocation);

        final MMRequest request = new MMRequest();
        bannerAd.setMMRequest(request);

        bannerAd.setId(MMSDK.getDefaultAdId());

        // Add the ad to the view.
        final LinearLayout adViewLayout = (LinearLayout) view.findViewById(R.id.menu_layout);
        adViewLayout.addView(bannerAd);

        //Set the listener
        bannerAd.setListener(this);
        // Created here, so onResume and onPause skip it until a view exists.
        handler = new RefreshHandler(bannerAd);

        // Interstitials ad
        interstitial = new MMInterstitial(getActivity());
        MMRequest irequest = new MMRequest();
        interstitial.setMMRequest(irequest);
        interstitial.setApid("146838");
        return view;
    }

    /**
     * Keeps the custom size for the next setup dialog and as the size of the game about to start,
     * then asks for a set.
     */
    public void  updateCustomLevel(int x, int y){
       currentSizeX = customSizeX = x;
       currentSizeY = customSizeY = y;

        showSetDialog();
    }

    /**
     * Relies on currentSizeX, currentSizeY and highScoreCurrent having been set by a level click
     * or updateCustomLevel.
     */
    public void updatePexesoSet(int set){
        pexesoSet = set;
        playGame(currentSizeX, currentSizeY, highScoreCurrent);
    }

    public void updateScore(String score){
       // Reloads first so the eight slots not being replaced are written back unchanged by
       // saveData.
       readData();

       if(score.length() >= 1){
           // get splitted score - first word
           String[] splits = score.split(";");
           if(splits.length > 0) {
               if(splits[0].equals("1")) highScoreLevel1 = score;
               if(splits[0].equals("2")) highScoreLevel2 = score;
               if(splits[0].equals("3")) highScoreLevel3 = score;
               if(splits[0].equals("4")) highScoreLevel4z = score;
               if(splits[0].equals("5")) highScoreLevel5z = score;
               if(splits[0].equals("6")) highScoreLevel6z = score;
               if(splits[0].equals("7")) highScoreLevel7m = score;
               if(splits[0].equals("8")) highScoreLevel8m = score;
               if(splits[0].equals("9")) highScoreLevel9m = score;
           }
           saveData();
       }
    }

    public void playGame(int x, int y, String score){
        final FragmentManager fm = getFragmentManager();
        // Save data first
        saveData();

        if(fm != null) {
            final FragmentTransaction ft = fm.beginTransaction();
            final Fragment newContent = new PexesoFragment();
            final Bundle args = new Bundle();
            args.putInt("rows", x);
            args.putInt("columns", y);
            args.putInt("pexesotype", pexesoType);
            args.putInt("pexesoset", pexesoSet);
            args.putString("score", score);
            newContent.setArguments(args);
            // Replaces the container that holds this fragment; the back-stack entry lets the back
            // key return to the menu.
            ft.replace(getId(), newContent, "PexesoFragment");
            ft.addToBackStack("PexesoFragment");
            ft.commit();
        }
        // Dismiss dialog
        if(editNameDialog != null){
            editNameDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        // With 15 seconds to wait and 6.7 elapsed, integer division gives 6 and the toast reports
        // 9; clicks pass again once 15 whole seconds have gone by.
        if(adsFailed == 1) // try to download ads needs time
        {
            long currentTime = System.currentTimeMillis();
            long timeDiffSec  = (currentTime - startTime)/1000;

            if(timeDiffSec < waitForAds)
            {
                Toast.makeText(getActivity(), String.format(getResources().getString(R.string.waiting4ads), waitForAds - timeDiffSec), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Level 1 uses a 3x4 board, level 2 uses 4x5 and level 3 uses 6x6; each level takes slot
        // 1, 2 or 3 for type 0, slot 4, 5 or 6 for type 1 and slot 7, 8 or 9 otherwise.
        switch (v.getId())
        {
            case R.id.textPexesoType:
                changePexesoType();
                break;
            case R.id.level1_menu:
                showAdInter();
                if(pexesoType == 0) highScoreCurrent = highScoreLevel1;
                else {
                    if (pexesoType == 1) highScoreCurrent = highScoreLevel4z;
                    else highScoreCurrent = highScoreLevel7m;
                }
                currentSizeX = 3;
                currentSizeY = 4;
                showSetDialog();
                break;
            case R.id.level2_menu:
                showAdInter();
                if(pexesoType == 0) highScoreCurrent = highScoreLevel2;
                else {
                    if (pexesoType == 1) highScoreCurrent = highScoreLevel5z;
                    else highScoreCurrent = highScoreLevel8m;
                }
                currentSizeX = 4;
                currentSizeY = 5;
                showSetDialog();
                break;
            case R.id.level3_menu:
                showAdInter();
                if(pexesoType == 0) highScoreCurrent = highScoreLevel3;
                else {
                    if (pexesoType == 1) highScoreCurrent = highScoreLevel6z;
                    else highScoreCurrent = highScoreLevel9m;
                }
                currentSizeX = 6;
                currentSizeY = 6;
                showSetDialog();
                break;
            case R.id.levelX_menu:
                showAdInter();
                // A custom board has no saved slot and asks for its size before the set dialog
                // appears.
                highScoreCurrent = "0;";
                showSetupDialog();
                break;
            case R.id.score_menu:
                showHighscore();
                break;
            default:
                break;
        }
    }

    /**
     * Starts an interstitial fetch and shows the ad as soon as the request completes.
     */
    private void showAdInter(){
        // Prepare interstitial
        interstitial.fetch();
        interstitial.setListener(new RequestListener.RequestListenerImpl(){
            @Override
            public void requestCompleted(MMAd ad){
                // display ad
                interstitial.display();
            }
        });
    }

    private void changePexesoType(){
        // 0 becomes 1, 1 becomes 2, and 2 wraps back to 0.
        pexesoType++;
        if(pexesoType > 2) pexesoType = 0;
        showPexesoType(pexesoType);
    }

    private void showPexesoType(int type){

        Button button = (Button) view.findViewById(R.id.textPexesoType);
        // The height is read before the icon changes and restored afterwards, so the compound
        // drawable cannot make the button taller. Before the first layout it reads 0 and is not
        // restored.
        int h = button.getHeight();
        Drawable du;
        if(type == 0){
            button.setText(R.string.button_pexeso_type1);
            du = getResources().getDrawable(R.drawable.cards);
        }
        else {
            if(type == 1) {
                button.setText(R.string.button_pexeso_type2);
                du = getResources().getDrawable(R.drawable.speaker_th);
            }
            else {
                button.setText(R.string.button_pexeso_type3);
                du = getResources().getDrawable(R.drawable.cards_a_speaker);
            }
        }
        ScaleDrawable sd = new ScaleDrawable(du, Gravity.CENTER_VERTICAL, 10, button.getHeight() - 15);
        // Halves the icon's intrinsic size, so a 64x48 image is drawn at 32x24.
        du.setBounds(0, 0, (int)(du.getIntrinsicWidth()*0.5), (int)(du.getIntrinsicHeight()*0.5));
        button.setCompoundDrawables(sd.getDrawable(), null, null, null);
        if (h > 0)
            button.setHeight(h);
    }

    /**
     * Opens the size dialog filled with the last custom size.
     */
    private void showSetupDialog(){
        final FragmentManager fm = getFragmentManager();
        final CustomSetupDialog editNameDialog = new CustomSetupDialog();
        final Bundle args = new Bundle();
        args.putInt(CUSTOM_SIZE_X, customSizeX);
        args.putInt(CUSTOM_SIZE_Y, customSizeY);
        editNameDialog.setArguments(args);
        editNameDialog.show(fm, "CustomSetupDialog");
    }

    private void showSetDialog(){
        final FragmentManager fm = getFragmentManager();
        // Stores the new dialog in the field so a later playGame can dismiss it; the play type
        // picks its layout.
        editNameDialog = new PexesoSetDialog();
        final Bundle args = new Bundle();
        args.putInt(PEXESO_TYPE, pexesoType);
        editNameDialog.setArguments(args);
        editNameDialog.show(fm, "PexesoSetDialog");
    }

    @Override
    public void onStop(){
        super.onStop();
        // Saves the preferences whenever the menu leaves the screen.
        saveData();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Sends all nine slots under the same keys used in preferences, so the score screen reads them
     * by those constants.
     */
    private void showHighscore(){
        final FragmentManager fm = getFragmentManager();
        if(fm != null) {
            final FragmentTransaction ft = fm.beginTransaction();
            final Fragment newContent = new HighscoreFragment();
            final Bundle args = new Bundle();
            args.putString(HIGHSCORE_LEVEL_1, highScoreLevel1);
            args.putString(HIGHSCORE_LEVEL_2, highScoreLevel2);
            args.putString(HIGHSCORE_LEVEL_3, highScoreLevel3);
            args.putString(HIGHSCORE_LEVEL_4Z, highScoreLevel4z);
            args.putString(HIGHSCORE_LEVEL_5Z, highScoreLevel5z);
            args.putString(HIGHSCORE_LEVEL_6Z, highScoreLevel6z);
            args.putString(HIGHSCORE_LEVEL_7M, highScoreLevel7m);
            args.putString(HIGHSCORE_LEVEL_8M, highScoreLevel8m);
            args.putString(HIGHSCORE_LEVEL_9M, highScoreLevel9m);
            newContent.setArguments(args);
            ft.replace(getId(), newContent, "HighscoreFragment");
            ft.addToBackStack("MenuFragment");

            ft.commit();
        }
    }

    private void readData(){
        // Read preferences
        SharedPreferences settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Each default score "N;" starts with its own level number, which matches the routing in
        // updateScore.
        customSizeX = settings.getInt(CUSTOM_SIZE_X, 6);
        customSizeY = settings.getInt(CUSTOM_SIZE_Y, 5);
        pexesoType = settings.getInt(PEXESO_TYPE, 0);
        highScoreLevel1 = settings.getString(HIGHSCORE_LEVEL_1, "1;");
        highScoreLevel2 = settings.getString(HIGHSCORE_LEVEL_2, "2;");
        highScoreLevel3 = settings.getString(HIGHSCORE_LEVEL_3, "3;");
        highScoreLevel4z = settings.getString(HIGHSCORE_LEVEL_4Z, "4;");
        highScoreLevel5z = settings.getString(HIGHSCORE_LEVEL_5Z, "5;");
        highScoreLevel6z = settings.getString(HIGHSCORE_LEVEL_6Z, "6;");
        highScoreLevel7m = settings.getString(HIGHSCORE_LEVEL_7M, "7;");
        highScoreLevel8m = settings.getString(HIGHSCORE_LEVEL_8M, "8;");
        highScoreLevel9m = settings.getString(HIGHSCORE_LEVEL_9M, "9;");

    }

    private void saveData(){
        SharedPreferences settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Writes every field back in one commit, which writes synchronously.
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(CUSTOM_SIZE_X, customSizeX);
        editor.putInt(CUSTOM_SIZE_Y, customSizeY);
        editor.putInt(PEXESO_TYPE, pexesoType);
        editor.putString(HIGHSCORE_LEVEL_1, highScoreLevel1);
        editor.putString(HIGHSCORE_LEVEL_2, highScoreLevel2);
        editor.putString(HIGHSCORE_LEVEL_3, highScoreLevel3);
        editor.putString(HIGHSCORE_LEVEL_4Z, highScoreLevel4z);
        editor.putString(HIGHSCORE_LEVEL_5Z, highScoreLevel5z);
        editor.putString(HIGHSCORE_LEVEL_6Z, highScoreLevel6z);
        editor.putString(HIGHSCORE_LEVEL_7M, highScoreLevel7m);
        editor.putString(HIGHSCORE_LEVEL_8M, highScoreLevel8m);
        editor.putString(HIGHSCORE_LEVEL_9M, highScoreLevel9m);
        editor.commit();
    }

    /**
     * True when an active network is connected or connecting, false when there is no active
     * network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    // Life cycle events
    @Override
    public void onResume()
    {
        super.onResume();
        if (handler != null)
        {
            handler.onResume();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (handler != null)
        {
            handler.onPause();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    // Handle Ads
    @Override
    public void requestCompleted(final MMAd ad) {
        // Any successful banner request ends the click wait in onClick.
        adsFailed = 0;
    }
    @Override
    public void requestFailed(final MMAd ad, final MMException error) {
        // Only error code 11 starts the click wait; any other error is shown as a toast.
        if(error.getCode() == 11)
        {
            adsFailed = 1;
        }
        else
            Toast.makeText(this.getActivity(), "Ads failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
    @Override
    public void MMAdOverlayLaunched(final MMAd ad) {
    }
    @Override
    public void onSingleTap(final MMAd ad) {
    }
    @Override
    public void MMAdOverlayClosed(final MMAd ad) {
    }
    @Override
    public void MMAdRequestIsCaching(final MMAd ad) {

    }

}
