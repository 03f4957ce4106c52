/*
 * Robolectric tests of the editor, reached the way the app reaches it. open() writes a 200x300
 * blue PNG to the cache and clicks Start. It then answers ChooseImageActivity's picker with that
 * file and builds AccessoriesActivity from the intent the picker activity starts, storing the
 * result in activity, which every helper reads; so each test calls open() first. Touches are built
 * by hand as MotionEvents, and the main looper is idled after them so posted work runs. Pixel
 * checks compare the drawn view with the centre pixel of the expected drawable, and native
 * graphics mode makes those pixels real.
 */
package com.torravia.girlshairstyles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.torravia.girlshairstyles.sticker.StickerView;
import com.torravia.girlshairstyles.utils.AppUtils;
import com.torravia.sharekit.PhotoShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The editor, opened as the app opens it: Start, the picker, then a photo of 200x300 blue pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccessoriesActivityTest
{
    // Robolectric's screen is 320x470 at density 1: the photo is fitted into 320x410.
    private static final int CENTRE_X = 136, CENTRE_Y = 205;

    /**
     * Set by open(); the view, photo, sticker, snapshot, tapItem and touch helpers all read it.
     */
    private AccessoriesActivity activity;

    @Test
    public void startPicksPhotoIntoEditorAndCancelGoesBack() throws Exception
    {
        open();
        // ChooseImageActivity passes the picked Uri as a string, so it must equal the file's Uri
        // string exactly.
        assertEquals(Uri.fromFile(photoFile()).toString(), activity.getIntent().getStringExtra("Pass_Image"));

        Activity chooser = Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
        Intent picker = shadowOf(chooser).getNextStartedActivity();
        // A cancelled pick with null data must still finish without starting the editor; the null
        // data is never read because the result code is checked first.
        shadowOf(chooser).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(chooser.isFinishing());
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    @Test
    public void editorFitsPhotoAndShowsCategories() throws Exception
    {
        open();
        // Fitting 200x300 into 320x410 takes the smaller of 1.6 and 410/300 = 1.367, which gives
        // 273x410; the centre, (136.5, 205), gives CENTRE_X and CENTRE_Y.
        assertEquals(273, view(R.id.stickersView).getWidth());
        assertEquals(410, view(R.id.stickersView).getHeight());
        // The photo bitmap itself is 273 wide, so view coordinates index it directly in the later
        // photo() pixel checks.
        assertEquals(273, photo().getWidth());
        assertEquals(View.VISIBLE, view(R.id.stickersLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.bottomLayout).getVisibility());

        // A photo that can't be opened any more: the editor asks to try again and closes.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), AccessoriesActivity.class)
                .putExtra("Pass_Image", Uri.fromFile(new File(photoFile().getParent(), "gone.png")).toString());
        // Nothing was ever written to gone.png, so opening it fails during setup.
        assertTrue(Robolectric.buildActivity(AccessoriesActivity.class, gone).setup().get().isFinishing());
        assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCategoryShowsItsGalleryTitleAndHighlight() throws Exception
    {
        open();
        // The four arrays run in parallel: index i names one tab, its label, its title and its
        // thumbnail list.
        int[] tabs = {R.id.hairLayout, R.id.hatLayout, R.id.necklaceLayout, R.id.earringsLayout,
                R.id.hairbandLayout, R.id.crownsLayout, R.id.gogglesLayout};
        int[] labels = {R.id.txt_hair, R.id.txt_hat, R.id.txt_necklace, R.id.txt_earrings,
                R.id.txt_hairband, R.id.txt_crowns, R.id.txt_glasses};
        int[] titles = {R.string.Hair, R.string.Hats, R.string.Necklace, R.string.Earrings,
                R.string.Hairband, R.string.Crown, R.string.Goggles};
        int[][] thumbs = {AppUtils.hairThumb, AppUtils.hatThumb, AppUtils.necklaceThumb, AppUtils.earringThumb,
                AppUtils.hairbandThumb, AppUtils.crownThumb, AppUtils.goggleThumb};
        int active = activity.getResources().getColor(R.color.drawable_active);
        int deactive = activity.getResources().getColor(R.color.drawable_deactive);
        for (int i = 0; i < tabs.length; i++)
        {
            view(tabs[i]).performClick();
            assertEquals(activity.getString(titles[i]), ((TextView) view(R.id.txt_Accessories)).getText().toString());
            // The gallery holds one item per thumbnail of the chosen category.
            assertEquals(thumbs[i].length, gallery(R.id.stickersRecyclerView).getAdapter().getItemCount());
            assertEquals(View.VISIBLE, view(R.id.bottomLayout).getVisibility());
            for (int j = 0; j < labels.length; j++)
            {
                // Only the clicked tab's label has the active colour; every other label has the
                // deactive colour.
                assertEquals(j == i ? active : deactive, ((TextView) view(labels[j])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void pickedStickerShowsAndNextTakesItsPlace() throws Exception
    {
        open();
        view(R.id.hairLayout).performClick();
        tapItem(R.id.stickersRecyclerView, 2);
        // A new sticker is centred in the view, so the drawable's centre pixel shows at the view's
        // centre.
        assertEquals(centre(AppUtils.hairStyle[2]), snapshot().getPixel(CENTRE_X, CENTRE_Y));

        StickerView first = sticker();
        touch(MotionEvent.ACTION_DOWN, CENTRE_X, CENTRE_Y);
        touch(MotionEvent.ACTION_MOVE, CENTRE_X + 30, CENTRE_Y + 20);
        touch(MotionEvent.ACTION_UP, CENTRE_X + 30, CENTRE_Y + 20);
        // A drag of 30 by 20 px from the centre; its matrix is kept to compare with the next
        // sticker's.
        Matrix moved = first.savedMatrix();

        tapItem(R.id.stickersRecyclerView, 4);
        // Picking another item makes a new StickerView that starts where the last sticker was
        // moved to.
        assertNotSame(first, sticker());
        assertEquals(moved, sticker().savedMatrix());
        // Still two children after two picks, so the new sticker replaced the old one instead of
        // stacking on it.
        assertEquals(2, ((ViewGroup) view(R.id.stickersView)).getChildCount());
        // The new sticker's centre is at the moved spot, not at the view's centre.
        assertEquals(centre(AppUtils.hairStyle[4]), snapshot().getPixel(CENTRE_X + 30, CENTRE_Y + 20));
    }

    @Test
    public void stickerDragsPinchesLosesFrameAndIgnoresTouchUnderAd() throws Exception
    {
        open();
        view(R.id.hatLayout).performClick();
        tapItem(R.id.stickersRecyclerView, 0);
        touch(MotionEvent.ACTION_DOWN, CENTRE_X, CENTRE_Y);
        touch(MotionEvent.ACTION_MOVE, CENTRE_X + 10, CENTRE_Y);
        touch(MotionEvent.ACTION_UP, CENTRE_X + 10, CENTRE_Y);
        float[] corner = {0, 0};
        sticker().savedMatrix().mapPoints(corner);
        // The corner lands at the view's centre, minus half the drawn hat, plus the 10 px drag, so
        // the hat is drawn 120 px wide; the tolerance of 1 allows for the half-pixel centre.
        assertEquals(CENTRE_X - 60 + 10, corner[0], 1);
        // A touched sticker shows its frame along its bounds; the round sticker leaves the corner clear.
        assertEquals(Color.WHITE, snapshot().getPixel((int) corner[0], (int) corner[1]));
        // A tap off the sticker reaches the photo and hides the frame.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
        assertEquals(Color.BLUE, snapshot().getPixel((int) corner[0], (int) corner[1]));

        // A pinch about the sticker's new centre: two fingers 40 px apart on a horizontal line
        // move to 80 px apart on a vertical line, which means scale 2 and a 90 degree turn.
        int x = CENTRE_X + 10, y = CENTRE_Y;
        touch(MotionEvent.ACTION_DOWN, x - 20, y);
        // The pointer index goes into the action's high bits, as MotionEvent expects for the
        // second finger going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20, y, x + 20, y);
        touch(MotionEvent.ACTION_MOVE, x, y - 40, x, y + 40);
        float[] side = {1, 0};
        // mapVectors leaves out translation, so (1, 0) turning into (0, 2) shows only the scale
        // and the turn.
        sticker().savedMatrix().mapVectors(side);
        assertEquals(0, side[0], 0.01);
        assertEquals(2, side[1], 0.01);

        view(R.id.popupButton).performClick();
        // With the ad popup open, a drag over the sticker must leave its placement as it was.
        Matrix before = sticker().savedMatrix();
        touch(MotionEvent.ACTION_DOWN, CENTRE_X, CENTRE_Y);
        touch(MotionEvent.ACTION_MOVE, CENTRE_X + 40, CENTRE_Y);
        assertEquals(before, sticker().savedMatrix());
    }

    @Test
    public void hairColourTintsOnlyAfterHairSticker() throws Exception
    {
        open();
        view(R.id.hairLayout).performClick();
        // With no hair sticker yet, hair colour only shows a toast and the palette stays hidden.
        view(R.id.HairColorLayout).performClick();
        assertEquals("select hair pattern first", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.colorsRecyclerView).getVisibility());

        tapItem(R.id.stickersRecyclerView, 0);
        view(R.id.HairColorLayout).performClick();
        assertEquals(19, gallery(R.id.colorsRecyclerView).getAdapter().getItemCount());
        tapItem(R.id.colorsRecyclerView, 5);

        int hair = centre(AppUtils.hairStyle[0]), colour = AppUtils.colorPaletteHairColor[5];
        int tinted = snapshot().getPixel(CENTRE_X, CENTRE_Y);
        // The tint is checked as a per-channel multiply of hair and colour; for reds of 200 and
        // 128, 200 * 128 / 255 + 1 = 101, and anything from 100 to 102 passes.
        assertEquals(Color.red(hair) * Color.red(colour) / 255 + 1, Color.red(tinted), 1);
        assertEquals(Color.green(hair) * Color.green(colour) / 255 + 1, Color.green(tinted), 1);
        assertEquals(Color.blue(hair) * Color.blue(colour) / 255 + 1, Color.blue(tinted), 1);
    }

    @Test
    public void closeDropsSaveFlattensExpandKeeps() throws Exception
    {
        open();
        view(R.id.necklaceLayout).performClick();
        tapItem(R.id.stickersRecyclerView, 0);
        // Close drops the sticker: one child is left, the photo is unchanged, and the categories
        // and Done show again.
        view(R.id.closeSticker).performClick();
        assertEquals(1, ((ViewGroup) view(R.id.stickersView)).getChildCount());
        assertEquals(Color.BLUE, photo().getPixel(CENTRE_X, CENTRE_Y));
        assertEquals(View.VISIBLE, view(R.id.stickersLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.accessoriesDone).getVisibility());

        view(R.id.necklaceLayout).performClick();
        tapItem(R.id.stickersRecyclerView, 0);
        view(R.id.saveSticker).performClick();
        assertEquals(1, ((ViewGroup) view(R.id.stickersView)).getChildCount());
        // Save draws the sticker into the photo bitmap itself, which photo() reads, and removes
        // the sticker's view.
        assertEquals(centre(AppUtils.necklace[0]), photo().getPixel(CENTRE_X, CENTRE_Y));
        // A point 60 px up and left of the centre keeps the photo's blue, as the necklace does not
        // cover it there.
        assertEquals(Color.BLUE, photo().getPixel(CENTRE_X - 60, CENTRE_Y - 60));
        assertEquals(View.GONE, view(R.id.bottomLayout).getVisibility());

        view(R.id.crownsLayout).performClick();
        tapItem(R.id.stickersRecyclerView, 0);
        // Expand hides the gallery but keeps the crown on screen, which is checked with snapshot
        // because it draws the whole view.
        view(R.id.expandLayout).performClick();
        assertEquals(View.GONE, view(R.id.bottomLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.stickersLayout).getVisibility());
        assertEquals(centre(AppUtils.crown[0]), snapshot().getPixel(CENTRE_X, CENTRE_Y));
    }

    @Test
    public void doneWritesPictureAndSharesItOrAsksToTryAgain() throws Exception
    {
        open();
        view(R.id.earringsLayout).performClick();
        tapItem(R.id.stickersRecyclerView, 0);
        view(R.id.accessoriesDone).performClick();
        // Done starts PhotoShare with the written file's Uri as its data.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), shown.getComponent().getClassName());
        File saved = new File(shown.getData().getPath());
        assertEquals(new File(AppUtils.FOLDER_NAME), saved.getParentFile());
        // The file is decoded from disk, and its pixel at the view's centre shows the earring.
        assertEquals(centre(AppUtils.earring[0]), BitmapFactory.decodeFile(saved.getPath()).getPixel(CENTRE_X, CENTRE_Y));

        PhotoShare share = Robolectric.buildActivity(PhotoShare.class, shown).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking the second child of PhotoShare's root layout sends the picture on through a
        // chooser.
        layout.getChildAt(1).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The SEND intent carries the same file Uri as its stream.
        assertEquals(shown.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A file where the folder should be: the picture can't be written.
        open();
        File folder = new File(AppUtils.FOLDER_NAME);
        // The folder and any earlier picture are removed, then a plain file takes the folder's
        // path so the picture cannot be written there.
        deleteAll(folder);
        assertTrue(folder.createNewFile());
        try
        {
            view(R.id.accessoriesDone).performClick();
            assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        finally
        {
            // Removed so that later tests can make the folder again.
            folder.delete();
        }
    }

    @Test
    public void adPopupOpensBothKindsAndClosesByCloseViewAndBack() throws Exception
    {
        open();
        View popupButton = view(R.id.popupButton);
        assertEquals(View.VISIBLE, popupButton.getVisibility());
        // The popup button is animated from the start.
        assertTrue(popupButton.getAnimation() != null);

        popupButton.performClick();
        ViewGroup placeholder = (ViewGroup) view(R.id.popup_adplaceholder);
        assertEquals(View.VISIBLE, view(R.id.layoutContainer).getVisibility());
        // Which ad kind comes first is not fixed here, so the test records it and expects the
        // other kind next.
        boolean appInstall = placeholder.getChildAt(0) instanceof NativeAppInstallAdView;
        // While the popup is open, a category click does not open the gallery.
        view(R.id.hairLayout).performClick();
        assertEquals(View.GONE, view(R.id.bottomLayout).getVisibility());

        // Each kind of ad has its own close view.
        view(appInstall ? R.id.close_ad_popup : R.id.close_ad_content).performClick();
        assertEquals(View.GONE, view(R.id.layoutContainer).getVisibility());
        // Lets the next ad load, which is posted to the main thread, arrive before the popup opens
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        popupButton.performClick();
        assertNotEquals(appInstall, placeholder.getChildAt(0) instanceof NativeAppInstallAdView);
        // These are the titles the loader's sample ads carry.
        assertEquals("Sample " + (appInstall ? "content" : "app"),
                ((TextView) view(appInstall ? R.id.contentAdsTitle : R.id.popup_appinstall_headline)).getText().toString());

        // Back first closes an open popup and empties its placeholder instead of leaving the
        // editor.
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.layoutContainer).getVisibility());
        assertEquals(0, placeholder.getChildCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backLeavesEditorAndRecyclesPhoto() throws Exception
    {
        open();
        Bitmap photo = photo();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Leaving the editor recycles the photo bitmap.
        assertTrue(photo.isRecycled());
    }

    /** LaunchActivity's Start, the picker answering with the photo, and the editor it starts. */
    private void open() throws Exception
    {
        // PNG at quality 100 is lossless, so the editor reads back exactly this blue.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photoFile()))
        {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Start's click starts ChooseImageActivity, and that intent is passed on as the one it is
        // opened with.
        launch.findViewById(R.id.start).performClick();
        Intent choose = shadowOf(launch).getNextStartedActivity();
        Activity chooser = Robolectric.buildActivity(ChooseImageActivity.class, choose).setup().get();
        Intent picker = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Answers the picker as the system would after a pick.
        shadowOf(chooser).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile())));
        assertTrue(chooser.isFinishing());
        Intent edit = shadowOf(chooser).getNextStartedActivity();
        // The editor opens with the intent ChooseImageActivity started, so Pass_Image comes from
        // that activity's code.
        activity = Robolectric.buildActivity(AccessoriesActivity.class, edit).setup().get();
        // Runs any work posted during setup before the test looks at the editor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File photoFile()
    {
        // The same cache file is used each time, so open() overwrites the last photo.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
    }

    private View view(int id)
    {
        return activity.findViewById(id);
    }

    private RecyclerView gallery(int id)
    {
        return (RecyclerView) view(id);
    }

    private Bitmap photo()
    {
        // The photo as the ImageView holds it; after a save it includes the flattened sticker.
        return ((BitmapDrawable) ((ImageView) view(R.id.sourceImageView)).getDrawable()).getBitmap();
    }

    private StickerView sticker()
    {
        ViewGroup stickersView = (ViewGroup) view(R.id.stickersView);
        // The newest sticker is the last child.
        return (StickerView) stickersView.getChildAt(stickersView.getChildCount() - 1);
    }

    private int centre(int drawable)
    {
        // The centre pixel of a drawable: the colour expected wherever that sticker's centre
        // lands.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawable);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private Bitmap snapshot()
    {
        View stickersView = view(R.id.stickersView);
        // Draws the whole view, photo and stickers, into a fresh bitmap, so it shows what is on
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(stickersView.getWidth(), stickersView.getHeight(), Bitmap.Config.ARGB_8888);
        stickersView.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void tapItem(int galleryId, int position)
    {
        // Idling first lets the gallery lay out, since findViewByPosition gives null for items
        // that are not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView gallery = gallery(galleryId);
        View item = gallery.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        // A down and an up at the item's centre, with no move between them, make a single tap.
        gallery.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        gallery.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One touch event on the photo; coordinates in pairs, a pair for each finger. */
    private void touch(int action, float... xy)
    {
        // Sent to the whole container, as a finger on the photo would be.
        view(R.id.stickersView).dispatchTouchEvent(event(action, xy));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MotionEvent event(int action, float... xy)
    {
        // For example, event(ACTION_MOVE, 10, 20, 30, 40) makes two pointers: id 0 at (10, 20) and
        // id 1 at (30, 40).
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++)
        {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the remaining arguments set no meta or button
        // state, a precision of 1, and no device, edge flags, source or flags.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void deleteAll(File file)
    {
        // listFiles gives null for a plain file or a missing path, so those are simply deleted.
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
