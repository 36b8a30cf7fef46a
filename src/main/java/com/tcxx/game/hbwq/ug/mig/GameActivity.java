package com.tcxx.game.hbwq.ug.mig;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.base.IBase;
import com.qq.e.base.IInApp;
import com.torvelia.SdkInitializer;

import app.sdk.bridge.LifecycleDispatcher;
import app.sdk.bridge.SdkBridge;

/**
 * 游戏页面: 引擎在 gameView 上绘制 (引擎不在本工程中); 生命周期交给 LifecycleDispatcher, 游戏桥随之启动
 */
public class GameActivity extends AppCompatActivity implements IBase, IInApp {

    private LifecycleDispatcher dispatcher;
    private FrameLayout gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameView = new FrameLayout(this);
        gameView.setId(R.id.game_view);
        gameView.setBackgroundColor(Color.BLACK);
        setContentView(gameView);
        SdkBridge.getInstance().initContext(this);
        dispatcher = new LifecycleDispatcher(this);
        dispatcher.getLifecycle().addObserver(SdkBridge.getInstance());
        dispatcher.onCreate(savedInstanceState, this);
        new SdkInitializer().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatcher.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        dispatcher.onRestart();
        dispatcher.maybeShowAd(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatcher.onResume(this);
    }

    @Override
    protected void onPause() {
        dispatcher.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        dispatcher.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        dispatcher.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        dispatcher.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dispatcher.onActivityResult(this, requestCode, resultCode, data);
    }
}
