// Plain stand-in for the badge reader (OCR), which no served package gives (see the class comment).
package com.lorveza.bot.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lorveza.bot.R;

/**
 * Plain stand-in for the badge reader (OCR): no package served here reads text from a camera
 * picture, so the user types the badge's text. Done returns it under "OCR_RESULT" with RESULT_OK,
 * as the chat screens read it (request 342); Back returns RESULT_CANCELED.
 */
public class OCRActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr);
        final EditText ocrText = findViewById(R.id.ocrText);
        findViewById(R.id.ocrDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ocrText.getText().toString().trim();
                if (text.isEmpty()) return;
                setResult(RESULT_OK, new Intent().putExtra("OCR_RESULT", text));
                finish();
            }
        });
    }
}
