/*
 * Binds each int of a supplied array to a circular item, either as a tint or as a background, and
 * keeps one selected position that taps move. Binding shows the selection marker only on the row
 * equal to selected. A tap on another row updates selected and asks the RecyclerView to rebind
 * just the old and new rows. The selection stays private to the adapter and starts at 0, and no
 * listener hears of it.
 */
package com.torravia.girlshairstyles.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torravia.girlshairstyles.R;

/**
 * RecyclerView adapter over colorSet with a single selection. With isSticker false each entry is
 * an ARGB colour used as a tint. With it true each entry is a drawable resource id shown as the
 * item background.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder>
{
	
	
            /**
             * Holds the caller's array itself, not a copy, and its length is the item count.
             */
            private int[] colorSet;
            int currentIndex = 0;

            /**
             * Starts at 0, so the first item shows the marker before any tap.
             */
            private int selected = 0;
            private boolean isSticker = false;
            public static class ViewHolder extends RecyclerView.ViewHolder
            {
                public ImageView imageView;
                public ImageView selectedImageView;
                public RelativeLayout filterRoot;

                public ViewHolder(View v)
                {
                    super(v);
                    imageView = (ImageView)v.findViewById(R.id.color_picker);
                    selectedImageView = (ImageView)v.findViewById(R.id.imageSelection);
                    filterRoot = (RelativeLayout)v.findViewById(R.id.filterRoot);
                }
            }

            public ColorAdapter(Context context, int[] colorPalette, boolean isSticker)
            {
            	colorSet = colorPalette;
                this.isSticker = isSticker;
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
            {
                // With a null parent, the item root's layout_ attributes are not applied, so the
                // LayoutManager gives the item default layout params.
                View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_imageview, null);
                return new ViewHolder(itemLayoutView);
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position)
            {
                // In colour mode, MULTIPLY scales each channel by the colour's channel: an image
                // channel of 255 with a colour channel of 128 gives 128, while 0 stays 0, so white
                // areas take the colour.
                if(!isSticker)
                    holder.imageView.setColorFilter(colorSet[position], PorterDuff.Mode.MULTIPLY);
                else
                {
                    // Alpha 0 makes MULTIPLY's result alpha Sa × Da zero, which hides the
                    // ImageView's own drawable so only the background resource set next shows.
                    holder.imageView.setColorFilter(Color.parseColor("#00ffffff"), PorterDuff.Mode.MULTIPLY);
                    holder.imageView.setBackgroundResource(colorSet[position]);
                }
                holder.imageView.invalidate();

                if (position == selected) {
                    holder.selectedImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedImageView.setVisibility(View.GONE);
                }
                holder.filterRoot.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap on the selected row does nothing. Otherwise, with selected
                                // 2 and a tap on 5, rows 2 and 5 are rebound, which hides the
                                // marker on 2 and shows it on 5.
                                if (selected != position) {
                                    int lastSelected = selected;
                                    selected = position;
                                    notifyItemChanged(lastSelected);
                                    notifyItemChanged(position);
                                }
                            }
                        });
            }


            @Override
            public int getItemCount()
            {
                return colorSet.length;
            }
        }
