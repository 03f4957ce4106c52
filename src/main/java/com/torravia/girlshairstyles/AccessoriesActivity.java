/*
 * Lets the user place accessory stickers (hair, hats, necklaces, earrings, hairbands, crowns,
 * glasses) over a photo passed in by URI, optionally tint hair stickers, flatten the result, save
 * it as a PNG and hand it to a share screen, with interstitial and native ads around that flow.
 * onCreate decodes and resizes the photo, then init wires the category buttons and the two
 * galleries. A category click in onClick swaps the sticker array and the gallery adapter; an item
 * click replaces the single StickerView on the frame, carrying over the previous placement matrix.
 * saveSticker flattens the frame into resultBitmap, and accessoriesDone saves and shares that
 * bitmap. The flags IsNativeAdVisible, hairPatternClicked and hairstickerSelected gate which
 * clicks take effect, and the native ad popup blocks all editing input while it is open.
 */
package com.torravia.girlshairstyles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torravia.girlshairstyles.adapters.ColorAdapter;
import com.torravia.girlshairstyles.adapters.StickersAdapter;
import com.torravia.girlshairstyles.sticker.StickerView;
import com.torravia.girlshairstyles.utils.AppUtils;
import com.torravia.girlshairstyles.utils.RecyclerItemClickListener;
import com.torravia.sharekit.PhotoShare;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Implements OnClickListener so one onClick switch serves every button registered with this.
 */
public class AccessoriesActivity extends Activity implements OnClickListener {
	private ImageView srcImageView;
	private LinearLayout stickersLayout;
	private RelativeLayout bottomLayout;
	private FrameLayout stickersView;
	private LinearLayout hairColor, closeSticker, saveSticker,
			accessoriesDone;
	private ImageView hairImageView, hatsImageView, necklaceImageView,
			earringsImageView, hairbandImageView, crownImageView,
			glassesImageView;
	private TextView hairTextView, hatsTextView, necklaceTextView,
			earringsTextView, hairbandTextView, crownTextView,
			glassesTextView, titleTextView, hairColorTextView;
	private LinearLayout hairLayout, hatsLayout, necklaceLayout,
			earringsLayout, hairbandLayout, crownLayout, gogglesLayout;
	/**
	 * Drawable ids of the full-size stickers of the current category. The gallery shows thumbnails
	 * from a parallel array, and the item position indexes this array, so the two arrays must line
	 * up entry for entry.
	 */
	private int[] stickers;
	private RecyclerView stickersGallery, colorsGallery;
	private LinearLayoutManager layoutManager;

	private StickersAdapter stickersAdapter;
	private ColorAdapter mAdapter;

	/**
	 * After onCreate this is the display-sized copy of the photo; its size fixes the size of the
	 * editing frame and of every later flattened result.
	 */
	private Bitmap sourceBitmap = null;
	/**
	 * Set while a share is in progress and reset 1000 ms later, so a quick second tap on the done
	 * button does not share again.
	 */
	private boolean isClicked = false;
	/**
	 * Starts as the full decoded photo; each saveSticker replaces it with the flattened frame, and
	 * saveBitmap writes whatever it holds.
	 */
	private Bitmap resultBitmap = null;
	private Context context;
	private int activeColor, deactiveColor;
	/**
	 * Last sticker bitmap picked from the gallery, kept so the colour gallery can tint it; it is
	 * recycled on close, save, share and before the next pick.
	 */
	private Bitmap bmp = null;
	/**
	 * The sticker gallery adds a sticker only while this is true; each category click sets it.
	 */
	boolean isHairPattern = true;
	/**
	 * Carries the placement of the current sticker into the next StickerView, so a new pick
	 * appears where the old one was.
	 */
	private Matrix sizeMatrix = new Matrix();
	
	private RelativeLayout accessoriesRelative;
	AdRequest adRequest;
	private InterstitialAd interstitial, interstitialBack;
	/**
	 * Request code sent with the share screen intent in shareImage.
	 */
	private int INTERSTITIAL_AD_RESULT = 700;
	/**
	 * True once a sticker was picked while hairPatternClicked was true; the hair colour button
	 * works only when it is set.
	 */
	Boolean hairstickerSelected = false;
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * While true, onClick and both gallery listeners ignore input, and StickerView is told through
	 * checkadVisibility.
	 */
	private boolean IsNativeAdVisible = false;
	private LinearLayout requestPopup;
	LinearLayout layoutContainer;
	FrameLayout frameLayout;
	Animation animation;
	/**
	 * Static so showToast can cancel the toast of any earlier instance before showing a new one.
	 */
	private static Toast toast;
	private NativeAppInstallAd appInstallAd;
	private NativeContentAd contentAd;
	ImageView popUpImageView;
	/**
	 * Tells the popup button which of appInstallAd or contentAd to show; the most recently loaded
	 * ad sets it.
	 */
	boolean isNativeInstall;
	StickerView stickerView;
	/**
	 * Set true by the hair and hairband categories and false by every other category and by close,
	 * save, expand and done.
	 */
	Boolean hairPatternClicked;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		context = this;
		
		// The extra is the URI string of an image; every later step in onCreate needs the decoded
		// bitmap.
		Uri selectedImage = Uri.parse(getIntent().getStringExtra("Pass_Image"));

