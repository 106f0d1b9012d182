/*
 * Dialog for choosing a custom board size. It reads the current width and height from its
 * arguments and shows them in two number pickers limited to 2–9. On the button press it passes
 * both values to the hosting activity through OnClickCustomSetupDialogListener, then closes. The
 * host must implement that interface, and an arguments bundle must be set before the dialog is
 * shown.
 */
package com.valtatra.hry.pexesofree;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

public class CustomSetupDialog extends DialogFragment implements View.OnClickListener {
	
	private int xsize;
	private int ysize;
	
	/**
	 * With this interface our Dialog can perform actions in its hosting Activity.
	 */
	public interface OnClickCustomSetupDialogListener {
		void onFinishCustomSetupDialog(int sizeX,int sizeY);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		System.out.println("Pexeso CustomSetupDialog - onStop");
	}
	
	@Override
	public void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
		System.out.println("Pexeso CustomSetupDialog - onSaveInstanceState");			
	}

	@Override
	public void onHiddenChanged (boolean hidden) {
		super.onHiddenChanged(hidden);
		System.out.println("Pexeso CustomSetupDialog - onHidden"+ hidden);			
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setStyle(STYLE_NO_TITLE, R.style.btnStylePicker);
	    System.out.println("Pexeso CustomSetupDialog - onCreate");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		System.out.println("Pexeso CustomSetupDialog - onCreateView");
 
        View view = inflater.inflate(R.layout.custom_level_dialog, container);
        
		getDialog().setTitle(R.string.app_name);

		Bundle bundle = getArguments();
		// getArguments() must not be null here. A missing key falls back to 5, so a bundle without
		// customSizeY opens the picker with 5 rows.
		xsize = bundle.getInt("customSizeX",5);
		ysize = bundle.getInt("customSizeY",5);
		System.out.println("Pexeso CustomSetupDialog - onCreateView - "+xsize+" "+ysize);
		
		NumberPicker np1 = (NumberPicker) view.findViewById(R.id.numberPicker1);
		np1.setMinValue(2);
		np1.setMaxValue(9);
		np1.setWrapSelectorWheel(false);
		np1.setValue(xsize);
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so
		// values are changed by scrolling rather than by typing.
		np1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		NumberPicker np2 = (NumberPicker) view.findViewById(R.id.numberPicker2);
		np2.setMinValue(2);
		np2.setMaxValue(9);
		np2.setValue(ysize);
		np2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
        Button b =(Button) view.findViewById(R.id.customXbutton); 
        b.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		// The pickers are looked up again from the clicked button's root view, because the dialog
		// keeps no reference to them after onCreateView.
		NumberPicker np1 = (NumberPicker) v.getRootView().findViewById(R.id.numberPicker1);
		NumberPicker np2 = (NumberPicker) v.getRootView().findViewById(R.id.numberPicker2);
		
		// The cast throws ClassCastException if the hosting activity does not implement the
		// listener. The values are delivered before the dialog is dismissed.
		OnClickCustomSetupDialogListener activity = (OnClickCustomSetupDialogListener) getActivity();
		activity.onFinishCustomSetupDialog(np1.getValue(),np2.getValue());
		dismiss();
	    System.out.println("Pexeso CustomSetupDialog - dismiss");
		this.dismiss();
	}
	


}
