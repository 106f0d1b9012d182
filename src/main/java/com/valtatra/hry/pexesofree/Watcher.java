package com.valtatra.hry.pexesofree;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Background thread that polls the cards' clicked flags about every 100 ms and drives the game. It
 * is not the UI thread, so every view change is posted to the view's own queue.
 */
public class Watcher extends Thread
{

    /**
     * Keys in soundPoolMap. Card sounds are keyed by their raw resource id, and playClickSound
     * treats id 0 as no sound.
     */
    private static final int SOUND_OF_ENDGAME = 2;
    private static final int SOUND_OF_APPLAUSE = 3;
    private ArrayList<Card> cardArray;
    public RelativeLayout layout;
    private volatile boolean running;
    /**
     * Start of the game clock in epoch milliseconds. 0 means no card has been clicked yet, and the
     * time and attempt labels are not updated until then.
     */
    private long time;
    public int adsFailed = 1;
    private long clickCounter = 0;
    public int attempt;

    public int sizeX;
    public int sizeY;

    public PexesoFragment pexeso;

    private SoundPool soundPool;
    private SparseIntArray soundPoolMap;

    /**
     * On start watcher, initialize sounds
     * @param mCardArray list of cards
     * @param mLayout the main layout
     */
    public Watcher(ArrayList<Card> mCardArray, RelativeLayout mLayout)
    {
        cardArray = mCardArray;
        attempt = 0;
        time = 0;
        layout = mLayout;

        //sound pool
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new SparseIntArray(3);

        soundPoolMap.put(SOUND_OF_ENDGAME, soundPool.load(layout.getContext(), R.raw.clinking_teaspoon, SOUND_OF_ENDGAME));
        soundPoolMap.put(SOUND_OF_APPLAUSE, soundPool.load(layout.getContext(), R.raw.small_applause, SOUND_OF_APPLAUSE));
        //uloz vsechny zvuky
        for (int i = 0; i < cardArray.size(); i++)
        {
            Card tmp = cardArray.get(i);
            //preloaduju unikatni ziduky
            if(tmp.soundId != 0)
                soundPoolMap.put(tmp.soundId, soundPool.load(layout.getContext(), tmp.soundId, 1));
        }
    }

    /** for canceling of running thread
     *
     * @param running false to stop thread
     */
    public void setRunning(boolean running)
    {
        this.running = running;
        // The next onStart makes a new watcher with its own pool.
        if (!running)
            soundPool.release();
    }

    /**
     * main watcher loop
     */
    public void run()
    {
        while (running)
        {
            //loop all cards
            for (int i = 0; i < cardArray.size(); i++)
            {
                // Card states: 0 face down, 1 face up, 2 removed as a matched pair. The flip child
                // indices in showCards, hideCards and removeCards follow the same numbering.
                Card card = cardArray.get(i);
                //kliknuto ??
                if (card.clicked)
                {
                    //spust casovac, pokud prvni
                    if (time == 0)
                        time = System.currentTimeMillis();
                    //resetuj promennou
                    card.clicked = false;
                    //mam na kliknuti nahodime zvuk
                    if (card.state == 0)
                    {
                        // showCards sets state 1 on this thread right away, so getCardsInState
                        // below already counts this card even though its flip animation runs
                        // later.
                        showCards(card);
                        playClickSound(card.soundId);
                    }
                    else if (card.state == 1)
                    {
                        //neudelam zadny ruch pokud je ve stavu 1 ..znamena odkrytna a 
                        //play sound na click
                        playClickSound(card.soundId);

                        //vetvim jestli karta jiz zoomed ? 
                        if (card.zoomed == 0)
                        {
                            // A face-up card zooms in only when pexeso.zoom is 1, but a zoomed
                            // card always zooms out.
                            if(pexeso.zoom == 1)
                            {
                                zoomInCard(card);
                            }
                        }
                        else
                            zoomOutCard(card);
                    }

                    //uz jsem klikl na dve karticky ?
                    List<Card> tmpCards = getCardsInState(1);
                    // Two face-up cards make one attempt. The pair leaves state 1 below before the
                    // next click is handled.
                    if (tmpCards.size() == 2)
                    {
                        attempt++;
                        //shodne ?
                        if (tmpCards.get(0).name.equals(tmpCards.get(1).name))
                        {
                            //cekej 
                            waitForNextAction(2000);

                            removeCards(tmpCards.get(0));
                            removeCards(tmpCards.get(1));
                            if (isEnd())
                            {
                                //setni priznak konce a ukonci behy
                                running = false;
                                // The for loop still finishes this pass, and one 100 ms wait runs,
                                // before run returns.
                                playClickSound(SOUND_OF_APPLAUSE);
                                pexeso.showDialog(getUpTime());
                            }
                        }
                        else
                        {
                            //nejsou shodne obe obratim, 
                            //TODO: pro rychle uzivatele tady vetvim jestli nemaji jiz karticky odkryte..pak neco jineho
                            waitForNextAction(3000);

                            // hideCards zooms a zoomed card out first, so its original size is
                            // back before the flip.
                            hideCards(tmpCards.get(0));
                            hideCards(tmpCards.get(1));
                        }
                    }

                }
            }
            // Poll interval. The wait also refreshes the labels between clicks.
            waitForNextAction(100);
        }
    }

