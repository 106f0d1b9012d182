/*
 * Shows stored high-score lists in three tabs, one per level, with buttons that cycle through
 * three game types. Nine ';'-separated score strings from the arguments are mapped to each tab and
 * type pair. The tab listener and the type buttons only set mCurrentTab or pexesoType and then
 * call updateScoreBoard, which picks the matching string and rebuilds that tab's table through
 * updateTab. The strings are read in onCreateView, and the fragment asks to be retained across
 * activity re-creation.
 */
package com.valtatra.hry.pexesofree;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class HighscoreFragment extends Fragment implements TabHost.OnTabChangeListener, View.OnClickListener {

	private String highScoreLevel1;
	private String highScoreLevel2;
	private String highScoreLevel3;
	private String highScoreLevel4z;
	private String highScoreLevel5z;
	private String highScoreLevel6z;
	private String highScoreLevel7m;
	private String highScoreLevel8m;
	private String highScoreLevel9m;
	private View mRoot;
	private TabHost mTabHost;
	public static final String TAB_1 = "tabx1";
	public static final String TAB_2 = "tabx2";
	public static final String TAB_3 = "tabx3";
	private int mCurrentTab = 0;
	private int pexesoType = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.score_list, container, false);

		Bundle bundle = getArguments();
		
		// Each missing key falls back to just its level tag, for example '4;'. That splits to a
		// single field and so renders five numbered empty rows.
		if (bundle!=null) {
			highScoreLevel1 = bundle.getString("hlevel1");
			if (highScoreLevel1 == null) {
				highScoreLevel1 = "1;";
			}
			highScoreLevel2 = bundle.getString("hlevel2");
			if (highScoreLevel2==null) {
				highScoreLevel2 = "2;";
			}
			highScoreLevel3 = bundle.getString("hlevel3");
			if (highScoreLevel3 == null) {
				highScoreLevel3 = "3;";
			}
			
			highScoreLevel4z = bundle.getString("hlevel4z");
			if (highScoreLevel4z == null) {
				highScoreLevel4z = "4;";
			}
			highScoreLevel5z = bundle.getString("hlevel5z");
			if (highScoreLevel5z == null) {
				highScoreLevel5z = "5;";
			}
			highScoreLevel6z = bundle.getString("hlevel6z");
			if (highScoreLevel6z == null) {
				highScoreLevel6z = "6;";
			}
			
			highScoreLevel7m = bundle.getString("hlevel7m");
			if (highScoreLevel7m == null) {
				highScoreLevel7m = "7;";
			}
			highScoreLevel8m = bundle.getString("hlevel8m");
			if (highScoreLevel8m == null) {
				highScoreLevel8m = "8;";
			}
			highScoreLevel9m = bundle.getString("hlevel9m");
			if (highScoreLevel9m == null) {
				highScoreLevel9m = "9;";
			}			
		}
		

		Button b3 = (Button) mRoot.findViewById(R.id.switchType1);
		b3.setOnClickListener(this);
		b3 = (Button) mRoot.findViewById(R.id.switchType2);
		b3.setOnClickListener(this);
		b3 = (Button) mRoot.findViewById(R.id.switchType3);
		b3.setOnClickListener(this);
		mTabHost = (TabHost) mRoot.findViewById(android.R.id.tabhost);
		// Table contents are not filled here. onActivityCreated does that after the tab listener
		// is attached.
		setupTabs();
		updatePexesoTypeButton();
		return mRoot;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setRetainInstance(true);
		// Attaching the listener before setCurrentTab means a retained non-zero tab runs
		// onTabChanged. The explicit updateScoreBoard covers tab 0, where no change event fires.
		mTabHost.setOnTabChangedListener(this);
		mTabHost.setCurrentTab(mCurrentTab);
		updateScoreBoard();
	}

	@Override
	public void onTabChanged(String tabId) {
		// Tags map to indices 0–2. An unknown tag leaves mCurrentTab unchanged.
		if (TAB_1.equals(tabId)) {
			mCurrentTab = 0;
		}
		if (TAB_2.equals(tabId)) {
			mCurrentTab = 1;
		}
		if (TAB_3.equals(tabId)) {
			mCurrentTab = 2;
		}
		updatePexesoTypeButton();
		updateScoreBoard();
	}

	private void setupTabs() {
		// setup() has to run before addTab because this TabHost is found by id inside a plain
		// fragment layout.
		mTabHost.setup(); // important!
		mTabHost.addTab(newTab(TAB_1, R.string.level1, R.id.tab1,highScoreLevel1));
		mTabHost.addTab(newTab(TAB_2, R.string.level2, R.id.tab2,highScoreLevel2));
		mTabHost.addTab(newTab(TAB_3, R.string.level3, R.id.tab3,highScoreLevel3));
	}

	private TabHost.TabSpec newTab(String tag, int labelId, int tabContentId, String scores) {
		// The indicator is inflated with the tab widget as parent for layout params but not
		// attached (false); addTab attaches it.
		View indicator = LayoutInflater.from(getActivity()).inflate(R.layout.tab,
				(ViewGroup) mRoot.findViewById(android.R.id.tabs), false);
		((TextView) indicator.findViewById(R.id.text)).setText(labelId);

		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
		tabSpec.setIndicator(indicator);
		tabSpec.setContent(tabContentId);
		return tabSpec;
	}
	
	/**
	 * Clears the table and rebuilds it as an empty header row, five score rows and an empty
	 * trailing row, with blank outer cells around name and score. Field 0 is the level tag and is
	 * skipped. Pair ix is at fields 2ix+1 (score) and 2ix+2 (name). For example, '1;50;A;' shows
	 * '1. A' with 50, and rows 2–5 are numbered but blank.
	 */
	private void updateTab(int tabContentId, String scores) {
		TableLayout tl = (TableLayout) mRoot.findViewById(tabContentId);
		tl.setStretchAllColumns(true);
		tl.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		tl.removeAllViews();
		
		String[] spScores = scores.split(";");
		
		TableRow rowTitle = new TableRow(getActivity());

		TextView tvTitle = new TextView(getActivity());
		tvTitle.setTextSize(getResources().getDimension(R.dimen.score_item));

		
		TextView tvX = new TextView(getActivity());
		TextView tvX1 = new TextView(getActivity());
		TextView tvX2 = new TextView(getActivity());
		
		rowTitle.addView(tvX);
		rowTitle.addView(tvTitle);
		rowTitle.addView(tvX1);
		rowTitle.addView(tvX2);
		
		tl.addView(rowTitle);

		int delka = 5;
		
		for(int ix=0;ix<delka;ix++) {
			TableRow row = new TableRow(getActivity());

			TextView tv1 = new TextView(getActivity());
			tv1.setTextSize(getResources().getDimension(R.dimen.score_item));
			TextView tv2 = new TextView(getActivity());
			tv2.setTextSize(getResources().getDimension(R.dimen.score_item));
			
			int pozice = ix * 2 + 1;
			if (pozice < spScores.length) {
				tv1.setText(String.format("%d. %s",ix+1,spScores[pozice+1]));
				tv2.setText(String.format("%s",spScores[pozice]));
			} else {
				tv1.setText(String.format("%d. %s",ix+1,""));
				tv2.setText(" ");
			}
			tv2.setGravity(Gravity.RIGHT);
			
			TextView tv0 = new TextView(getActivity());
			TextView tv3 = new TextView(getActivity());
			row.addView(tv0);
			row.addView(tv1);
			row.addView(tv2);			
			row.addView(tv3);
			
			tl.addView(row);			
		}

		TableRow rowX = new TableRow(getActivity());

		TextView tv0 = new TextView(getActivity());
		rowX.addView(tv0);		

		tl.addView(rowX);

	}

	@Override
	public void onClick(View v) {
		// Every type button cycles pexesoType through 0→1→2→0, whichever button was pressed.
		pexesoType++;
		if (pexesoType>2) {
			pexesoType = 0;
		}
		updatePexesoTypeButton();
		updateScoreBoard();
	}
	
	private void updateScoreBoard() {
		// Type 0 uses levels 1–3, type 1 the 'z' strings 4–6 and type 2 the 'm' strings 7–9. Each
		// tab owns its table, so only the current tab is redrawn and the others keep their last
		// contents.
		switch (mCurrentTab) {
		case 0:
			if (pexesoType==0) {
				updateTab(R.id.tableLayout1,highScoreLevel1);
			} else if (pexesoType==1) {
				updateTab(R.id.tableLayout1,highScoreLevel4z);
			}else {
				updateTab(R.id.tableLayout1,highScoreLevel7m);
			}
			break;
		case 1:
			if (pexesoType==0) {
				updateTab(R.id.tableLayout2,highScoreLevel2);
			} else if (pexesoType==1) {
				updateTab(R.id.tableLayout2,highScoreLevel5z);
			}else {
				updateTab(R.id.tableLayout2,highScoreLevel8m);
			}
			break;
		case 2:
			if (pexesoType==0) {
				updateTab(R.id.tableLayout3,highScoreLevel3);
			} else if (pexesoType==1) {
				updateTab(R.id.tableLayout3,highScoreLevel6z);
			}else {
				updateTab(R.id.tableLayout3,highScoreLevel9m);
			}
			break;
		default:
		}
	}
	
	private void updatePexesoTypeButton() {
		Button btnRet;
		// All three buttons get the same text and icon because they share one pexesoType.
		btnRet = (Button) mRoot.findViewById(R.id.switchType1);
		updateButtonText(btnRet);
		btnRet = (Button) mRoot.findViewById(R.id.switchType2);
		updateButtonText(btnRet);
		btnRet = (Button) mRoot.findViewById(R.id.switchType3);
		updateButtonText(btnRet);
	}
	
	private void updateButtonText(Button btn) {
		Drawable d = null;
    	// The height is read before the compound drawable is set and restored afterwards, so
    	// adding the icon does not change the button's height.
    	int h = btn.getHeight();
		switch (pexesoType) {
		case 0:
			btn.setText(R.string.button_pexeso_type1);
			d=getResources().getDrawable(R.drawable.cards);
			break;
		case 1:
			btn.setText(R.string.button_pexeso_type2);
			d=getResources().getDrawable(R.drawable.speaker_th);
			break;
		case 2:
			btn.setText(R.string.button_pexeso_type3);
			d=getResources().getDrawable(R.drawable.cards_a_speaker);
			break;
		default:
			break; 			
		}
		// The icon is bounded to half its intrinsic size, so a 64×48 image gets 32×24.
		// setCompoundDrawables uses those bounds as given.
		d.setBounds(0, 0, (int)(0.5*d.getIntrinsicWidth()), (int)(0.5*d.getIntrinsicHeight()));
		ScaleDrawable sd = new ScaleDrawable(d, Gravity.CENTER_VERTICAL, 10.0f,btn.getHeight()-15);
		btn.setCompoundDrawables(sd.getDrawable(), null, null, null);
		btn.setHeight(h);
	}
}
