/*
 * Fills a horizontal list with flag pictures and their names, taken from two parallel arrays given
 * by the caller. onBindViewHolder loads each drawable with Glide, skipping both the disk and the
 * memory cache, and sets the name text. Tapping a flag's picture loads the same drawable into the
 * static view FlagActivity.background, so the choice reaches whichever FlagActivity set that field
 * last.
 */
package com.syneno.ciecleeffects;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class FlagAdapter extends RecyclerView.Adapter<FlagAdapter.FlagHolder> implements AdapterView.OnItemClickListener
{
    int[] Images={};
    String[] Name={};
    Activity context;
    /**
     * Keeps the caller's arrays, not copies; Name must have at least as many entries as Images,
     * since the item count comes from Images alone.
     */
    public FlagAdapter(Activity context, int[] images, String[] name)
    {
        this.Images=images;
        this.context=context;
        this.Name=name;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id)
    {
        System.out.println("position=========>>>>>>>>>>>>>>>>>>>>>>"+position);
    }

    @Override
    public int getItemCount()
    {
        System.out.println("Images.length================>>>>>>>>>>>>>>"+Images.length);
        return Images.length;
    }

    //-- THIS METHOD IS REQUIRE TO BIND SPECIFIC VIEW WITH THEIR RESPECTABLE HOLDER
    @Override
    public void onBindViewHolder(@NonNull final FlagHolder holder, final int position)
    {
        Glide.with(context)
                .load(Images[position])
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                .into(holder.image);
        // Concatenating with the empty string turns a null name into the text "null" instead of
        // throwing.
        holder.text.setText(""+Name[position]);

        // The listener captures the position bound here; when the holder is reused, binding again
        // replaces it with one for the new position.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Glide.with(context)
                        .load(Images[position])
                        .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                        .into(FlagActivity.background);
            }
        });
    }

    //-- INFLATE THE LAYOUT
    @NonNull
    @Override
    public FlagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row layout parameters that fit it.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.flag_adepter, parent, false);
        return new FlagHolder(view);
    }

    //--VIEW HOLDER CLASS
    //--EVERYTIME YOU HAVE INITALISE YOUR VIEWS U INFLATE LAYOUT AND YOUR LAYOUT BINDING
    class FlagHolder extends RecyclerView.ViewHolder
    {
        ImageView image;
        TextView text;

        FlagHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    // .....................................MY CUSTOM HOLDER CLASS...........//
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtTool;
        ImageView image;

        ItemViewHolder(View itemView) {
            super(itemView);

            //--Mapping xml
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
