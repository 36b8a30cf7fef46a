package com.app.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixbelia.social.SocialLoginManager;
import com.platform.adapter.PlatformSdkAdapter;
import com.tcxx.game.hbwq.ug.mig.R;

import app.core.DetailCallback;
import app.core.ReportConfig;

/**
 * 登录页 (AppSettings 要求登录时由 com.torvelia.SdkInitializer 打开): 经 SocialLoginManager 的默认平台登录,
 * 成功 (结果码 0) 后关闭, 否则显示原因; 返回键不能跳过登录
 */
public class LoginActivity extends Activity {

    private TextView message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);
        message = findViewById(R.id.login_message);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        SocialLoginManager.getInstance().init();
        PlatformSdkAdapter agent = SocialLoginManager.getInstance().getDefaultAgent();
        if (agent == null) {
            message.setText(R.string.login_unavailable);
            return;
        }
        SocialLoginManager.getInstance().login(agent.getPlatformId(), new DetailCallback() {
            @Override
            public void onDetail(ReportConfig result) {
                if (result != null && result.getCount() == 0) {
                    finish();
                } else {
                    message.setText(result == null ? getString(R.string.login_unavailable) : result.getMessage());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // login is required
    }
}
