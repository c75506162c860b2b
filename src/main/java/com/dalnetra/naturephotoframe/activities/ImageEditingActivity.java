/*
 * Lets the user edit a photo set inside a chosen frame: adjust brightness, add stickers and text,
 * pick effects, then save and share it. onCreate takes the starting bitmap from
 * FrameList.pickedBitmap and then builds the views, so that the photo view shows that bitmap.
 * Gallery picks and text creation go out through startActivityForResult with request codes 2 and 7
 * and return through onActivityResult. Saving draws the whole canvas layout into a bitmap and
 * writes it as a JPEG. It leaves the image and its path in static fields, which
 * ImageSaveFinalActivity reads. Interstitial ads from two networks are loaded in onCreate and
 * shown after a save or a gallery pick.
 */
package com.dalnetra.naturephotoframe.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.dalnetra.naturephotoframe.R;
import com.dalnetra.naturephotoframe.EditController;
import com.dalnetra.naturephotoframe.adapter.EffectAdapter;
import com.dalnetra.naturephotoframe.adapter.StickerAdapter;
import com.dalnetra.naturephotoframe.touch.TouchListener;
import com.dalnetra.naturephotoframe.utility.AppConstants;
import com.dalnetra.naturephotoframe.utility.HorizontalListView;
import com.dalnetra.naturephotoframe.view.StickerView;
import com.dalnetra.naturephotoframe.view.TextStickerView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView photoView;
    Bitmap currentBitmap;
    private ImageView frameView;
    LinearLayout bottomLayout;
    private LinearLayout brightnessLayout, stickerLayout, effectLayout;
    private com.google.android.gms.ads.InterstitialAd adInterstitial;
    private SeekBar brightnessBar;
    private HorizontalListView stickerList, effectList;
    private StickerAdapter stickerAdapter;
    private Animation slideAnimation;
    FrameLayout canvasLayout;
    /**
     * Holds the text sticker views added to the canvas through request code 7.
     */
    ArrayList stickerViews;
    /**
     * Created in the constructor with this activity, so it already exists when findMainViews
     * attaches it to the photo view's TouchListener.
     */
    EditController touchController;
    TextStickerView selectedText;
    StickerView selectedSticker;
    /**
     * Static handoff to ImageSaveFinalActivity, which shows this bitmap as its preview and shares
     * the file at savedPath.
     */
    public static Bitmap savedBitmap;
    public static String savedPath;
    EffectAdapter effectAdapter;

    int selectedIndex;
    /**
     * A 4x5 colour matrix that starts as the identity. Indices 4, 9 and 14 are the constant
     * offsets added to red, green and blue, and applyBrightness rewrites only those three.
     */
    public float colorMatrix[] = {
            1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };

    private ArrayList effectItems = new ArrayList<>();
    ArrayList stickerItems;

    com.facebook.ads.InterstitialAd fbInterstitial;


    public ImageEditingActivity() {
        stickerItems = new ArrayList<>();
        stickerViews = new ArrayList();
        touchController = new ImageEditController(this);
    }

    /**
     * The layout must already be laid out. Bitmap.createBitmap throws IllegalArgumentException
     * when the width or height is zero, so calling this before the first layout pass fails.
     */
    private Bitmap captureLayout(FrameLayout layout) {
        final Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(),
                layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the frame, the photo and every sticker child into the bitmap in their on-screen
        // order.
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Writes to <external storage>/FOLDER_NAME/yyyyMMdd_HHmmss.jpg. Two saves within the same
     * second get the same name, and the later one replaces the earlier. False if not written.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        File sdCard = Environment.getExternalStorageDirectory();
        File folder = new File(sdCard.getAbsolutePath() + "/" + AppConstants.FOLDER_NAME);
        folder.mkdirs();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = dateFormat.format(new Date()) + ".jpg";
        File file = new File(folder, fileName);
        String finalPath = "file://" + sdCard.getAbsolutePath() + "/" + AppConstants.FOLDER_NAME + fileName;
        // Assigned before the write is tried, so it is updated even when the method later returns
        // false.
        savedPath = sdCard.getAbsolutePath() + "/" + AppConstants.FOLDER_NAME + fileName;

        Log.d("cache uri=", finalPath);
        // try-with-resources closes the stream on every path, including the early return when
        // compress fails.
        try (OutputStream fout = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)) return false;
            fout.flush();
            // Asks the media scanner to index the new file so the gallery can list it.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    // Shifts the red, green and blue offsets of the colour matrix by the seek bar level
    void applyBrightness(ImageView img, int level) {
        // With an offset of level minus 255, level 255 leaves the colours unchanged, level 200
        // subtracts 55 from each of red, green and blue, and level 300 adds 45.
        float brightnessValue = level - 255;
        colorMatrix[4] = brightnessValue;
        colorMatrix[9] = brightnessValue;
        colorMatrix[14] = brightnessValue;
        // A new filter is needed each time because the matrix array is changed in place.
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        photoView.setColorFilter(colorMatrixFilter);
    }

    /**
     * Keeps at most one text view in edit mode: the earlier selection is switched off before the
     * new one is switched on.
     */
    void selectTextView(TextStickerView selectedTextView) {
        if (selectedText != null) {
            selectedText.setInEdit(false);
        }
        selectedText = selectedTextView;
        selectedText.setInEdit(true);
    }

    void selectStickerView(StickerView stickerView) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        selectedSticker.setInEdit(true);
    }

    private void initViews() {
        findMainViews();
        findControlViews();
    }

    private void findMainViews() {
        canvasLayout = (FrameLayout) findViewById(R.id.main_frm);
        frameView = (ImageView) findViewById(R.id.iv_frame);
        photoView = (ImageView) findViewById(R.id.iv_img);
        // FrameList.frameResId must already be set when this activity starts, since the frame
        // image comes from it.
        frameView.setImageResource(FrameList.frameResId);
        photoView.setImageBitmap(currentBitmap);
        photoView.setOnTouchListener(new TouchListener(touchController));
        frameView.setOnTouchListener(new FrameTouchListener(this));
    }

    private void findControlViews() {

        brightnessBar = (SeekBar) findViewById(R.id.seek_bright);
        setupBrightnessBar();
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        brightnessLayout = (LinearLayout) findViewById(R.id.ll_brightness);
        stickerLayout = (LinearLayout) findViewById(R.id.ll_sticker);
        stickerList = (HorizontalListView) findViewById(R.id.hlv_sticker);
        setupStickers();
        effectLayout = (LinearLayout) findViewById(R.id.ll_effect);
        effectList = (HorizontalListView) findViewById(R.id.hlv_effect);
        setupEffects();
    }

    private void setupStickers() {
        loadStickerImages();
        stickerAdapter = new StickerAdapter(this, stickerItems);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new StickerItemClickListener(this));
    }

    private void loadStickerImages() {
        stickerItems.add(R.mipmap.s1);
        stickerItems.add(R.mipmap.s2);
        stickerItems.add(R.mipmap.s3);
        stickerItems.add(R.mipmap.s4);
        stickerItems.add(R.mipmap.s5);
        stickerItems.add(R.mipmap.s6);
        stickerItems.add(R.mipmap.s7);
        stickerItems.add(R.mipmap.s8);
        stickerItems.add(R.mipmap.s9);
        stickerItems.add(R.mipmap.s10);
        stickerItems.add(R.mipmap.s11);
        stickerItems.add(R.mipmap.s12);
        stickerItems.add(R.mipmap.s13);
        stickerItems.add(R.mipmap.s14);
        stickerItems.add(R.mipmap.s15);
        stickerItems.add(R.mipmap.s16);
        stickerItems.add(R.mipmap.s17);
        stickerItems.add(R.mipmap.s18);
        stickerItems.add(R.mipmap.s19);
        stickerItems.add(R.mipmap.s20);
    }

    private com.google.android.gms.ads.InterstitialAd createAdInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdmobAdListener(this));
        return interstitialAd;
    }

    final void loadAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adInterstitial.loadAd(adRequest);
    }

    private void showAdIfLoaded() {
        if (adInterstitial != null && adInterstitial.isLoaded()) {
            adInterstitial.show();
        }
    }

    private void setupEffects() {

        // Builds eighteen effect entries, all using the resource R.mipmap.f_1.
        for (int i = 0; i < 18; i++) {
            effectItems.add(R.mipmap.f_1);
        }

        effectAdapter = new EffectAdapter(this, effectItems);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new EffectItemClickListener(this));
    }


    private void setupBrightnessBar() {
        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
    }

    private void pickImageFromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        // Request code 2 is handled by the case 2 branch of onActivityResult.
        startActivityForResult(photoPickerIntent, 2);
    }

    private void showBottomMenu() {


        // Hides all three panels so the caller can then show exactly one of them above the sliding
        // bottom bar.
        bottomLayout.setVisibility(View.VISIBLE);
        brightnessLayout.setVisibility(View.GONE);
        effectLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);

        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);

        bottomLayout.startAnimation(slideAnimation);

    }

    private void saveAndShare() {

        // A failed save shows a toast and stops before the final screen opens. That screen relies
        // on savedBitmap and savedPath from this step.
        savedBitmap = captureLayout(canvasLayout);
        if (!saveBitmap(savedBitmap)) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(new Intent(this, ImageSaveFinalActivity.class));
        showAdIfLoaded();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Reset first, so that if decoding throws, the photo view receives null
                    // instead of the earlier picture.
                    currentBitmap = null;
                    Uri selectedImage = data.getData();
                    try {
                        currentBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    photoView.setImageBitmap(currentBitmap);
                    showFbInterstitial();
                    break;
                case 7:
                    // Wraps the bitmap that AddTextActivity left in its static textBitmap field in
                    // a full-size view centred on the canvas. It is then recorded in stickerViews
                    // and made the selected text.
                    final TextStickerView newTextView = new TextStickerView(this);
                    newTextView.setBitmap(AddTextActivity.textBitmap);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    canvasLayout.addView(newTextView, params);
                    stickerViews.add(newTextView);
                    newTextView.setInEdit(true);
                    selectTextView(newTextView);

                    newTextView.setOperationListener(new TextOperationListener(this, newTextView));
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_gallery:

                // Every toolbar action starts by clearing the current selection in the touch
                // controller.
                touchController.clearSelection();
                bottomLayout.setVisibility(View.GONE);
                pickImageFromGallery();
                break;
            case R.id.iv_effect:

                touchController.clearSelection();
                showBottomMenu();
                effectLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_brightness:

                touchController.clearSelection();
                showBottomMenu();
                brightnessLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_text:

                touchController.clearSelection();
                bottomLayout.setVisibility(View.GONE);
                Intent intent = new Intent(this, AddTextActivity.class);
                // The result returns as request code 7, which creates the text sticker.
                startActivityForResult(intent, 7);
                break;
            case R.id.iv_sticker:

                touchController.clearSelection();
                showBottomMenu();
                stickerLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_save:

                touchController.clearSelection();
                // Stops any slide-in animation still running, so the bar and its panels are hidden
                // at once before the canvas is captured.
                bottomLayout.clearAnimation();
                bottomLayout.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                saveAndShare();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_editing);

        // The ad object must exist before loadAdRequest, which calls loadAd on it directly.
        adInterstitial = createAdInterstitial();
        loadAdRequest();
        loadFbInterstitial();

        // Set before initViews, because findMainViews puts this bitmap into the photo view.
        currentBitmap = FrameList.pickedBitmap;
        initViews();
    }

    private void loadFbInterstitial() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        fbInterstitial.setAdListener(new FbAdListener(this));
        fbInterstitial.loadAd();

    }

    private void showFbInterstitial() {

        // Shows the ad only once loading has finished; otherwise the call does nothing.
        if (fbInterstitial != null && fbInterstitial.isAdLoaded())
            fbInterstitial.show();

    }
}
