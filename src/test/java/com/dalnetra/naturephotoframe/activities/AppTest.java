/*
 * Robolectric tests that drive the real activities through choosing a frame and photo, moving and
 * zooming, gallery replacement, brightness, effects, stickers, text, saving, sharing and the
 * related feed. The screens pass data through statics such as FrameList,
 * ImageEditingActivity.savedBitmap, AppHelper and ConfigStore, so each test sets what it relies on
 * before building an activity. Helpers fake the picker result, build multi-pointer MotionEvents,
 * read private fields by reflection and flush the main looper.
 */
package com.dalnetra.naturephotoframe.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import com.dalnetra.naturephotoframe.R;
import com.dalnetra.naturephotoframe.helper.AppHelper;
import com.dalnetra.naturephotoframe.parser.ConfigStore;
import com.dalnetra.naturephotoframe.view.StickerView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make bitmaps hold real pixels, which the effect and JPEG checks read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    // a gallery item as the picker hands it back; Robolectric's MediaStore decodes it
    static final Intent PICKED = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
    /**
     * Two items, A and B; the related test counts them and opens one link.
     */
    static final String FEED = "{\"data\":[{\"name\":\"A\",\"link\":\"http://a\"},{\"name\":\"B\",\"link\":\"http://b\"}]}";

    static Object field(Object object, Class type, String name) throws Exception {
        // getDeclaredField looks only in the exact class given, so fields declared in StickerView
        // are read with StickerView.class even on a TextStickerView.
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    static Bitmap shown(View view) {
        // Works only when the view is an ImageView showing a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    static void idle() {
        // Runs tasks posted to the main looper, such as JsonParser's result callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ImageEditingActivity editor() {
        // A plain red 200x200 photo, set first so the editor built next shows it; the red lets the
        // effect tests compare pixels.
        FrameList.pickedBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        FrameList.pickedBitmap.eraseColor(Color.RED);
        return Robolectric.setupActivity(ImageEditingActivity.class);
    }

    // pointers as x, y pairs
    static MotionEvent touch(int action, float... xy) {
        // Two numbers per pointer, so the pointer count is half the array length.
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer ids are only 0 and 1, so at most two pointers are supported; the times are 0 and
        // both precisions are 1.
        return MotionEvent.obtain(0, 0, action, coords.length, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Clicks a list item with no item view and an id equal to its position, then flushes the main
     * looper.
     */
    static void pick(ImageEditingActivity editor, int listId, int position) {
        ((AdapterView) editor.findViewById(listId)).performItemClick(null, position, position);
        idle();
    }

    static boolean inEdit(Object sticker) throws Exception {
        return (Boolean) field(sticker, StickerView.class, "inEdit");
    }

    static void tapDeleteCorner(Object sticker) throws Exception {
        View view = (View) sticker;
        // Reads the sticker's bitmap to find where onDraw placed it.
        Bitmap bitmap = (Bitmap) field(sticker, StickerView.class, "bitmap");
        // Touches the bitmap's top-left corner, the centre of the delete circle: in edit mode this
        // deletes, and otherwise the point lies inside the bitmap and selects.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN,
                (view.getWidth() - bitmap.getWidth()) / 2f, (view.getHeight() - bitmap.getHeight()) / 2f));
    }

    @Test
    public void frameAndPickedPhotoOpenTheEditor() {
        // Builds the launcher, then clicks its second frame, index 1, in the layout built in code.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Cleared so the later assertSame proves that the pick result, not an earlier test, set
        // the photo.
        FrameList.pickedBitmap = null;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, PICKED);
        // The editor is built from the very intent that MainActivity started.
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ImageView frame = (ImageView) editor.findViewById(R.id.iv_frame);
        assertEquals(FrameList.frames[1], shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertSame(FrameList.pickedBitmap, shown(editor.photoView));
    }

    @Test
    public void touchThroughFrameAndBesideStickersMovesAndZoomsThePhoto() throws Exception {
        ImageEditingActivity editor = editor();
        // Opens the sticker tool before picking; the touch below must leave bottomLayout GONE.
        editor.findViewById(R.id.iv_sticker).performClick();
        pick(editor, R.id.hlv_sticker, 0);
        assertTrue(inEdit(editor.stickerViews.get(0)));
        // A point near the layout's corner, beside the centred sticker, so the touch falls through
        // to the layers beneath.
        editor.canvasLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        editor.canvasLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 35, 25));
        assertFalse(inEdit(editor.stickerViews.get(0)));
        assertEquals(View.GONE, editor.bottomLayout.getVisibility());
        // At scale 1, the move from 5,5 to 35,25 translates the photo by 30, 20.
        assertEquals(30, editor.photoView.getTranslationX(), 0.01);
        assertEquals(20, editor.photoView.getTranslationY(), 0.01);
        // Pointer index 1 is packed into the action's high bits, marking the second finger as the
        // one going down.
        editor.photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
        editor.photoView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 150, 0));
        // Fingers 100 apart spreading to 150 from scale 1 give 1.5.
        assertEquals(1.5, editor.photoView.getScaleX(), 0.01);
    }

    @Test
    public void galleryPickReplacesThePhoto() {
        ImageEditingActivity editor = editor();
        Bitmap before = editor.currentBitmap;
        editor.findViewById(R.id.iv_gallery).performClick();
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The editor's gallery pick uses request code 2, unlike MainActivity's 1.
        assertEquals(2, pick.requestCode);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, PICKED);
        // A newly decoded bitmap replaces the photo and is the one shown.
        assertNotSame(before, editor.currentBitmap);
        assertSame(editor.currentBitmap, shown(editor.photoView));
        assertTrue("the interstitial shown is loaded again", editor.fbInterstitial.isAdLoaded());
    }

    @Test
    public void brightnessSetsTheColourOffsets() {
        ImageEditingActivity editor = editor();
        editor.findViewById(R.id.iv_brightness).performClick();
        ((SeekBar) editor.findViewById(R.id.seek_bright)).setProgress(355);
        // Cells 4, 9 and 14 are the red, green and blue offsets; progress 355 must give 100 in
        // each.
        assertArrayEquals(new float[] {100, 100, 100},
                new float[] {editor.colorMatrix[4], editor.colorMatrix[9], editor.colorMatrix[14]}, 0);
        assertNotNull(editor.photoView.getColorFilter());
    }

    @Test
    public void effectCellShowsAnEffectCopyOfThePhoto() {
        ImageEditingActivity editor = editor();
        pick(editor, R.id.hlv_effect, 1);
        // Position 1 has saturation 0, so the shown pixel is grey and its red equals its blue.
        int grey = shown(editor.photoView).getPixel(9, 9);
        assertEquals(Color.red(grey), Color.blue(grey));
        // The effect went to a copy, so the source stays red.
        assertEquals(Color.RED, editor.currentBitmap.getPixel(9, 9));
        pick(editor, R.id.hlv_effect, 0);
        // Position 0 is the identity, and because effects apply to the untouched source, red comes
        // back.
        assertEquals(Color.RED, shown(editor.photoView).getPixel(9, 9));
    }

    @Test
    public void stickersAreSelectedOneAtATimeAndDeleted() throws Exception {
        ImageEditingActivity editor = editor();
        pick(editor, R.id.hlv_sticker, 0);
        pick(editor, R.id.hlv_sticker, 1);
        Object first = editor.stickerViews.get(0), second = editor.stickerViews.get(1);
        // Adding the second sticker took the first out of edit mode.
        assertFalse(inEdit(first));
        // The newest sticker is in edit mode, so its corner deletes it from both the list and the
        // layout.
        tapDeleteCorner(second);
        assertEquals(1, editor.stickerViews.size());
        assertNull(((View) second).getParent());
        // The first sticker is out of edit mode, so the same tap selects it instead.
        tapDeleteCorner(first);
        assertNotNull("a sticker out of edit mode is selected, not deleted", ((View) first).getParent());
        assertTrue(inEdit(first));
    }

    @Test
    public void typedTextComesBackAsASelectedTextSticker() throws Exception {
        ImageEditingActivity editor = editor();
        editor.findViewById(R.id.iv_text).performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // Text entry uses request code 7.
        assertEquals(7, request.requestCode);
        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class, request.intent).setup().get();
        // With the field still empty, Done only shows a toast.
        addText.findViewById(R.id.btn_done).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(addText.isFinishing());
        ((EditText) addText.findViewById(R.id.et_text)).setText("Hello");
        addText.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());
        // Null data matches AddTextActivity, which returns its bitmap only through the static
        // textBitmap.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertSame(editor.selectedText, editor.stickerViews.get(0));
        assertTrue(inEdit(editor.selectedText));
        tapDeleteCorner(editor.selectedText);
        assertTrue(editor.stickerViews.isEmpty());
    }

    static ImageSaveFinalActivity shareScreen() {
        // Builds an editor, saves, and opens the share screen from the intent the save started.
        ImageEditingActivity editor = editor();
        editor.findViewById(R.id.iv_save).performClick();
        return Robolectric.buildActivity(ImageSaveFinalActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    @Test
    public void saveWritesAJpegOpensTheShareScreenAndReloadsTheAd() throws Exception {
        ImageEditingActivity editor = editor();
        editor.findViewById(R.id.iv_save).performClick();
        // After the save, the private Google Mobile Ads interstitial must be loaded again.
        assertTrue(((com.google.android.gms.ads.InterstitialAd) field(editor, ImageEditingActivity.class, "adInterstitial")).isLoaded());
        ImageSaveFinalActivity share = Robolectric.buildActivity(ImageSaveFinalActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // savedPath and savedBitmap are statics that the editor set while saving.
        byte[] jpeg = Files.readAllBytes(new File(ImageEditingActivity.savedPath).toPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding fills options.outMimeType, so the file is checked to be a JPEG with the saved
        // width.
        assertEquals(ImageEditingActivity.savedBitmap.getWidth(), BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options).getWidth());
        assertEquals("image/jpeg", options.outMimeType);
        assertSame(ImageEditingActivity.savedBitmap, shown(share.findViewById(R.id.iv_Show_Image)));
    }

    @Test
    public void shareButtonsSendTheImageAndText() {
        ImageSaveFinalActivity share = shareScreen();
        share.findViewById(R.id.iv_Whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        // The first share button targets one app by package and carries the caption and a file Uri
        // of the saved image.
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("Nature Photo Frame Create By : Dalnetra", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(new File(ImageEditingActivity.savedPath)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // A touch makes the caption field focusable through ShareTextTouchListener.
        share.shareText.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        assertTrue(share.shareText.isFocusableInTouchMode());
        share.shareText.setText("Look");
        share.findViewById(R.id.tv_more).performClick();
        sent = shadowOf(share).getNextStartedActivity();
        // The more button wraps its intent in a chooser; the inner intent carries the typed text.
        assertEquals("Look", ((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // From here, Robolectric throws ActivityNotFoundException for intents that no installed
        // app handles, so the next button can only show its toast.
        shadowOf(share.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_Hike).performClick();
        assertEquals("Hike doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScreenIsLeftByItsButtonsOnly() {
        ImageSaveFinalActivity share = shareScreen();
        // Back is swallowed; only the screen's own buttons leave it.
        share.onBackPressed();
        assertFalse(share.isFinishing());
        share.findViewById(R.id.iv_Home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home restarts MainActivity in a fresh task, clearing the task below it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        share = shareScreen();
        share.findViewById(R.id.iv_Back_Share).performClick();
        assertTrue(share.isFinishing());
    }

    // waits for the fetch thread, up to 5 s, then gives the related list's item count
    static int related(ImageSaveFinalActivity share, int expected) throws Exception {
        RecyclerView list = (RecyclerView) share.findViewById(R.id.rvRelatedVideo);
        // At most 100 passes of 50 ms each; every idle delivers any callback the fetch thread
        // posted.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() != expected); i++) {
            Thread.sleep(50);
            idle();
        }
        // Returns the count even on timeout, so the caller's assertEquals shows the actual value.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void relatedItemsShowStoredOfflineFetchedOnlineThenCached() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // FEED is ASCII, so its char length equals the number of bytes written.
            exchange.sendResponseHeaders(200, FEED.length());
            exchange.getResponseBody().write(FEED.getBytes());
            exchange.close();
        });
        server.start();
        AppHelper.relatedUrl = "http://localhost:" + server.getAddress().getPort() + "/related.json";
        // Reset so that items cached by an earlier test cannot satisfy the counts.
        AppHelper.cachedItems = new ArrayList();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network, the screen must fall back to the stored exit_json.
        shadowOf(manager).setActiveNetworkInfo(null);
        // A stored feed with a single item, C.
        ConfigStore.getInstance(app).putString("exit_json", "{\"data\":[{\"name\":\"C\",\"link\":\"http://c\"}]}");
        ImageSaveFinalActivity share = shareScreen();
        assertEquals(1, related(share, 1));
        shadowOf(manager).setActiveNetworkInfo(online);
        // The connectivity broadcast reaches NetworkChangeReceiver, which fetches from the local
        // server.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(2, related(share, 2));
        // A successful fetch replaces the stored feed with the body exactly as received.
        assertEquals(FEED, ConfigStore.getInstance(app).getString("exit_json"));
        // With the server gone, the next screen can only show items that were kept.
        server.stop(0);
        share = shareScreen();
        idle();
        RecyclerView list = (RecyclerView) share.findViewById(R.id.rvRelatedVideo);
        // Both feed items are listed, not the single stored one.
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The opened data is one of the feed's links.
        assertTrue(FEED.contains(opened.getData().toString()));
    }
}
