/*
 * Shows every frame from FrameList stacked vertically. A tap records that frame in
 * FrameList.frameResId and opens the system image picker. An OK result decodes the chosen image
 * into FrameList.pickedBitmap before ImageEditingActivity starts and reads both statics.
 */
package com.dalnetra.naturephotoframe.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;

// Launcher: a tap on a frame picks a photo from the gallery, then the editor opens.
public class MainActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int frame : FrameList.frames) {
            ImageView frameView = new ImageView(this);
            frameView.setImageResource(frame);
            // The resource id travels in the tag, so the shared onClick knows which frame was
            // tapped.
            frameView.setTag(frame);
            frameView.setOnClickListener(this);
            // Height 0 with weight 1 gives each frame an equal share of the screen height.
            layout.addView(frameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(layout);
    }

    @Override
    public void onClick(View view) {
        FrameList.frameResId = (Integer) view.getTag();
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            try {
                FrameList.pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                startActivity(new Intent(this, ImageEditingActivity.class));
            } catch (IOException e) {
                // When decoding fails, the editor is not opened.
                e.printStackTrace();
            }
        }
    }
}
