/*
 * Shows the saved picture, shares it with a typed or default message, and lists related items. It
 * reads the bitmap and file path that ImageEditingActivity left in its static fields. The related
 * items come from three sources: a list already cached in AppHelper, a remote load that answers
 * through onDataLoaded, or, when offline, JSON stored under "exit_json" in ConfigStore. A
 * connectivity receiver is registered in onResume and unregistered in onPause.
 */
package com.dalnetra.naturephotoframe.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetra.naturephotoframe.R;
import com.dalnetra.naturephotoframe.adapter.RelatedAdapter;
import com.dalnetra.naturephotoframe.helper.AppHelper;
import com.dalnetra.naturephotoframe.parser.ConfigStore;
import com.dalnetra.naturephotoframe.parser.JsonParser;
import com.dalnetra.naturephotoframe.parser.NetworkChangeReceiver;
import com.dalnetra.naturephotoframe.parser.ResponseListener;
import com.dalnetra.naturephotoframe.utility.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSaveFinalActivity extends Activity implements View.OnClickListener, ResponseListener {

    private ImageView instagramButton, homeButton, whatsappButton, hikeButton, previewImage, backButton, facebookButton;
    private RelatedAdapter relatedAdapter;

    EditText shareText;

    private int screenWidth;
    private String shareMessage;
    private CardView cardView;
    private TextView moreButton;
    // Related items list
    private RecyclerView relatedList;
    private GridLayoutManager gridLayoutManager;
    private JsonParser jsonParser;
    private ConfigStore configStore;
    private NetworkChangeReceiver networkReceiver;

    private void initViews() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        cardView = (CardView) findViewById(R.id.crd);
        // The card is half the screen width wide and width/1.7 tall. For example, on a
        // 1080-pixel-wide screen it is 540 by 635 pixels.
        cardView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, (int) (screenWidth / 1.7)));
        previewImage = (ImageView) findViewById(R.id.iv_Show_Image);
        previewImage.setImageBitmap(ImageEditingActivity.savedBitmap);

        shareText = (EditText) findViewById(R.id.share_Detail);
        // Not focusable, so a tap goes to ShareTextTouchListener instead of opening the keyboard
        // directly.
        shareText.setFocusable(false);
        shareText.setOnTouchListener(new ShareTextTouchListener(this));

        relatedList = (RecyclerView) findViewById(R.id.rvRelatedVideo);
        // Two rows that scroll horizontally.
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        relatedList.setLayoutManager(gridLayoutManager);

        instagramButton = (ImageView) findViewById(R.id.iv_Instagram);
        facebookButton = (ImageView) findViewById(R.id.iv_Facebook);
        hikeButton = (ImageView) findViewById(R.id.iv_Hike);
        whatsappButton = (ImageView) findViewById(R.id.iv_Whatsapp);
        moreButton = (TextView) findViewById(R.id.tv_more);

        instagramButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        hikeButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.iv_Back_Share);
        backButton.setOnClickListener(this);
        homeButton = (ImageView) findViewById(R.id.iv_Home);
        homeButton.setOnClickListener(this);
    }


    private void loadRemoteData() {
        // Passes this activity as the listener, so the result comes back through onDataLoaded or
        // onEmptyResult.
        jsonParser.loadData(this, AppHelper.relatedUrl);
    }

    /**
     * Offline path. It uses only a non-empty "data" array inside the stored JSON. A missing key or
     * malformed text raises JSONException, which is logged, and the list is left empty.
     */
    private void loadCachedExitData() {
        String cachedJson = configStore.getString("exit_json");
        if (!TextUtils.isEmpty(cachedJson)) {
            try {
                JSONObject object = new JSONObject(cachedJson);
                JSONArray array = object.getJSONArray("data");
                if (array.length() != 0) {
                    ArrayList relatedItems = jsonParser.jsonArray(array);
                    showShuffledList(relatedItems);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showRelatedList(ArrayList relatedItems) {
        relatedList.setVisibility(View.VISIBLE);
        relatedAdapter = new RelatedAdapter(this, relatedItems);
        relatedList.setAdapter(relatedAdapter);
    }

    /**
     * Online with a cached list, it reuses that list in a new shuffled order. Online with an empty
     * cache, it fetches remotely. Offline, it reads the stored JSON.
     */
    public void loadRelatedItems() {
        if (AppHelper.isNetworkAvailable(this)) {
            if (AppHelper.cachedItems.size() > 0) {
                showShuffledList(AppHelper.cachedItems);
            } else {

                loadRemoteData();
            }
        } else {
            loadCachedExitData();
        }

    }

    @Override
    public void onDataLoaded(ArrayList arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            // Caching the list lets later visits skip the remote load. A null or empty result
            // changes nothing.
            AppHelper.cachedItems = arrayList;
            showRelatedList(arrayList);
        }
    }

    @Override
    public void onEmptyResult(ArrayList arrayList) {

    }

    //List Shuffle
    public void showShuffledList(ArrayList relatedItems) {
        // Shuffles in place, so when AppHelper.cachedItems is passed in, the shared list itself is
        // reordered.
        Collections.shuffle(relatedItems);
        relatedAdapter = new RelatedAdapter(this, relatedItems);
        relatedList.setAdapter(relatedAdapter);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // An empty field falls back to the app name and creator constants. The share intent is
        // built on every click, including back and home.
        if (shareText.getText().toString().equals("")) {
            shareMessage = AppConstants.APP_NAME + " Create By : " + AppConstants.CREATOR_NAME;
        } else {
            shareMessage = shareText.getText().toString();
        }

        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, shareMessage);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageEditingActivity.savedPath)));

        switch (v.getId()) {
            case R.id.iv_Back_Share:
                finish();
                break;
            case R.id.iv_Home:
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity
                // starts as the only activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("ToHome", true);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_Whatsapp:
                try {

                    // Setting the package limits the share to that one app. If it is not
                    // installed, startActivity throws, and the catch shows a toast.
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Facebook:
                try {

                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Instagram:
                try {

                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Hike:
                try {

                    share.setPackage("com.bsb.hike");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_more:
                // The chooser lets the user pick any app that accepts the image and text.
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_final);

        jsonParser = new JsonParser();
        configStore = ConfigStore.getInstance(this);
        initViews();
        loadRelatedItems();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is registered only while this
        // activity is in the foreground.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume and kept in the field, so that onPause
        // unregisters that same instance.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(
                networkReceiver,
                new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
