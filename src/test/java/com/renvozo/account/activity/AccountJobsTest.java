package com.renvozo.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.R;
import com.renvozo.boxxcam.activity.MeituAccountActivity;
import com.renvozo.boxxcam.activity.SettingsActivity;
import com.renvozo.cloudphotos.CloudphotosConfig;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import stubserver.AccountServices;
import stubserver.LocalServer;

/** The account jobs (16 to 19) through the screens, against the local account server. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }
  @Before public void clear() { AccountServices.reset(); }

  /** Runs the main looper until COND holds (the account calls answer on other threads). */
  static void waitFor(BooleanSupplier cond) throws InterruptedException {
    for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
    assertTrue(cond.getAsBoolean());
  }

  /** Clicks V as a user does: the screens drop a second click within 500 ms. */
  static void click(Activity a, int id) throws InterruptedException {
    Thread.sleep(510);
    a.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void type(Activity a, int layout, String text) {
    ((com.renvozo.account.widget.ClearEditText) a.findViewById(layout)).getInputView().setText(text);
  }

  /** Opens the screen that A started last. */
  @SuppressWarnings("unchecked")
  static <T extends Activity> T next(Activity a, Class<T> cls) {
    Intent i = shadowOf(a).getNextStartedActivity();
    assertEquals(cls.getName(), i.getComponent().getClassName());
    return Robolectric.buildActivity(cls, i).setup().get();
  }

  /** Jobs 16, 17, 19: Settings -> log in screen -> register a number -> nickname -> logged in; log out; log in again. */
  @Test
  public void registerLogOutAndLogIn() throws Exception {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    click(settings, com.renvozo.boxxcam.R.id.settings_meitu_account);
    LoginActivity login = next(settings, LoginActivity.class);
    click(login, R.id.btn_register);
    RegisterActivity register = next(login, RegisterActivity.class);
    type(register, R.id.cet_phone_number, "13800138000");
    click(register, R.id.tv_register);
    waitFor(() -> register.smsCodeInput.isEnabled());
    register.smsCodeInput.setText(AccountServices.sentCodes.get("register 86 13800138000"));
    click(register, R.id.action_bar_right_label);
    waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
    ConfirmPasswordActivity confirm = next(register, ConfirmPasswordActivity.class);
    type(confirm, R.id.cet_password, "abc12345");
    type(confirm, R.id.cet_confirm_password, "abc12345");
    click(confirm, R.id.tv_register);
    waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
    PerfectInfomationActivity perfect = next(confirm, PerfectInfomationActivity.class);
    ((EditText) perfect.findViewById(R.id.edit_user_nickname)).setText("Lucky_Cat");
    click(perfect, R.id.tv_complete);
    waitFor(perfect::isFinishing);
    assertTrue(OauthPreferences.isLoggedIn(RuntimeEnvironment.getApplication()));

    // logged in, Settings opens the account screen with the profile; log out there
    click(settings, com.renvozo.boxxcam.R.id.settings_meitu_account);
    MeituAccountActivity account = next(settings, MeituAccountActivity.class);
    assertEquals("Lucky_Cat", ((TextView) account.findViewById(com.renvozo.boxxcam.R.id.nickname)).getText().toString());
    assertEquals("13800138000", ((TextView) account.findViewById(com.renvozo.boxxcam.R.id.phone)).getText().toString());
    click(account, com.renvozo.boxxcam.R.id.logout);
    assertTrue(account.isFinishing());
    assertFalse(OauthPreferences.isLoggedIn(RuntimeEnvironment.getApplication()));

    // log in again: a wrong password gets the server's error, the right one logs in
    click(settings, com.renvozo.boxxcam.R.id.settings_meitu_account);
    LoginActivity again = next(settings, LoginActivity.class);
    type(again, R.id.cet_phone_number, "13800138000");
    type(again, R.id.cet_password, "abc1234");
    click(again, R.id.tv_phone_login);
    waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(again.isFinishing());
    type(again, R.id.cet_password, "abc12345");
    click(again, R.id.tv_phone_login);
    waitFor(again::isFinishing);
    assertTrue(OauthPreferences.isLoggedIn(RuntimeEnvironment.getApplication()));
    assertEquals("Lucky_Cat", CloudphotosConfig.getUser(again).getName());
  }
}
