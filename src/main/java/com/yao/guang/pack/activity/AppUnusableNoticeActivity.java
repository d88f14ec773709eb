package com.yao.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.idiom.R;

/**
 * Tells the user that the app cannot be used (the server's flag); Exit closes the app.
 */
public class AppUnusableNoticeActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AppUnusableNoticeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_notice);
        ((TextView) findViewById(R.id.start_notice_text)).setText(R.string.start_unusable_notice);
        Button exit = findViewById(R.id.start_notice_button);
        exit.setText(R.string.start_exit);
        exit.setOnClickListener(v -> ActivityUtils.finishAllActivities());
    }
}
