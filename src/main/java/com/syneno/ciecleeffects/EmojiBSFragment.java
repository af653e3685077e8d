/*
 * Fills a five-column grid with the strings of the emojis array resource. On a tap, it passes that
 * string to the listener given to setEmojiListener and then dismisses the sheet.
 */
package com.syneno.ciecleeffects;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * Bottom sheet with a grid of emoji; a tap hands that emoji to the EmojiListener and closes the
 * sheet.
 */
public class EmojiBSFragment extends BottomSheetDialogFragment {
    /**
     * This may stay null; a tap then just closes the sheet.
     */
    private EmojiListener mEmojiListener;

    public interface EmojiListener {
        void onEmojiClick(String emojiUnicode);
    }

    public void setEmojiListener(EmojiListener emojiListener) {
        mEmojiListener = emojiListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The array is final so the click listener can index it; the adapter's positions match its
        // indices one to one.
        final String[] emojis = getResources().getStringArray(R.array.emojis);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(5);
        grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, emojis));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mEmojiListener != null) {
                    mEmojiListener.onEmojiClick(emojis[position]);
                }
                // This runs whether or not a listener is set, so every tap closes the sheet.
                dismiss();
            }
        });
        return grid;
    }
}
