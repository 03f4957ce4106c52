/*
 * Shows each entry of a drawable id array as an item background in the gallery item layout. Like
 * ColorAdapter, it keeps one selected position, starting at 0, that taps move.
 */
package com.torravia.girlshairstyles.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torravia.girlshairstyles.R;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.ViewHolder>
{


	/**
	 * The caller's array itself, not a copy; getItemCount returns its length.
	 */
	private int[] stickers;
	int currentIndex = 0;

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
			imageView = (ImageView) v.findViewById(R.id.gallery_item);
			selectedImageView = (ImageView) v.findViewById(R.id.galleryImageSelection);
			filterRoot = (RelativeLayout) v.findViewById(R.id.galleryRoot);
		}
	}

	public StickersAdapter(Context context, int[] stickersList, boolean isSticker)
	{
		stickers = stickersList;
		this.isSticker = isSticker;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, null);
		return new ViewHolder(itemLayoutView);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position)
	{
		// Every entry is used as a drawable resource id, since binding here has no colour mode.
		holder.imageView.setBackgroundResource(stickers[position]);

		if (position == selected)
		{
			holder.selectedImageView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.selectedImageView.setVisibility(View.GONE);
		}
		holder.filterRoot.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A tap on another row rebinds only the previous and the new rows, which moves the
				// marker; a tap on the selected row changes nothing.
				if (selected != position)
				{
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
		return stickers.length;
	}
}
