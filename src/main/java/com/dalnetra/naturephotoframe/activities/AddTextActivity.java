/*
 * Renders the typed text as white 64 px glyphs into a bitmap sized to fit it, stores that bitmap
 * in the static textBitmap and finishes with RESULT_OK. No data intent is set, so the caller has
 * to read the static field.
 */
package com.dalnetra.naturephotoframe.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalnetra.naturephotoframe.R;

public class AddTextActivity extends Activity implements View.OnClickListener {

    public static Bitmap textBitmap;
    private EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        textInput = (EditText) findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String text = textInput.getText().toString();
        // Empty input only shows a toast, and the screen stays open.
        if (text.isEmpty()) {
            Toast.makeText(this, "Please enter text", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(64);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Height is descent minus ascent, and ascent is negative: with ascent -60 and descent 16
        // the bitmap is 76 px tall.
        textBitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // Drawing at baseline -ascent puts the tops of the tallest glyphs at y 0, which in the
        // example above is baseline 60.
        new Canvas(textBitmap).drawText(text, 0, -metrics.ascent, paint);
        setResult(RESULT_OK);
        finish();
    }
}
