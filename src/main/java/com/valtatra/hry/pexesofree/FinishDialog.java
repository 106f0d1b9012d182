/*
 * End-of-game dialog that shows the elapsed time, attempts and score from its arguments. It offers
 * a name field when the score can enter the high-score list. That list is one ';'-separated
 * string: a leading tag, then score/name pairs in descending score order, at most five pairs. On
 * OK the new pair is merged in, and the resulting string, changed or not, goes to the host through
 * OnUpdateScoreListener, which onAttach requires.
 */
package com.valtatra.hry.pexesofree;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class FinishDialog extends DialogFragment implements View.OnClickListener {
	
	OnUpdateScoreListener listener;
	private int score;
	private String highScore;
	
	public interface OnUpdateScoreListener {
		public void onUpdateScore(String score);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener =  (OnUpdateScoreListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnUpdateScoreListener");
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onHiddenChanged (boolean hidden) {
		super.onHiddenChanged(hidden);
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
 
        View view = inflater.inflate(R.layout.finish_layout, container);
        
		getDialog().setTitle(R.string.app_name);

		setStyle(DialogFragment.STYLE_NORMAL, 0);
		
		Bundle bundle = getArguments();
		long time = bundle.getLong("GAMETIME",0)/1000; //milis -> seconds
		int attempt = bundle.getInt("ATTEMPT",0);
		score = bundle.getInt("SCORE",0);
		highScore = bundle.getString("HIGHSCORE");
		if (highScore==null) {
			highScore = "";
		}
		
		// Shows minutes and seconds within the hour and drops whole hours. For example, 3725 s
		// gives 3725%3600=125, then 125/60=2 and 125%60=5, so "02:05".
		String elapsedTime = String.format(Locale.getDefault(),"%02d:%02d", time%3600/60, time%60);

		Resources res = getResources();
		TextView tmpText = (TextView) view.findViewById(R.id.finishDialog_time);
		tmpText.setText(res.getString(R.string.finishTime,elapsedTime));

		tmpText = (TextView) view.findViewById(R.id.finishDialog_atempt);
		tmpText.setText(res.getString(R.string.finishAtempt,attempt));

		tmpText = (TextView) view.findViewById(R.id.finishDialog_score);
		tmpText.setText(res.getString(R.string.finishScore,score));

        Button b =(Button) view.findViewById(R.id.finishDialog_buttonok); 
        b.setOnClickListener(this);

        int minScore = getMinScore();
        // Hides the name entry when the score is below the lowest score of a full list, or when
        // getMinScore reports -2. A result of -1 (room left in the list) hides it only for a
        // negative score.
        if (score<minScore || minScore==-2) {
    		TextView tvKeyboardText = (TextView) view.findViewById(R.id.finishDialog_UserText);
    		tvKeyboardText.setVisibility(TextView.INVISIBLE);
    		
    		EditText edit = (EditText) view.findViewById(R.id.username);
    		edit.setVisibility(EditText.INVISIBLE);
        }
		return view;
	}
 
	@Override
	public void onClick(View v) {
		EditText edit = (EditText) v.getRootView().findViewById(R.id.username);
		updateScoreList(edit.getText().toString());
		listener.onUpdateScore(highScore);
		this.dismiss();
	}
	
	/**
	 * Copies higher-scoring pairs, inserts the new pair before the first score that is not higher
	 * (so ties go first), then continues copying. delka drops by one after the insert, so at most
	 * five pairs remain. For example, '1;50;A;30;B;' with 40 and name N gives '1;50;A;40;N;30;B;'.
	 * An empty name, or any parse or index error, keeps the old string.
	 */
	private void updateScoreList(String userName) {
		if (userName.length()>=1) {
			String[] firstSplit = highScore.split(";");
			try {
				String tmpScore = firstSplit[0]+";";
				boolean inserted = false;
				int delka = 5;
				for(int ix=0;ix<delka;ix++) {
					int poz_tmp = ix*2+1;
					if (poz_tmp<firstSplit.length) {
						int score_tmp = Integer.parseInt(firstSplit[poz_tmp]);
						if (score_tmp > score) {
							tmpScore = tmpScore+ firstSplit[poz_tmp]+";"+firstSplit[poz_tmp+1]+";";
						} else {
							if (!inserted) {
								tmpScore = tmpScore+ score+";"+userName+";";
								inserted = true;
								delka--;
							}
							if (ix<delka) {
								tmpScore = tmpScore+ firstSplit[poz_tmp]+";"+firstSplit[poz_tmp+1]+";";
							}
						}
					} else {
						// Reached when fewer than five pairs exist and every one is higher, so the
						// new pair is appended at the end.
						if (!inserted) {
							tmpScore = tmpScore+ score+";"+userName+";";
						}
						break;
					}
				}
				highScore = tmpScore;
			} catch (Exception e) {
				System.out.println("Update score exception:"+e.getMessage());
			}
		}
	}	
	
	/**
	 * Returns -2 for an empty list or one tagged '0', and -1 when at most nine fields (fewer than
	 * five pairs) exist. Otherwise it returns the last score, at field length-2. A parse failure
	 * also yields -1.
	 */
	private int getMinScore()  {
		int minScore = -1;
		if (highScore.startsWith("0;") || highScore.length()<1) {
			return -2;
		}

		String[] firstSplit = highScore.split(";");

		if (firstSplit.length <= 9) {
			return -1;
		}

		try {
			minScore = Integer.parseInt(firstSplit[firstSplit.length - 2]);
		} catch (Exception e) {
			System.out.println("getMinScore score exception:"+e.getMessage());
		}
		return minScore;
	}	
}
