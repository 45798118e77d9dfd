package com.renvozo.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.widget.dialog.InputDialog;
import com.renvozo.boxxcam.activity.MainActivity;
import com.renvozo.boxxcam.activity.MeituAccountActivity;
import com.renvozo.boxxcam.activity.SettingsActivity;
import com.renvozo.cloudphotos.CloudphotosConfig;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryActivity.GalleryMainActivity;
import com.renvozo.cloudphotos.galleryActivity.LauncherActivity;
import com.renvozo.cloudphotos.galleryActivity.SettingActivity;
import com.renvozo.libmtsns.framwork.i.Platform;
import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.AccountServices;
import stubserver.LocalServer;

/** Sign-up, log-in, forgotten password and profile through the account screens, against the local account server. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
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

  /** Clicks view ID of A as a user does: the screens drop a second click within 500 ms. */
  static void click(Activity a, int id) throws InterruptedException {
    Thread.sleep(510);
    a.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Types TEXT over what FIELD holds, as the keyboard does (the watchers read the field's own text). */
  static void type(EditText field, String text) {
    field.getText().replace(0, field.length(), text);
  }

  static void type(Activity a, int layout, String text) {
    type(((com.renvozo.account.widget.ClearEditText) a.findViewById(layout)).getInputView(), text);
  }

  /** Opens the screen that A started last. */
  static <T extends Activity> T next(Activity a, Class<T> cls) {
    Intent i = shadowOf(a).getNextStartedActivity();
    assertEquals(cls.getName(), i.getComponent().getClassName());
    return Robolectric.buildActivity(cls, i).setup().get();
  }

  /** Clicks the view under ROOT that shows TEXT (the account dialogs build their buttons in code). */
  static void clickText(View root, String text) {
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
      root.performClick();
    } else if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
    }
  }

  /** An account the server already keeps. */
  static void seed(long id, String phone, String password, String name) {
    AccountServices.Account a = new AccountServices.Account();
    a.id = id;
    a.phoneCc = "86";
    a.phone = phone;
    a.password = password;
    a.name = name;
    AccountServices.accounts.put(id, a);
  }

  /** Settings -> log-in screen -> log in with PHONE and PASSWORD. */
  static void logIn(String phone, String password) throws InterruptedException {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    click(settings, com.renvozo.boxxcam.R.id.settings_meitu_account);
    LoginActivity login = next(settings, LoginActivity.class);
    type(login, R.id.cet_phone_number, phone);
    type(login, R.id.cet_password, password);
    click(login, R.id.tv_phone_login);
    waitFor(login::isFinishing);
  }

  /** Settings -> log in screen -> register a number -> nickname -> logged in; log out; log in again. */
  @Test
  public void registerLogOutAndLogIn() throws Exception {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    click(settings, com.renvozo.boxxcam.R.id.settings_meitu_account);
    LoginActivity login = next(settings, LoginActivity.class);
    click(login, R.id.btn_register);
    RegisterActivity register = next(login, RegisterActivity.class);
    click(register, R.id.btn_user_protocol);
    CommonWebViewActivity agreement = next(register, CommonWebViewActivity.class);
    assertEquals("https://api.photos.vendor.example/agreement.html", shadowOf(agreement.webView).getLastLoadedUrl());
    type(register, R.id.cet_phone_number, "13800138000");
    click(register, R.id.tv_register);
    waitFor(() -> register.smsCodeInput.isEnabled());
    type(register.smsCodeInput, AccountServices.sentCodes.get("register 86 13800138000"));
    click(register, R.id.action_bar_right_label);
    waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
    ConfirmPasswordActivity confirm = next(register, ConfirmPasswordActivity.class);
    type(confirm, R.id.cet_password, "abc12345");
    type(confirm, R.id.cet_confirm_password, "abc12345");
    click(confirm, R.id.tv_register);
    waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
    PerfectInfomationActivity perfect = next(confirm, PerfectInfomationActivity.class);
    type((EditText) perfect.findViewById(R.id.edit_user_nickname), "Lucky_Cat");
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

  /** Forgotten password -> a code to the phone -> a new password, which then logs in. */
  @Test
  public void forgottenPasswordIsReplaced() throws Exception {
    seed(1, "13900139000", "old12345", "Old_Name");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    click(home, com.renvozo.boxxcam.R.id.main_cloud_album);
    LauncherActivity launcher = next(home, LauncherActivity.class);
    click(launcher, R.id.button);
    LoginActivity login = next(launcher, LoginActivity.class);
    type(login, R.id.cet_phone_number, "13900139000");
    click(login, R.id.btn_forget_password);
    ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
    assertEquals("13900139000", forget.phoneInput.getText().toString());
    click(forget, R.id.tv_register);
    waitFor(() -> forget.smsCodeInput.isEnabled());
    type(forget.smsCodeInput, AccountServices.sentCodes.get("reset_password 86 13900139000"));
    click(forget, R.id.action_bar_right_label);
    waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
    ConfirmPasswordActivity confirm = next(forget, ConfirmPasswordActivity.class);
    type(confirm, R.id.cet_password, "new12345");
    type(confirm, R.id.cet_confirm_password, "new12345");
    click(confirm, R.id.action_bar_right_label);
    waitFor(confirm::isFinishing);
    assertEquals("new12345", AccountServices.accounts.get(1L).password);
    LoginActivity again = next(confirm, LoginActivity.class);
    assertEquals("13900139000", again.accountInput.getText().toString());
    type(again, R.id.cet_password, "old12345");
    click(again, R.id.tv_phone_login);
    waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
    type(again, R.id.cet_password, "new12345");
    click(again, R.id.tv_phone_login);
    waitFor(again::isFinishing);
    assertTrue(OauthPreferences.isLoggedIn(RuntimeEnvironment.getApplication()));
    assertEquals(GalleryMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    assertEquals("进入云相册", ((TextView) launcher.findViewById(R.id.button)).getText().toString());
  }

  /** In the album's settings the nickname and the avatar are changed; the profile shows them. */
  @Test
  public void nicknameAndAvatarChangeShowInProfile() throws Exception {
    seed(2, "13700137000", "pass1234", "Old_Name");
    logIn("13700137000", "pass1234");
    // the album's settings screen (opened from the album's main screen, which is the album's own job)
    SettingActivity profile = Robolectric.buildActivity(SettingActivity.class).setup().get();
    assertEquals("Old_Name", ((TextView) profile.findViewById(R.id.label_username)).getText().toString());
    click(profile, R.id.btn_edit);
    Dialog dialog = ShadowDialog.getLatestDialog();
    type(((InputDialog) dialog).getEditText(), "New_Name");
    clickText(dialog.getWindow().getDecorView(), "确定");
    waitFor(() -> "New_Name".equals(((TextView) profile.findViewById(R.id.label_username)).getText().toString()));

    // avatar: a picture from the album (on the mounted storage), cropped, uploaded
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    click(profile, R.id.img_head_photo);
    Intent addIntent = shadowOf(profile).peekNextStartedActivity();
    AddAvatarActivity add = next(profile, AddAvatarActivity.class);
    clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
    Intent pick = shadowOf(add).getNextStartedActivity();
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    Intent cropIntent = shadowOf(add).peekNextStartedActivity();
    PhotoCropActivity crop = next(add, PhotoCropActivity.class);
    waitFor(() -> crop.getSupportFragmentManager().findFragmentByTag("CommonProgressDialogFragment") == null);
    click(crop, R.id.btn_select);
    shadowOf(add).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    shadowOf(profile).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
    waitFor(() -> CloudphotosConfig.getUser(profile).getAvatar().startsWith("http://id.api.vendor.example/v2/avatars/"));
    assertEquals(AccountServices.accounts.get(2L).avatar, CloudphotosConfig.getUser(profile).getAvatar());
    // the settings screen shows the new avatar: it fetches the picture from the server
    waitFor(() -> LocalServer.requests.stream().anyMatch(r -> r.method.equals("GET") && r.path.startsWith("/v2/avatars/")));

    MeituAccountActivity account = Robolectric.buildActivity(MeituAccountActivity.class).setup().get();
    assertEquals("New_Name", ((TextView) account.findViewById(com.renvozo.boxxcam.R.id.nickname)).getText().toString());
  }

  /** A QQ sign-in the account server does not know binds a phone (code, password) and is then logged in. */
  @Test
  public void qqSignInBindsPhone() throws Exception {
    PackageInfo qq = new PackageInfo();
    qq.packageName = "com.tencent.mobileqq";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    click(login, R.id.login_by_qq);
    // QQ answers the sign-in with its token
    login.onActivityResult(Platform.QQ_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("key_response",
        "{\"ret\":0,\"openid\":\"qq-open-1\",\"access_token\":\"qq-token-1\",\"expires_in\":7776000}"));
    waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    ExternalBindPhoneActivity bind = next(login, ExternalBindPhoneActivity.class);
    type(bind, R.id.cet_phone_number, "13300133000");
    click(bind, R.id.tv_register);
    waitFor(() -> bind.smsCodeInput.isEnabled());
    type(bind.smsCodeInput, AccountServices.sentCodes.get("verify_phone_platform_login 86 13300133000"));
    click(bind, R.id.action_bar_right_label);
    waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
    ConfirmPasswordActivity confirm = next(bind, ConfirmPasswordActivity.class);
    type(confirm, R.id.cet_password, "qqpass12");
    type(confirm, R.id.cet_confirm_password, "qqpass12");
    click(confirm, R.id.tv_register);
    waitFor(confirm::isFinishing);
    assertTrue(login.isFinishing());
    assertTrue(OauthPreferences.isLoggedIn(RuntimeEnvironment.getApplication()));
    AccountServices.Account account = AccountServices.accounts.values().iterator().next();
    assertEquals("13300133000", account.phone);
    assertEquals("qq-token-1", account.platforms.get("qq"));
  }
}
