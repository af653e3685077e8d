/*
 * Shows a dialog with an edit box and a row of colour swatches, seeded from the text and colour
 * given to show. When Done is tapped, it reports the final text and chosen colour to the
 * TextEditor listener. The show methods put the starting values in the fragment's arguments, and
 * onCreateView reads them back. After that, mColorCode follows the latest swatch tapped, and
 * setOnTextEditorListener must be called for Done to report anything.
 */
package com.syneno.ciecleeffects;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Dialog to type the overlay's text and pick its colour; Done hands both to the TextEditor.
 */
public class TextEditorDialogFragment extends DialogFragment {
    /**
     * TAG is the fragment manager tag under which the dialog is shown.
     */
    public static final String TAG = TextEditorDialogFragment.class.getSimpleName();
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";

    private EditText mAddTextEditText;
    /**
     * The colour starts as the one from the arguments and is replaced on each swatch tap; it is
     * the colour Done reports.
     */
    private int mColorCode;
    private TextEditor mTextEditor;

    public interface TextEditor {
        void onDone(String inputText, int colorCode);
    }

    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity,
                                                @NonNull String inputText, int colorCode) {
        // The starting values go in the arguments bundle, which the fragment keeps if it is
        // recreated, and onCreateView reads them from there.
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity) {
        // The dialog opens with an empty box and white text.
        return show(appCompatActivity, "", Color.WHITE);
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        mTextEditor = textEditor;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_editor_dialog, container, false);
        mAddTextEditText = (EditText) view.findViewById(R.id.add_text_edit_text);
        mAddTextEditText.setText(getArguments().getString(EXTRA_INPUT_TEXT));
        mColorCode = getArguments().getInt(EXTRA_COLOR_CODE);
        mAddTextEditText.setTextColor(mColorCode);

        // one swatch a colour; a tap makes it the text's colour
        LinearLayout colorPicker = (LinearLayout) view.findViewById(R.id.add_text_color_picker);
        TypedArray colors = getResources().obtainTypedArray(R.array.text_colors);
        for (int i = 0; i < colors.length(); i++) {
            // Any entry the array cannot give as a colour falls back to white.
            final int color = colors.getColor(i, Color.WHITE);
            View swatch = new View(getContext());
            // Zero width with weight 1 gives every swatch an equal share of the row's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(4, 4, 4, 4);
            swatch.setLayoutParams(params);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mColorCode = color;
                    mAddTextEditText.setTextColor(color);
                }
            });
            colorPicker.addView(swatch);
        }
        // The TypedArray is recycled only after the loop has read every colour.
        colors.recycle();

        view.findViewById(R.id.add_text_done_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The text is not trimmed, so text of only spaces counts as non-empty and is
                // reported.
                String inputText = mAddTextEditText.getText().toString();
                // An empty text closes the dialog and adds nothing.
                if (!inputText.isEmpty() && mTextEditor != null) {
                    mTextEditor.onDone(inputText, mColorCode);
                }
            }
        });
        return view;
    }
}
