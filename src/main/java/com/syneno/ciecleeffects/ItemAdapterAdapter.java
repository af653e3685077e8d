/*
 * Fills a RecyclerView from a list of EffectModelClass entries that mixes heading rows with
 * tappable effect tiles. getItemViewType reads each entry's type to choose between the two row
 * kinds, and onCreateViewHolder inflates the matching layout. onBindViewHolder then sets the text
 * and, for tiles, loads the thumbnail with Glide and attaches a click listener. A tap maps the
 * entry's effect number to an activity class and starts it through callActivity, which adds the
 * path string given to the constructor and that number as extras. The list and path are kept for
 * the adapter's lifetime and are read again at every bind and every tap.
 */
package com.syneno.ciecleeffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Uses the base RecyclerView.ViewHolder as its type parameter so that onCreateViewHolder can
 * return either holder kind, and onBindViewHolder casts back to the right one.
 */
public class ItemAdapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type codes returned by getItemViewType. TYPE_HEADER is also compared with each
     * model's getType(), so heading entries must carry type 1. Any other value, such as 0 or 3, is
     * drawn as an item.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    /**
     * The backing list, kept by reference and indexed directly by adapter position in every method
     * below.
     */
    ArrayList<EffectModelClass> effectModelClassArrayList;
    /**
     * The activity that scopes the Glide loads and starts the effect screens. Because it is an
     * Activity, startActivity needs no new-task flag.
     */
    Activity context;
    Bitmap bitmap;
    /**
     * The string forwarded unchanged with every launch under the extra key "byteArray".
     */
    String Path;
    CatageryActivity             catageryActivity;

    /**
     * Only stores references. Nothing is inflated or loaded until the RecyclerView asks for rows.
     */
    public ItemAdapterAdapter(Activity context, ArrayList<EffectModelClass> effectModelClassArrayList, String path) {
        this.context = context;
        this.effectModelClassArrayList = effectModelClassArrayList;
      this. bitmap=bitmap;
        this.Path=path;

    }

    /**
     * viewType always comes from getItemViewType, which returns only 1 or 2, so one of the first
     * two branches runs.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == TYPE_HEADER) {
            // Inflates with the parent but without attaching (false), as RecyclerView requires.
            // The parent still supplies the layout params.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_heading, viewGroup, false);
            return new HeaderViewHolder(v);
        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_item, viewGroup, false);
            return new ItemViewHolder(v);
        } else {
            // Reached only when a view type other than TYPE_HEADER or TYPE_ITEM is passed in. It
            // fails fast instead of returning a null holder.
            throw new RuntimeException("No match for " + viewType + ".");
        }

    }
    private static final int CAMERA_REQUEST = 1888;


    // Starts the effect screen with the image path and the chosen effect id
    private void callActivity(Intent intent,int position) {
        // The receiving activity must read this extra as a String under the key "byteArray". It
        // holds the constructor's path value.
        intent.putExtra("byteArray", Path);
        // The effect number from 1 to 49, not the adapter index. Screens shared by several numbers
        // are told apart only by this value.
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Chooses the cast with the same getType() test that getItemViewType uses. This keeps each
     * cast in line with the holder created for the row; if the two tests differed, the cast would
     * throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (effectModelClassArrayList.get(position).getType() == TYPE_HEADER){
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // Headings get only their name. The header holder has no image view bound.
            holder.txtTool.setText(effectModelClassArrayList.get(position).getName());
        }
        else {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
                holder.txtTool.setText(effectModelClassArrayList.get(position).getName());
                // Turns off both the disk cache and the memory cache, so every bind, including a
                // rebind after scrolling, loads the getImage() source again.
                Glide.with(context).load(effectModelClassArrayList.get(position).getImage())


                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(holder.imgToolIcon);
                // Holders are recycled, so each bind replaces the previous listener. The listener
                // reads the list entry at the index captured when this row was bound.
                holder.imgToolIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dispatches on the entry's getPosition() value, not on the adapter index.
                        // For example, an entry whose value is 12 at adapter index 5 opens
                        // FilterEffectActivity with the extra 12. A value outside 1 to 49 matches
                        // no branch, and the tap does nothing.
                        if (effectModelClassArrayList.get(position).getPosition() == 1) {
                            Intent intent = new Intent(context, Fade_outActivity.class);
                            callActivity(intent, 1);
                        } else if (effectModelClassArrayList.get(position).getPosition() == 2) {
                            Intent intent = new Intent(context, FocusActivity.class);
                            callActivity(intent, 2);
                        } else if (effectModelClassArrayList.get(position).getPosition() ==
                                3) {
                            Intent intent = new Intent(context, HeartActivity.class);
                            callActivity(intent, 3);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==
                                4) {
                            // Numbers 4 and 5 both open StarActivity. Only the position extra
                            // differs between them.
                            Intent intent = new Intent(context, StarActivity.class);
                            callActivity(intent, 4);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==
                                5) {
                            Intent intent = new Intent(context, StarActivity.class);
                            callActivity(intent, 5);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==
                                6) {
                            Intent intent = new Intent(context, VintageActivity.class);
                            callActivity(intent, 6);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==7) {
                            Intent intent = new Intent(context, WirlEffectActivity.class);
                            callActivity(intent, 7);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==8) {
                            // Numbers 8 through 25 all open FilterEffectActivity. The launches
                            // differ only in the position extra.
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 8);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==9) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 9);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==10) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 10);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==11) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 11);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==12) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 12);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==13) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 13);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==14) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 14);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==15) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 15);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==16) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 16);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==17) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 17);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==18) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 18);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==19) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 19);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==20) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 20);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==21) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 21);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==22) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 22);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==23) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 23);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==24) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 24);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==25) {
                            Intent intent = new Intent(context, FilterEffectActivity.class);
                            callActivity(intent, 25);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==26) {
                            // Numbers 26 through 39 all open FrameActivity and are likewise told
                            // apart only by the position extra.
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 26);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==27) {
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 27);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==28) {
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 28);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==29) {
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 29);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==30) {
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 30);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==31) {
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 31);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==32) {
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 32);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==33) {
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 33);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==34) {
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 34);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==35) {
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 35);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==36) {
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 36);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==37) {
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 37);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==38) {
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 38);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==39) {
                            Intent intent = new Intent(context, FrameActivity.class);
                            callActivity(intent, 39);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==40) {
                            // From 40 through 49, each number opens its own activity class, though
                            // the same path and number extras are still sent.
                            Intent intent = new Intent(context, FlagActivity.class);
                            callActivity(intent, 40);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==41) {
                            Intent intent = new Intent(context, InfinityActivity.class);
                            callActivity(intent, 41);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==42) {
                            Intent intent = new Intent(context, Kaleidoscope.class);
                            callActivity(intent, 42);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==43) {
                            Intent intent = new Intent(context, HeadLineActivity.class);
                            callActivity(intent, 43);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==44) {
                            // Number 44 starts a new MainActivity instance with the same extras as
                            // every other effect.
                            Intent intent = new Intent(context, MainActivity.class);
                            callActivity(intent, 44);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==45) {
                            Intent intent = new Intent(context, MultypleActivity.class);
                            callActivity(intent, 45);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==46) {
                            Intent intent = new Intent(context, WallPaintingActivity.class);
                            callActivity(intent, 46);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==47) {
                            Intent intent = new Intent(context, WantedActivity.class);
                            callActivity(intent, 47);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==48) {
                            Intent intent = new Intent(context, ReflectActivity.class);
                            callActivity(intent, 48);
                        }
                        else if (effectModelClassArrayList.get(position).getPosition() ==49) {
                            Intent intent = new Intent(context, BreakingActivity.class);
                            callActivity(intent, 49);
                        }


                    }
                });

        }
    }

    /**
     * Maps every type other than 1 to TYPE_ITEM. This is why onCreateViewHolder never meets an
     * unknown type from this adapter.
     */
    @Override
    public int getItemViewType(int position) {
        if (effectModelClassArrayList.get(position).getType()==TYPE_HEADER)
            return TYPE_HEADER;
        else
            return TYPE_ITEM;
    }

    /**
     * Headings count as rows, so adapter positions line up one to one with list indices. An empty
     * list shows no rows.
     */
    @Override
    public int getItemCount() {
        return effectModelClassArrayList.size();
    }

    /**
     * Holds only the heading text from recycle_heading (R.id.text_had). Its imgToolIcon field is
     * never assigned.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView imgToolIcon;
        TextView txtTool;

        HeaderViewHolder(View itemView) {
            super(itemView);
            txtTool = itemView.findViewById(R.id.text_had);
        }
    }

    /**
     * Finds both views in recycle_item once, at creation, so that binds reuse them without further
     * lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imgToolIcon;
        TextView txtTool;

        ItemViewHolder(View itemView) {
            super(itemView);
            imgToolIcon = itemView.findViewById(R.id.image);
            txtTool = itemView.findViewById(R.id.text);
        }
    }
}
