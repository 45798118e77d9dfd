/*
 * Base for the app's activities: it sets up the window once on creation and logs each lifecycle
 * callback under the concrete subclass's simple name, always after the superclass call.
 */
package com.renvozo.boxxcam.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.renvozo.boxxcam.utils.WindowUtils;

import unnamed.Logger;

public abstract class BaseActivity extends AppCompatActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so a subclass onCreate that calls super first finds the window
    // already configured.
    WindowUtils.setupWindow(getWindow());
    Logger.log(getClass().getSimpleName(), "onCreate");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Logger.log(getClass().getSimpleName(), "onDestroy");
  }

  @Override
  protected void onPause() {
    super.onPause();
    Logger.log(getClass().getSimpleName(), "onPause");
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    Logger.log(getClass().getSimpleName(), "onRestart");
  }

  @Override
  protected void onResume() {
    super.onResume();
    Logger.log(getClass().getSimpleName(), "onResume");
  }

  @Override
  protected void onStart() {
    super.onStart();
    Logger.log(getClass().getSimpleName(), "onStart");
  }

  @Override
  protected void onStop() {
    super.onStop();
    Logger.log(getClass().getSimpleName(), "onStop");
  }
}