    /** play sound of one click
     *
     * @param id resource id of sound
     */
    private void playClickSound(int id)
    {
        if (id != 0)
        {
            float leftVolume = 0.9f;
            float rightVolume = 0.9f;
            soundPool.play(soundPoolMap.get(id), leftVolume, rightVolume, 1, 0, 1f);
        }
    }

    /** return game time
     *
     * @return elapsed game time in milliseconds
     */
    public long getGameTime()
    {
        return System.currentTimeMillis() - time;
    }

    /** set load game
     *
     * @param time elapsed game time in milliseconds
     */
    public void setGameTime(long time)
    {
        // Stores a start time shifted back by the saved elapsed time. For example, passing 30000
        // makes getGameTime return about 30000 right away, and the clock keeps running from there.
        this.time = System.currentTimeMillis() - time;
    }

    /**
     * Wait for time, but keep updates views dynamicly
     * @param waitInMilis time in milis
     */
    private void waitForNextAction(int waitInMilis)
    {
        try
        {
            // Sleeps in 100 ms steps so the labels tick and a click can end the wait early. A wait
            // can overrun waitInMilis by up to one step. An interrupt ends the wait at once and is
            // only logged.
            long endTime = System.currentTimeMillis() + waitInMilis;
            while (System.currentTimeMillis() < endTime)
            {
                sleep(100);
                updateGameTime();
                updateGameAttempt();
                //status bar, kdyz uz klikl ..ukonci cekani
                if (checkClicks())
                    break;
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /** return game up time as string formatted
     *
     * @return up time as string
     */
    private String getUpTime()
    {
        // Hours are dropped: 3725 s gives 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, so "02:05".
        long time = getGameTime() / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", (time % 3600 / 60), (time % 60));
    }

    /**
     * update view in game
     */
    private void updateGameTime()
    {
        //jeste pred casem, neupdatuju
        if (time != 0)
        {
            final String text = String.format(layout.getResources().getString(R.string.gameTime), getUpTime());
            final TextView tv = (TextView) layout.getRootView().findViewById(R.id.duration);
            tv.post(new Runnable()
            {
                public void run()
                {
                    tv.setText(text);
                }
            });
        }
    }

    /**
     * update view of attempts
     */
    private void updateGameAttempt()
    {
        //jeste pred casem, neupdatuju
        if (time != 0)
        {
            final String text = String.format(layout.getResources().getString(R.string.gameAtempt), attempt);
            final TextView tv = (TextView) layout.getRootView().findViewById(R.id.attempt);
            tv.post(new Runnable()
            {
                public void run()
                {
                    tv.setText(text);
                }
            });
        }
    }

    /**
     * un-click all cards
     */
    private void removeClicks()
    {
        for (int i = 0; i < cardArray.size(); i++)
        {
            cardArray.get(i).clicked = false;
        }
    }

    /**
     * Checks if some card is clicked
     *
     * @return true if some card is clicked, otherwise false
     */
    private boolean checkClicks()
    {
        for (int i = 0; i < cardArray.size(); i++)
        {
            if (cardArray.get(i).clicked)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * is end of game
     * @return true if all cards has state 2, otherwise false
     */
    private boolean isEnd()
    {
        for (int i = 0; i < cardArray.size(); i++)
        {
            if (cardArray.get(i).state != 2)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Put cards with the given state in a list and return it
     * @param state searched state of card
     * @return list of cards
     */
    private List<Card> getCardsInState(int state)
    {
        List<Card> tmp = new ArrayList<>();
        for (int i = 0; i < cardArray.size(); i++)
        {
            if (cardArray.get(i).state == state)
                tmp.add(cardArray.get(i));
        }
        return tmp;
    }

    /**
     * animate zoomed-in card
     * @param card card to animate
     */
    private void zoomInCard(final Card card)
    {
        card.zoomed = 1;
        final ViewFlipper flipper = card.flipper;
        // The desktop size is read before posting. It is the bound the doubled card must stay
        // inside.
        final int desktopHeight = flipper.getRootView().findViewById(R.id.desktop).getHeight();
        final int desktopWidth = flipper.getRootView().findViewById(R.id.desktop).getWidth();
        flipper.post(new Runnable()
        {
            public void run()
            {
                // Assumes the flipper has exactly three children, indices 0 to 2 as used by the
                // flips, and all of them are resized with it.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flipper.getLayoutParams();
                // Zoom doubles the card, and if that would run past the desktop edge, the card is
                // moved back to touch that edge. With desktopHeight 800, topMargin 600 and a
                // doubled height of 300, 900 > 800, so topMargin becomes 500.
                int width = flipper.getWidth() * 2;
                int height = flipper.getHeight() * 2;

                //vytvoř si novej layout
                RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(width, height);
                //a uchovej dole a top
                //kontrola jeslti stejne to nevyleze pryc :-)
                if (params.topMargin + height > desktopHeight)
                {
                    //borrow from arround
                    newParams.topMargin = desktopHeight - height;
                }
                else
                    newParams.topMargin = params.topMargin;

                //kontrola jeslti stejne to nevyleze pryc :-)
                if (params.leftMargin + width > desktopWidth)
                {
                    //borrow from arround
                    newParams.leftMargin = desktopWidth - width;
                }
                else
                    newParams.leftMargin = params.leftMargin;
                //nastav do flipper celkovou velikost
                flipper.setLayoutParams(newParams);
                //nastav do flipper childViews velikost
                flipper.getChildAt(0).getLayoutParams().height = height;
                flipper.getChildAt(0).getLayoutParams().width = width;
                flipper.getChildAt(1).getLayoutParams().height = height;
                flipper.getChildAt(1).getLayoutParams().width = width;
                flipper.getChildAt(2).getLayoutParams().height = height;
                flipper.getChildAt(2).getLayoutParams().width = width;
            }
        });
    }

    /** zoom out card animation
     *
     * @param card card to animate
     */
    private void zoomOutCard(Card card)
    {
        card.zoomed = 0;
        final ViewFlipper flipper = card.flipper;
        // card.layoutParams holds the size and margins to restore. zoomInCard sets a new params
        // object and leaves this one as it was.
        final RelativeLayout.LayoutParams layoutParams = card.layoutParams;
        flipper.post(new Runnable()
        {
            public void run()
            {
                //vrat puvodni layout velikost
                flipper.setLayoutParams(layoutParams);
                //nastav do flipper childViews velikost
                flipper.getChildAt(0).getLayoutParams().height = layoutParams.height;
                flipper.getChildAt(0).getLayoutParams().width = layoutParams.width;
                flipper.getChildAt(1).getLayoutParams().height = layoutParams.height;
                flipper.getChildAt(1).getLayoutParams().width = layoutParams.width;
                flipper.getChildAt(2).getLayoutParams().height = layoutParams.height;
                flipper.getChildAt(2).getLayoutParams().width = layoutParams.width;
            }
        });
    }

    /**
     * flip front car on card animation
     * @param card card to show
     */
    private void showCards(final Card card)
    {
        card.state = 1;
        final ViewFlipper flipper = card.flipper;
        // adsFailed and clickCounter are copied now, so the posted toast uses their values at the
        // click. With adsFailed 1, the toast shows on the 1st, 5th, 9th and later flips, since cc
        // is the counter before the increment (0, 4, 8).
        final int ads = adsFailed;
        final long cc = clickCounter++;
        flipper.post(new Runnable()
        {
            public void run()
            {
                if(ads == 1 && cc % 4 == 0)
                    Toast.makeText(flipper.getContext(), flipper.getContext().getResources().getString(R.string.ads_failed), Toast.LENGTH_SHORT).show();
                AnimationFactory.flipCards(flipper, 0, 1, AnimationFactory.FlipDirection.LEFT_RIGHT);
            }
        });
    }

    /**
     * flip card back to its hidden side
     * @param card card to hide
     */
    private void hideCards(Card card)
    {
        //vyres i zoom..
        if (card.zoomed == 1)
            zoomOutCard(card);
        //otoc ji nahoru
        card.state = 0;
        final ViewFlipper flipper = card.flipper;
        flipper.post(new Runnable()
        {
            public void run()
            {
                AnimationFactory.flipCards(flipper, 1, 0, AnimationFactory.FlipDirection.RIGHT_LEFT);
            }
        });
    }

    /**
     * flip dissapear animation
     * @param card card to dissapear
     */
    private void removeCards(Card card)
    {
        if (card.zoomed == 1)
            zoomOutCard(card);
        // State 2 is what isEnd checks. The flip to child 2 is only the visual.
        card.state = 2;
        final ViewFlipper flipper = card.flipper;
        flipper.post(new Runnable()
        {
            public void run()
            {
                AnimationFactory.flipCards(flipper, 1, 2, AnimationFactory.FlipDirection.RIGHT_LEFT);
            }
        });
    }
}