		InputStream imageStream = null;
		// If the file can't be opened, only the trace is printed; the sourceBitmap check below is
		// what ends the activity.
		try {
			imageStream = getContentResolver().openInputStream(selectedImage);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		// Screen size is read here because ResizeImage and every addSticker call below use it.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		sourceBitmap = BitmapFactory.decodeStream(imageStream);
		try {
			if (imageStream != null)
				imageStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An image that can't be opened or decoded leaves nothing to edit.
		if (sourceBitmap == null) {
			showToast("Please try again.");
			finish();
			return;
		}
		// Keeps the full-resolution decode in resultBitmap, while sourceBitmap is replaced by a
		// display-sized copy.
		resultBitmap = sourceBitmap;

		// Reserves 60 dp of height for the bars. At density 3 that is 180 px, so on a 1080x1920
		// screen the photo must fit inside 1080x1740.
		int padding = (int) (60 * metrics.density);

		sourceBitmap = ResizeImage(resultBitmap, screenWidth, screenHeight
				- padding);
		stickerView = new StickerView(context, sizeMatrix);

		// The layout must be set before init, which looks up its views and sizes them from
		// sourceBitmap.
		setContentView(R.layout.activity_accessories);
		init();

		// adRequest is kept for shareImage, which loads the first interstitial there. The back
		// interstitial starts loading now, so it may be ready by the first share or the first
		// exit.
		adRequest = new AdRequest.Builder().build();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AppUtils.INTERSTITIAL_AD_ID);

		AdRequest adRequestBackPress = new AdRequest.Builder().build();
		interstitialBack = new InterstitialAd(this);
		interstitialBack.setAdUnitId(AppUtils.INTERSTITIAL_AD_ID);
		interstitialBack.loadAd(adRequestBackPress);
		
		// This instance, without a matrix, is the one whose savedMatrix the gallery listeners read
		// on the first pick.
		stickerView = new StickerView(context);
		
		MobileAds.initialize(this, AppUtils.ADMOB_APP_ID);
		
		
		requestPopup = (LinearLayout) findViewById(R.id.popupButton);
		frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);
		layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);

		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale);

		popUpImageView = (ImageView) findViewById(R.id.popUpImageView);

		// The popup icon is made square, 1.1 times the width of the share icon bitmap in both
		// directions; a 96 px wide icon gives 105x105.
		Bitmap done = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_action_share);
		LinearLayout.LayoutParams paramsrequestPopup = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsrequestPopup.width = (int) (done.getWidth() * 1.1);
		paramsrequestPopup.height = (int) (done.getWidth() * 1.1);
		popUpImageView.setLayoutParams(paramsrequestPopup);

		// The ad container stays hidden until the popup button is tapped.
		layoutContainer.setVisibility(View.INVISIBLE);

		requestPopup.setOnClickListener(this);
		// The popup button is shown and animated only from refreshAd's callbacks, once a native ad
		// has loaded.
		refreshAd();

	}

	/**
	 * Scales the image to fit inside maxWidth by maxHeight, keeping its aspect ratio by using
	 * the smaller of the two factors; images smaller than the box are scaled up. For 1000x2000
	 * into 1080x1800 the factors are 1.08 and 0.9, so the result is 900x1800. Sizes are truncated
	 * to whole pixels.
	 */
	public Bitmap ResizeImage(Bitmap image, int maxWidth, int maxHeight) {

		float img_width = image.getWidth();
		float img_height = image.getHeight();
		float width_factor = maxWidth / img_width;
		float height_factor = maxHeight / img_height;
		float Scalefactor;
		if (width_factor > height_factor) {
			Scalefactor = height_factor;
		} else {
			Scalefactor = width_factor;
		}
		img_width = img_width * (Scalefactor);
		img_height = img_height * (Scalefactor);
		image = Bitmap.createScaledBitmap(image, (int) img_width,
				(int) img_height, true);

		return image;

	}

	/**
	 * Reads the DATA column of the first row the content resolver returns for the URI; the finally
	 * block closes the cursor on every path, including exceptions.
	 */
	public String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null,
					null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Skips null and already-recycled bitmaps, so calling it twice on the same bitmap is harmless.
	 * Callers must not draw a bitmap after passing it here.
	 */
	private void clearBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
		}
	}

	/**
	 * postScale runs after postTranslate, so it also scales the offset. For a 1000x800 result the
	 * translation (500, 400) becomes (125, 100), with the sticker at quarter size. The halves use
	 * integer division.
	 */
	private void setSizeMatrix() {
		sizeMatrix.reset();
		sizeMatrix.postTranslate(resultBitmap.getWidth() / 2,
				resultBitmap.getHeight() / 2);
		sizeMatrix.postScale(0.25f, 0.25f);
	}

	/**
	 * Needs setContentView done and sourceBitmap already resized, since it sizes the frames from
	 * that bitmap.
	 */
	private void init() {

		stickersView = (FrameLayout) findViewById(R.id.stickersView);
		stickersView.setOnClickListener(this);
		srcImageView = (ImageView) findViewById(R.id.sourceImageView);
		srcImageView.setImageBitmap(sourceBitmap);

		// The sticker frame matches the displayed bitmap exactly, so the drawing cache captured in
		// saveSticker has the image's size and stickers keep their position on it.
		ViewGroup.LayoutParams layoutParamsFrame = stickersView
				.getLayoutParams();
		layoutParamsFrame.width = sourceBitmap.getWidth();
		layoutParamsFrame.height = sourceBitmap.getHeight();
		stickersView.setLayoutParams(layoutParamsFrame);
		// These two colours mark the selected category against the others in the active* methods.
		activeColor = getResources().getColor(R.color.drawable_active);
		deactiveColor = getResources().getColor(R.color.drawable_deactive);
		hairColor = (LinearLayout) findViewById(R.id.HairColorLayout);
		hairLayout = (LinearLayout) findViewById(R.id.hairLayout);
		hatsLayout = (LinearLayout) findViewById(R.id.hatLayout);
		necklaceLayout = (LinearLayout) findViewById(R.id.necklaceLayout);
		earringsLayout = (LinearLayout) findViewById(R.id.earringsLayout);
		hairbandLayout = (LinearLayout) findViewById(R.id.hairbandLayout);
		crownLayout = (LinearLayout) findViewById(R.id.crownsLayout);
		gogglesLayout = (LinearLayout) findViewById(R.id.gogglesLayout);
		accessoriesDone = (LinearLayout) findViewById(R.id.accessoriesDone);
		stickersLayout = (LinearLayout) findViewById(R.id.stickersLayout);

		ImageView imageColor = (ImageView) findViewById(R.id.imageColor);
		imageColor.setColorFilter(getResources().getColor(R.color.stripColor));

		hairLayout.setOnClickListener(this);
		hatsLayout.setOnClickListener(this);
		necklaceLayout.setOnClickListener(this);
		earringsLayout.setOnClickListener(this);
		hairbandLayout.setOnClickListener(this);
		crownLayout.setOnClickListener(this);
		gogglesLayout.setOnClickListener(this);
		accessoriesDone.setOnClickListener(this);
		hairColor.setOnClickListener(this);

		hairImageView = (ImageView) findViewById(R.id.img_hair);
		hatsImageView = (ImageView) findViewById(R.id.img_hat);
		necklaceImageView = (ImageView) findViewById(R.id.img_necklace);
		earringsImageView = (ImageView) findViewById(R.id.img_earrings);
		hairbandImageView = (ImageView) findViewById(R.id.img_hairband);
		crownImageView = (ImageView) findViewById(R.id.img_crowns);
		glassesImageView = (ImageView) findViewById(R.id.img_glasses);

		hairTextView = (TextView) findViewById(R.id.txt_hair);
		hatsTextView = (TextView) findViewById(R.id.txt_hat);
		necklaceTextView = (TextView) findViewById(R.id.txt_necklace);
		earringsTextView = (TextView) findViewById(R.id.txt_earrings);
		hairbandTextView = (TextView) findViewById(R.id.txt_hairband);
		crownTextView = (TextView) findViewById(R.id.txt_crowns);
		glassesTextView = (TextView) findViewById(R.id.txt_glasses);
		titleTextView = (TextView) findViewById(R.id.txt_Accessories);
		hairColorTextView = (TextView) findViewById(R.id.haircolortext);

		Typeface typeface = Typeface.createFromAsset(getAssets(),
				AppUtils.FONT_STYLE);

		Typeface titleTypeface = Typeface.createFromAsset(getAssets(),
				AppUtils.FONT_STYLE_MEDIUM);

		hairTextView.setTypeface(typeface);
		hatsTextView.setTypeface(typeface);
		necklaceTextView.setTypeface(typeface);
		earringsTextView.setTypeface(typeface);
		hairbandTextView.setTypeface(typeface);
		crownTextView.setTypeface(typeface);
		glassesTextView.setTypeface(typeface);
		titleTextView.setTypeface(titleTypeface);
		hairColorTextView.setTypeface(typeface);

		// for stickers gallery
		layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		stickersGallery = (RecyclerView) findViewById(R.id.stickersRecyclerView);
		stickersGallery.setLayoutManager(layoutManager);
		// Goggles are the starting category, and the same array serves as both thumbnails and
		// stickers.
		stickers = AppUtils.goggles;
		stickersAdapter = new StickersAdapter(context, stickers, true);
		stickersGallery.setAdapter(stickersAdapter);

		// Each pick rebuilds the sticker view: it saves the old matrix, removes the old view and
		// creates a new one with that matrix. Only one sticker is on the frame at a time, and the
		// new one takes the old placement.
		stickersGallery.addOnItemTouchListener(new RecyclerItemClickListener(
				context,

				new RecyclerItemClickListener.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {

						if (IsNativeAdVisible == false) {

							sizeMatrix = stickerView.savedMatrix();
							stickersView.removeView(stickerView);
							stickerView = new StickerView(context, sizeMatrix);

							if (isHairPattern) {
								clearBitmap(bmp);
								// Copies hairPatternClicked, so only stickers picked from the hair
								// or hairband category unlock the hair colour button.
								if (hairPatternClicked) {
									hairstickerSelected = true;
								} else {
									hairstickerSelected = false;
								}
								// The position comes from the thumbnail adapter but indexes the
								// full-size array.
								bmp = convertToBitmap(getResources()
										.getDrawable(stickers[position]));
								// Hidden because any tint shown was for the previous sticker.
								colorsGallery.setVisibility(View.GONE);
								stickerView.addSticker(bmp, screenWidth,
										screenHeight);
								disableAll();
							} else {
								showToast("select hair pattern first");
							}
							// Added in both branches because the old view was already removed
							// above.
							stickersView.addView(stickerView);

						}
					}
				}));

		// for colors gallery
		layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		colorsGallery = (RecyclerView) findViewById(R.id.colorsRecyclerView);
		colorsGallery.setLayoutManager(layoutManager);

		// The colour gallery starts with a sticker adapter; the hair colour button replaces it
		// with a ColorAdapter before colours are picked.
		stickersAdapter = new StickersAdapter(context, stickers, true);
		colorsGallery.setAdapter(stickersAdapter);

		colorsGallery.addOnItemTouchListener(new RecyclerItemClickListener(
				context,

				new RecyclerItemClickListener.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						if (IsNativeAdVisible == false) {

							// Same rebuild as in the sticker gallery, so the tinted sticker
							// replaces the untinted one at the same place.
							sizeMatrix = stickerView.savedMatrix();
							stickersView.removeView(stickerView);
							stickerView = new StickerView(context, sizeMatrix);

							if (bmp != null && !bmp.isRecycled()) {
								// tint a copy of the current sticker with the chosen color
								Bitmap copy = Bitmap.createBitmap(bmp, 0, 0,
										bmp.getWidth(), bmp.getHeight());
								Paint p = new Paint();
								// The filter multiplies each RGB channel by the palette colour's
								// channel over 255 and adds 1 to blue. With multiplier 0xFF8040, a
								// grey pixel (200, 200, 200) becomes (200, 100, 51); alpha is
								// unchanged.
								ColorFilter filter = new LightingColorFilter(
										AppUtils.colorPaletteHairColor[position],
										1);
								p.setColorFilter(filter);
								Canvas canvas = new Canvas(copy);
								canvas.drawBitmap(copy, 0, 0, p);
								stickerView.addSticker(copy, screenWidth,
										screenHeight);
							} else {
								showToast("select hair pattern first");
							}
							stickersView.addView(stickerView);
						}
					}
				}));

		// Close, save and expand buttons all go through onClick.
		closeSticker = (LinearLayout) findViewById(R.id.closeSticker);
		closeSticker.setOnClickListener(this);
		saveSticker = (LinearLayout) findViewById(R.id.saveSticker);
		saveSticker.setOnClickListener(this);
		findViewById(R.id.expandLayout).setOnClickListener(this);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		accessoriesRelative = (RelativeLayout) findViewById(R.id.accessoriesrelative);

		// The outer layout is sized to the image too, and tapping it outside a sticker calls
		// disableAll.
		ViewGroup.LayoutParams params = accessoriesRelative.getLayoutParams();
		params.width = sourceBitmap.getWidth();
		params.height = sourceBitmap.getHeight();
		accessoriesRelative.setLayoutParams(params);
		accessoriesRelative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				disableAll();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Every action is inside this guard, so nothing but the ad's own close button and back
		// work while the native ad popup is open.
		if (IsNativeAdVisible == false) {
			switch (v.getId()) {
			case R.id.stickersView:
				disableAll();
				break;
			// Each category branch follows the same pattern. It puts the full-size array in
			// stickers and gives the gallery an adapter over the matching thumbnail array. Then it
			// highlights the category, shows the sticker bar and hides the category strip. Only
			// this branch shows the hair colour button.
			case R.id.hairLayout:
				activeHairPattern();
				hairPatternClicked = true;
				accessoriesDone.setVisibility(LinearLayout.INVISIBLE);
				colorsGallery.setVisibility(View.GONE);
				hairColor.setVisibility(LinearLayout.VISIBLE);
				isHairPattern = true;
				stickers = AppUtils.hairStyle;
				stickersAdapter = new StickersAdapter(context,
						AppUtils.hairThumb, true);
				stickersGallery.setAdapter(stickersAdapter);
				activeHair();
				bottomLayout.setVisibility(View.VISIBLE);
				stickersLayout.setVisibility(View.INVISIBLE);

				break;
			case R.id.hatLayout:
				hairPatternClicked = false;
				accessoriesDone.setVisibility(LinearLayout.INVISIBLE);
				colorsGallery.setVisibility(View.GONE);
				hairColor.setVisibility(LinearLayout.GONE);
				isHairPattern = true;
				stickers = AppUtils.hat;
				stickersAdapter = new StickersAdapter(context,
						AppUtils.hatThumb, true);
				stickersGallery.setAdapter(stickersAdapter);
				activeHats();
				bottomLayout.setVisibility(View.VISIBLE);
				stickersLayout.setVisibility(View.INVISIBLE);
				break;
			case R.id.necklaceLayout:
				hairPatternClicked = false;
				accessoriesDone.setVisibility(LinearLayout.INVISIBLE);
				colorsGallery.setVisibility(View.GONE);
				hairColor.setVisibility(LinearLayout.GONE);
				isHairPattern = true;
				stickers = AppUtils.necklace;
				stickersAdapter = new StickersAdapter(context,
						AppUtils.necklaceThumb, true);
				stickersGallery.setAdapter(stickersAdapter);
				activeNecklace();
				bottomLayout.setVisibility(View.VISIBLE);
				stickersLayout.setVisibility(View.INVISIBLE);
				break;
			case R.id.earringsLayout:
				hairPatternClicked = false;
				accessoriesDone.setVisibility(LinearLayout.INVISIBLE);
				colorsGallery.setVisibility(View.GONE);
				hairColor.setVisibility(LinearLayout.GONE);
				isHairPattern = true;
				stickers = AppUtils.earring;
				stickersAdapter = new StickersAdapter(context,
						AppUtils.earringThumb, true);
				stickersGallery.setAdapter(stickersAdapter);
				activeEarrings();
				bottomLayout.setVisibility(View.VISIBLE);
				stickersLayout.setVisibility(View.INVISIBLE);
				break;
			case R.id.hairbandLayout:
				// The hairband category also sets the flag, so a hairband sticker unlocks hair
				// colour even though the colour button is hidden here.
				hairPatternClicked = true;
				accessoriesDone.setVisibility(LinearLayout.INVISIBLE);
				colorsGallery.setVisibility(View.GONE);
				hairColor.setVisibility(LinearLayout.GONE);
				isHairPattern = true;
				stickers = AppUtils.hairband;
				stickersAdapter = new StickersAdapter(context,
						AppUtils.hairbandThumb, true);
				stickersGallery.setAdapter(stickersAdapter);
				activeHairband();
				bottomLayout.setVisibility(View.VISIBLE);
				stickersLayout.setVisibility(View.INVISIBLE);
				break;
			case R.id.crownsLayout:
				hairPatternClicked = false;
				accessoriesDone.setVisibility(LinearLayout.INVISIBLE);
				colorsGallery.setVisibility(View.GONE);
				hairColor.setVisibility(LinearLayout.GONE);
				isHairPattern = true;
				stickers = AppUtils.crown;
				stickersAdapter = new StickersAdapter(context,
						AppUtils.crownThumb, true);
				stickersGallery.setAdapter(stickersAdapter);
				activeCrown();
				bottomLayout.setVisibility(View.VISIBLE);
				stickersLayout.setVisibility(View.INVISIBLE);
				break;
			case R.id.gogglesLayout:
				hairPatternClicked = false;
				accessoriesDone.setVisibility(LinearLayout.INVISIBLE);
				colorsGallery.setVisibility(View.GONE);
				hairColor.setVisibility(LinearLayout.GONE);
				isHairPattern = true;
				stickers = AppUtils.goggles;
				stickersAdapter = new StickersAdapter(context,
						AppUtils.goggleThumb, true);
				stickersGallery.setAdapter(stickersAdapter);
				activeGlasses();
				bottomLayout.setVisibility(View.VISIBLE);
				stickersLayout.setVisibility(View.INVISIBLE);
				break;
			// The ColorAdapter uses the same palette that the colour listener indexes, so a tapped
			// position maps to the colour shown.
			case R.id.HairColorLayout:

				if (hairstickerSelected) {
					activeHairColor();
					isHairPattern = true;
					mAdapter = new ColorAdapter(context,
							AppUtils.colorPaletteHairColor, false);
					colorsGallery.setVisibility(View.VISIBLE);
					colorsGallery.setAdapter(mAdapter);
				} else {

					showToast("select hair pattern first");
				}
				break;
			// Returns to the category strip and leaves the current sticker on the frame without
			// flattening it.
			case R.id.expandLayout:
				hairPatternClicked = false;
				bottomLayout.setVisibility(View.GONE);
				stickersLayout.setVisibility(View.VISIBLE);
				break;
			// Discards the current sticker without flattening it. The frame keeps the last saved
			// resultBitmap.
			case R.id.closeSticker:
				hairPatternClicked = false;
				hairstickerSelected = false;
				titleTextView.setText(getText(R.string.Styles));
				stickersView.removeView(stickerView);
				accessoriesDone.setVisibility(LinearLayout.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				stickersLayout.setVisibility(View.VISIBLE);
				clearBitmap(bmp);
				break;
			// Flattens first and recycles bmp afterwards, since the sticker view still draws it
			// during the capture.
			case R.id.saveSticker:
				hairPatternClicked = false;
				hairstickerSelected = false;
				saveSticker();
				accessoriesDone.setVisibility(LinearLayout.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				stickersLayout.setVisibility(View.VISIBLE);
				clearBitmap(bmp);
				break;
			case R.id.popupButton:

				// Stops the pulse animation and disables the button so the popup can't be opened
				// twice.
				animation.cancel();
				animation.reset();

				requestPopup.clearAnimation();

				requestPopup.setVisibility(View.INVISIBLE);
				requestPopup.setEnabled(false);

				layoutContainer.setVisibility(View.VISIBLE);

				IsNativeAdVisible = true;
				stickerView.checkadVisibility(IsNativeAdVisible);
				if (layoutContainer.getVisibility() == View.VISIBLE) {
					// The inflated layout must match the ad type, since each populate method casts
					// to its own view class.
					if (isNativeInstall) {
						NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
								.inflate(R.layout.ad_app_install_popup, null);
						populateAppInstallAdView(appInstallAd, adView);
						frameLayout.removeAllViews();
						frameLayout.addView(adView);
					} else {
						NativeContentAdView adViewContent = (NativeContentAdView) getLayoutInflater()
								.inflate(R.layout.native_content_ads, null);
						showNativeContentAd(contentAd, adViewContent);
						frameLayout.removeAllViews();
						frameLayout.addView(adViewContent);
					}

				}

				break;

			// Flattens any placed sticker, writes the file, then shares it. The isClicked reset is
			// posted on the view, so it fires 1000 ms later on the main thread.
			case R.id.accessoriesDone:
				hairstickerSelected = false;
				hairPatternClicked = false;
				saveSticker();
				bottomLayout.setVisibility(View.GONE);
				stickersLayout.setVisibility(View.VISIBLE);
				String resultPath = saveBitmap();
				if (!isClicked) {
					isClicked = true;
					v.postDelayed(new Runnable() {
						@Override
						public void run() {
							isClicked = false;
						}
					}, 1000);
					shareImage(resultPath);
					clearBitmap(bmp);
				}
				break;
			default:
				break;
			}

		}
	}
	
	/**
	 * Shares only when the file exists. It starts loading the first interstitial for later use and
	 * shows the back interstitial if it is ready before opening PhotoShare with the file URI as
	 * data.
	 */
	private void shareImage(String filePath) {

		File desfile = new File(filePath);
		if (desfile.exists()) {

			interstitial.loadAd(adRequest);
			Uri uri = Uri.fromFile(desfile);
			Intent intent = new Intent(this, PhotoShare.class);
			intent.setData(uri);
			if (interstitialBack.isLoaded()) {

				interstitialBack.show();
			}
			startActivityForResult(intent, INTERSTITIAL_AD_RESULT);
		} else
			showToast("Please try again.");
	}

	/**
	 * Results from the share screen are passed only to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Writes resultBitmap under AppUtils.FOLDER_NAME, named with the current time in milliseconds,
	 * and creates the folder if needed. The path is returned even when writing fails; a failed
	 * write deletes the partial file, and shareImage checks that the file exists before using it.
	 */
	private String saveBitmap() {
		// The folder name is joined without a separator, so it must end with one for the file to
		// land inside that folder.
		String resultPath = AppUtils.FOLDER_NAME
				+ String.valueOf(System.currentTimeMillis()) + ".png";

		// The mkdirs result is not checked; if the folder can't be made, opening the stream throws
		// and the catch block runs.
		new File(resultPath).getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(resultPath);
			// PNG is lossless, so Android ignores the quality value for this format.
			resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (out != null)
					out.close();
			} catch (IOException closeError) {
			}
			new File(resultPath).delete();
		}

		return resultPath;
	}

	/**
	 * Flattens the frame (photo plus sticker) into resultBitmap. createBitmap copies the cache
	 * because destroyDrawingCache frees it at the end. The copy has the display size of
	 * sourceBitmap, not the original photo's size. The sticker view is removed so the sticker
	 * isn't drawn twice over the flattened image.
	 */
	private void saveSticker() {
		disableAll();
		titleTextView.setText(getText(R.string.Styles));
		stickersView.refreshDrawableState();
		stickersView.setDrawingCacheEnabled(true);
		resultBitmap = Bitmap.createBitmap(stickersView.getDrawingCache());
		srcImageView.setImageBitmap(resultBitmap);
		stickersView.removeView(stickerView);
		stickersView.destroyDrawingCache();
	}

	/**
	 * Each active* method sets the title and colours one of the seven icons and labels with
	 * activeColor and the other six with deactiveColor. Adding a category means updating all of
	 * them.
	 */
	private void activeHair() {
		titleTextView.setText(getText(R.string.Hair));
		hairImageView.setColorFilter(activeColor);
		hatsImageView.setColorFilter(deactiveColor);
		necklaceImageView.setColorFilter(deactiveColor);
		earringsImageView.setColorFilter(deactiveColor);
		hairbandImageView.setColorFilter(deactiveColor);
		crownImageView.setColorFilter(deactiveColor);
		glassesImageView.setColorFilter(deactiveColor);

		hairTextView.setTextColor(activeColor);
		hatsTextView.setTextColor(deactiveColor);
		necklaceTextView.setTextColor(deactiveColor);
		earringsTextView.setTextColor(deactiveColor);
		hairbandTextView.setTextColor(deactiveColor);
		crownTextView.setTextColor(deactiveColor);
		glassesTextView.setTextColor(deactiveColor);
	}

	private void activeHats() {
		titleTextView.setText(getText(R.string.Hats));
		hairImageView.setColorFilter(deactiveColor);
		hatsImageView.setColorFilter(activeColor);
		necklaceImageView.setColorFilter(deactiveColor);
		earringsImageView.setColorFilter(deactiveColor);
		hairbandImageView.setColorFilter(deactiveColor);
		crownImageView.setColorFilter(deactiveColor);
		glassesImageView.setColorFilter(deactiveColor);

		hairTextView.setTextColor(deactiveColor);
		hatsTextView.setTextColor(activeColor);
		necklaceTextView.setTextColor(deactiveColor);
		earringsTextView.setTextColor(deactiveColor);
		hairbandTextView.setTextColor(deactiveColor);
		crownTextView.setTextColor(deactiveColor);
		glassesTextView.setTextColor(deactiveColor);

	}

	private void activeNecklace() {
		titleTextView.setText(getText(R.string.Necklace));
		hairImageView.setColorFilter(deactiveColor);
		hatsImageView.setColorFilter(deactiveColor);
		necklaceImageView.setColorFilter(activeColor);
		earringsImageView.setColorFilter(deactiveColor);
		hairbandImageView.setColorFilter(deactiveColor);
		crownImageView.setColorFilter(deactiveColor);
		glassesImageView.setColorFilter(deactiveColor);

		hairTextView.setTextColor(deactiveColor);
		hatsTextView.setTextColor(deactiveColor);
		necklaceTextView.setTextColor(activeColor);
		earringsTextView.setTextColor(deactiveColor);
		hairbandTextView.setTextColor(deactiveColor);
		crownTextView.setTextColor(deactiveColor);
		glassesTextView.setTextColor(deactiveColor);

	}

	private void activeEarrings() {
		titleTextView.setText(getText(R.string.Earrings));
		hairImageView.setColorFilter(deactiveColor);
		hatsImageView.setColorFilter(deactiveColor);
		necklaceImageView.setColorFilter(deactiveColor);
		earringsImageView.setColorFilter(activeColor);
		hairbandImageView.setColorFilter(deactiveColor);
		crownImageView.setColorFilter(deactiveColor);
		glassesImageView.setColorFilter(deactiveColor);

		hairTextView.setTextColor(deactiveColor);
		hatsTextView.setTextColor(deactiveColor);
		necklaceTextView.setTextColor(deactiveColor);
		earringsTextView.setTextColor(activeColor);
		hairbandTextView.setTextColor(deactiveColor);
		crownTextView.setTextColor(deactiveColor);
		glassesTextView.setTextColor(deactiveColor);

	}

	private void activeHairband() {
		titleTextView.setText(getText(R.string.Hairband));
		hairImageView.setColorFilter(deactiveColor);
		hatsImageView.setColorFilter(deactiveColor);
		necklaceImageView.setColorFilter(deactiveColor);
		earringsImageView.setColorFilter(deactiveColor);
		hairbandImageView.setColorFilter(activeColor);
		crownImageView.setColorFilter(deactiveColor);
		glassesImageView.setColorFilter(deactiveColor);

		hairTextView.setTextColor(deactiveColor);
		hatsTextView.setTextColor(deactiveColor);
		necklaceTextView.setTextColor(deactiveColor);
		earringsTextView.setTextColor(deactiveColor);
		hairbandTextView.setTextColor(activeColor);
		crownTextView.setTextColor(deactiveColor);
		glassesTextView.setTextColor(deactiveColor);

	}

	private void activeCrown() {
		titleTextView.setText(getText(R.string.Crown));
		hairImageView.setColorFilter(deactiveColor);
		hatsImageView.setColorFilter(deactiveColor);
		necklaceImageView.setColorFilter(deactiveColor);
		earringsImageView.setColorFilter(deactiveColor);
		hairbandImageView.setColorFilter(deactiveColor);
		crownImageView.setColorFilter(activeColor);
		glassesImageView.setColorFilter(deactiveColor);

		hairTextView.setTextColor(deactiveColor);
		hatsTextView.setTextColor(deactiveColor);
		necklaceTextView.setTextColor(deactiveColor);
		earringsTextView.setTextColor(deactiveColor);
		hairbandTextView.setTextColor(deactiveColor);
		crownTextView.setTextColor(activeColor);
		glassesTextView.setTextColor(deactiveColor);

	}

	private void activeGlasses() {
		titleTextView.setText(getText(R.string.Goggles));
		hairImageView.setColorFilter(deactiveColor);
		hatsImageView.setColorFilter(deactiveColor);
		necklaceImageView.setColorFilter(deactiveColor);
		earringsImageView.setColorFilter(deactiveColor);
		hairbandImageView.setColorFilter(deactiveColor);
		crownImageView.setColorFilter(deactiveColor);
		glassesImageView.setColorFilter(activeColor);

		hairTextView.setTextColor(deactiveColor);
		hatsTextView.setTextColor(deactiveColor);
		necklaceTextView.setTextColor(deactiveColor);
		earringsTextView.setTextColor(deactiveColor);
		hairbandTextView.setTextColor(deactiveColor);
		crownTextView.setTextColor(deactiveColor);
		glassesTextView.setTextColor(activeColor);

	}

	/**
	 * Only the hair colour label toggles; the pair below switches it between active and inactive.
	 */
	private void activeHairColor() {
		hairColorTextView.setTextColor(activeColor);
	}

	private void activeHairPattern() {
		hairColorTextView.setTextColor(deactiveColor);
	}

	/**
	 * Forwards to the current StickerView, which is replaced on every gallery pick.
	 */
	public void disableAll() {
		stickerView.disableAll();
	}

	/**
	 * Draws the drawable into a new mutable ARGB_8888 bitmap at its intrinsic size. Drawables
	 * without one report -1, which createBitmap rejects.
	 */
	public Bitmap convertToBitmap(Drawable drawable) {
		Bitmap mutableBitmap = Bitmap.createBitmap(
				drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(mutableBitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return mutableBitmap;
	}

	/**
	 * Uses the application context, so the toast can outlive this activity's window.
	 */
	private void showToast(String message) {
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(getApplicationContext(), message,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * The first back press while the ad popup is open only closes it and loads a new ad. Otherwise
	 * the activity finishes, then the back interstitial is shown if it is loaded.
	 */
	@Override
	public void onBackPressed() {
		if (layoutContainer.getVisibility() == View.VISIBLE) {
			refreshAd();
			frameLayout.removeAllViews();
			layoutContainer.setVisibility(View.GONE);
			IsNativeAdVisible = false;
			stickerView.checkadVisibility(IsNativeAdVisible);
		} else {
			super.onBackPressed();

			if (interstitialBack.isLoaded()) {

				interstitialBack.show();
			}
			// clearBitmap skips bitmaps that are already recycled, so this does no harm when
			// sourceBitmap and resultBitmap are the same object. The image view lets go of them
			// first, as it may still draw during the exit animation.
			srcImageView.setImageBitmap(null);
			clearBitmap(sourceBitmap);
			clearBitmap(resultBitmap);

		}
	}

	/**
	 * Requests one native ad of either kind. Whichever arrives is stored, sets isNativeInstall,
	 * puts its icon on the popup button, and shows and animates the button.
	 */
	private void refreshAd() {

		final AdLoader.Builder builder = new AdLoader.Builder(
				getApplicationContext(), AppUtils.ADMOB_AD_UNIT_ID);

		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
					@Override
					public void onAppInstallAdLoaded(
							NativeAppInstallAd ad) {
						isNativeInstall = true;
						Bitmap ad_icon = ((BitmapDrawable) ad.getIcon()
								.getDrawable()).getBitmap();
						popUpImageView.setImageBitmap(ad_icon);

						appInstallAd = ad;

						requestPopup.setVisibility(View.VISIBLE);
						requestPopup.setEnabled(true);
						requestPopup.startAnimation(animation);

					}
				});
		builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
					@Override
					public void onContentAdLoaded(
							NativeContentAd ad) {
						isNativeInstall = false;

						// A content ad may come without a logo, or with one that isn't a
						// BitmapDrawable. Both cases, and any exception, fall back to the
						// ic_action_ads icon.
						Bitmap ad_icon = null;
						try {
							if (ad.getLogo() != null
									&& ad.getLogo().getDrawable() != null)
								ad_icon = ((BitmapDrawable) ad.getLogo()
										.getDrawable()).getBitmap();

							if (ad_icon == null)
								ad_icon = BitmapFactory
										.decodeResource(
												getResources(),
												R.drawable.ic_action_ads);
						} catch (Exception e) {
							if (ad_icon == null)
								ad_icon = BitmapFactory
										.decodeResource(
												getResources(),
												R.drawable.ic_action_ads);
						}

						popUpImageView.setImageBitmap(ad_icon);
						contentAd = ad;
						requestPopup.setVisibility(View.VISIBLE);
						requestPopup.setEnabled(true);
						requestPopup.startAnimation(animation);
					}
				});

		// A failed load does nothing, so the popup button keeps whatever state it had.
		final AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		}).build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Registers each asset view with the ad view before filling them and calls setNativeAd last,
	 * so the SDK can tie clicks on those views to the ad. Its close button hides the popup, clears
	 * IsNativeAdVisible and loads a fresh ad.
	 */
	private void populateAppInstallAdView(
			NativeAppInstallAd nativeAppInstallAd,
			NativeAppInstallAdView adView) {

		adView.setHeadlineView(adView
				.findViewById(R.id.popup_appinstall_headline));
		adView.setImageView(adView.findViewById(R.id.popup_appinstall_image));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView
				.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

		View cancel = adView.findViewById(R.id.close_ad_popup);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				frameLayout.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
				stickerView.checkadVisibility(IsNativeAdVisible);
				refreshAd();
			}
		});

		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd
				.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd
				.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd
				.getIcon().getDrawable());

		List<NativeAd.Image> images = nativeAppInstallAd.getImages();

		// Only the first image is shown; with no images the image view keeps its layout default.
		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(images.get(0)
					.getDrawable());
		}

		adView.setNativeAd(nativeAppInstallAd);
	}

	/**
	 * Fills the content ad layout the same way as the app install one, but hides the logo view
	 * when the ad has no logo. Its close button also hides the popup, clears IsNativeAdVisible and
	 * loads a fresh ad.
	 */
	private void showNativeContentAd(NativeContentAd nativeContentAd,
			NativeContentAdView adViewForNativeContentAdView) {
		adViewForNativeContentAdView
				.setHeadlineView(adViewForNativeContentAdView
						.findViewById(R.id.contentAdsTitle));
		adViewForNativeContentAdView.setBodyView(adViewForNativeContentAdView
				.findViewById(R.id.contentAdsBody));
		adViewForNativeContentAdView
				.setImageView(adViewForNativeContentAdView
						.findViewById(R.id.contentAdsImage));
		adViewForNativeContentAdView
				.setCallToActionView(adViewForNativeContentAdView
						.findViewById(R.id.contentAction));
		adViewForNativeContentAdView.setLogoView(adViewForNativeContentAdView
				.findViewById(R.id.contentAdsLogo));

		View cancel = adViewForNativeContentAdView
				.findViewById(R.id.close_ad_content);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				frameLayout.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
				stickerView.checkadVisibility(IsNativeAdVisible);
				refreshAd();
			}
		});

		((TextView) adViewForNativeContentAdView.getHeadlineView())
				.setText(nativeContentAd.getHeadline());
		((TextView) adViewForNativeContentAdView.getBodyView())
				.setText(nativeContentAd.getBody());
		adViewForNativeContentAdView.getCallToActionView()
				.setVisibility(View.VISIBLE);
		((Button) adViewForNativeContentAdView.getCallToActionView())
				.setText(nativeContentAd.getCallToAction());
		((TextView) adViewForNativeContentAdView.getCallToActionView())
				.setText(nativeContentAd.getCallToAction());

		NativeAd.Image logoImage = nativeContentAd
				.getLogo();

		if (logoImage == null) {
			adViewForNativeContentAdView.getLogoView()
					.setVisibility(View.GONE);
		} else {
			((ImageView) adViewForNativeContentAdView.getLogoView())
					.setImageDrawable(logoImage.getDrawable());

			adViewForNativeContentAdView.getLogoView()
					.setVisibility(View.VISIBLE);
		}

		// Only the first image is shown; with no images the image view keeps its layout default.
		if (nativeContentAd.getImages().size() > 0) {
			((ImageView) adViewForNativeContentAdView.getImageView())
					.setImageDrawable(nativeContentAd.getImages().get(0)
							.getDrawable());
		}

		adViewForNativeContentAdView.setNativeAd(nativeContentAd);
	}

}
