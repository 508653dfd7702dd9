/*
 * Shows one agreement screen: xieyiTag 2 in the starting intent selects the privacy policy title
 * and text, and any other value selects the user agreement, including a missing extra, since that
 * defaults to 1.
 */
package com.welrono.xmw.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrono.xmw.R;

public class TZXieYiActivity extends Activity {

    private TextView tz_xieyi_title;
    private TextView tz_xieyi_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tz_activity_xieyi);
        tz_xieyi_title = findViewById(R.id.tz_xieyi_title);
        tz_xieyi_content = findViewById(R.id.tz_xieyi_content);
        //1:用户协议 2:隐私政策
        if (getIntent().getIntExtra("xieyiTag", 1) == 2) {
            tz_xieyi_title.setText(R.string.tz_xieyi_privacy_title);
            tz_xieyi_content.setText(R.string.tz_xieyi_privacy_content);
        } else {
            tz_xieyi_title.setText(R.string.tz_xieyi_user_title);
            tz_xieyi_content.setText(R.string.tz_xieyi_user_content);
        }
        // Back only finishes this screen, so the screen that started it is shown again and nothing
        // is stored.
        findViewById(R.id.tz_xieyi_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
