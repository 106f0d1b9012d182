/*
 * Shows a title-less dialog for choosing a card set, with one of three layouts picked by the
 * "pexesotype" argument: type 0 offers four sets and every other type offers three. Each set has a
 * button and an image, and both map to the same set number (0, 1, 2 or 10). The number is passed
 * to the hosting activity, which must implement OnClickPesexoSetDialogListener. The dialog does
 * not close itself when a set is chosen; MenuFragment.playGame dismisses the instance it stored.
 */
package com.valtatra.hry.pexesofree;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Arguments must contain a bundle, since onCreateView reads from it without a null check.
 */
public class PexesoSetDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Copied from the arguments in onCreateView; 0 chooses the four-set layout, 1 the "_s" layout
     * and any other value the "_m" layout.
     */
    private int pexesoType = 0;

    /**
     * The receiver of the chosen set number; the hosting activity is cast to this type.
     */
    public interface OnClickPesexoSetDialogListener {
        public void onFinishPexesoSetDialog(int set);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
    }
    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Has to run here, before the dialog is built, for the no-title style to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view;
        Bundle args = getArguments();
        // A missing key falls back to type 0 and its four-set layout.
        pexesoType = args.getInt("pexesotype", 0);
        if(pexesoType == 0) {
            view = inflater.inflate(R.layout.set_level_dialog, container);

            Button setButton1 = (Button) view.findViewById(R.id.setButton1);
            setButton1.setOnClickListener(this);
            ImageView imView = (ImageView) view.findViewById(R.id.setImageView1);
            imView.setOnClickListener(this);

            setButton1 = (Button) view.findViewById(R.id.setButton2);
            setButton1.setOnClickListener(this);
            imView = (ImageView) view.findViewById(R.id.setImageView2);
            imView.setOnClickListener(this);

            setButton1 = (Button) view.findViewById(R.id.setButton3);
            setButton1.setOnClickListener(this);
            imView = (ImageView) view.findViewById(R.id.setImageView3);
            imView.setOnClickListener(this);

            setButton1 = (Button) view.findViewById(R.id.setButton10);
            setButton1.setOnClickListener(this);
            imView = (ImageView) view.findViewById(R.id.setImageView10);
            imView.setOnClickListener(this);

        }
        else{
            // Type 1 and every other non-zero type both offer sets 0, 1 and 10 but use separate
            // ids, so onClick checks each group.
            if(pexesoType == 1){
                view = inflater.inflate(R.layout.set_level_dialog_s, container);

                Button setButton1 = (Button) view.findViewById(R.id.setButton1_s);
                setButton1.setOnClickListener(this);
                ImageView imView = (ImageView) view.findViewById(R.id.setImageView1_s);
                imView.setOnClickListener(this);

                setButton1 = (Button) view.findViewById(R.id.setButton2_s);
                setButton1.setOnClickListener(this);
                imView = (ImageView) view.findViewById(R.id.setImageView2_s);
                imView.setOnClickListener(this);

                setButton1 = (Button) view.findViewById(R.id.setButton10_s);
                setButton1.setOnClickListener(this);
                imView = (ImageView) view.findViewById(R.id.setImageView10_s);
                imView.setOnClickListener(this);
            }
            else {
                view = inflater.inflate(R.layout.set_level_dialog_m, container);

                Button setButton1 = (Button) view.findViewById(R.id.setButton1_m);
                setButton1.setOnClickListener(this);
                ImageView imView = (ImageView) view.findViewById(R.id.setImageView1_m);
                imView.setOnClickListener(this);

                setButton1 = (Button) view.findViewById(R.id.setButton2_m);
                setButton1.setOnClickListener(this);
                imView = (ImageView) view.findViewById(R.id.setImageView2_m);
                imView.setOnClickListener(this);

                setButton1 = (Button) view.findViewById(R.id.setButton10_m);
                setButton1.setOnClickListener(this);
                imView = (ImageView) view.findViewById(R.id.setImageView10_m);
                imView.setOnClickListener(this);
            }
        }

        getDialog().setTitle(R.string.app_name);

        return view;
    }

    @Override
    public void onClick(View v) {
        // An id that matches no case still reports set 0.
        int set = 0;
        switch (v.getId())
        {
            // 1type - 0, 2type - 1, 3type - 2
            case R.id.setImageView1:
            case R.id.setButton1:
                set = 0;
                break;
            case R.id.setImageView2:
            case R.id.setButton2:
                set = 1;
                break;
            case R.id.setImageView3:
            case R.id.setButton3:
                set = 2;
                break;
            case R.id.setImageView10:
            case R.id.setButton10:
                set = 10;
                break;
            case R.id.setImageView1_m:
            case R.id.setButton1_m:
                set = 0;
                break;
            case R.id.setImageView2_m:
            case R.id.setButton2_m:
                set = 1;
                break;
            case R.id.setImageView10_m:
            case R.id.setButton10_m:
                set = 10;
                break;
            case R.id.setImageView1_s:
            case R.id.setButton1_s:
                set = 0;
                break;
            case R.id.setImageView2_s:
            case R.id.setButton2_s:
                set = 1;
                break;
            case R.id.setImageView10_s:
            case R.id.setButton10_s:
                set = 10;
                break;
            default:
                break;
        }

        // Return set
        OnClickPesexoSetDialogListener activity = (OnClickPesexoSetDialogListener) getActivity();
        activity.onFinishPexesoSetDialog(set);
    }
}
