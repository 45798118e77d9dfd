package com.renvozo.account.activity;

import static com.renvozo.account.activity.AccountTest.click;
import static com.renvozo.account.activity.AccountTest.clickText;
import static com.renvozo.account.activity.AccountTest.next;
import static com.renvozo.account.activity.AccountTest.seed;
import static com.renvozo.account.activity.AccountTest.type;
import static com.renvozo.account.activity.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.renvozo.account.mobilecodeselector.MobileCodeBean;
import com.renvozo.account.widget.dialog.AccountDialog;
import com.renvozo.cloudphotos.R;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.AccountServices;
import stubserver.LocalServer;

/** The input rules and error answers the account screens rest on. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class AccountInputRulesTest {
  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }
  @Before public void clear() { AccountServices.reset(); }

  /** Log-in screen: the button waits for an 11-digit +86 number (8 digits elsewhere, picked from the country list)
   *  and a 6-character password; an unknown number is offered registration; Weibo without its app and a bad e-mail
   *  are refused. */
  @Test
  public void loginChecksNumberPasswordAndCountry() throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(login, R.id.cet_phone_number, "1380013800");
    type(login, R.id.cet_password, "abc12345");
    assertFalse(login.phoneLoginView.isEnabled());
    type(login, R.id.cet_phone_number, "13800138000");
    type(login, R.id.cet_password, "abc12");
    assertFalse(login.phoneLoginView.isEnabled());
    type(login, R.id.cet_password, "abc123");
    assertTrue(login.phoneLoginView.isEnabled());

    click(login, R.id.tv_phone_login);
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AccountDialog && ShadowDialog.getLatestDialog().isShowing());
    clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "注册");
    Intent register = shadowOf(login).getNextStartedActivity();
    assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
    assertEquals("13800138000", register.getStringExtra("PHONE_NUMBER"));

    click(login, R.id.tv_country);
    Intent pickIntent = shadowOf(login).peekNextStartedActivity();
    MobilePhoneInternationalCodeActivity picker = next(login, MobilePhoneInternationalCodeActivity.class);
    assertTrue(picker.codeAdapter.getGroupCount() > 5);
    type((EditText) picker.findViewById(R.id.edt_search_mobile_code), "Japan");
    assertEquals(1, picker.searchAdapter.getGroupCount());
    Thread.sleep(310);
    ExpandableListView results = picker.searchListView;
    results.performItemClick(null, results.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
    shadowOf(login).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    assertEquals("+81", ((TextView) login.findViewById(R.id.tv_country)).getText().toString());
    type(login, R.id.cet_phone_number, "9012345");
    assertFalse(login.phoneLoginView.isEnabled());
    type(login, R.id.cet_phone_number, "90123456");
    assertTrue(login.phoneLoginView.isEnabled());

    click(login, R.id.login_by_weibo);
    assertEquals("未安装微博", ShadowToast.getTextOfLatestToast());

    click(login, R.id.btn_login_by_mail);
    type(login, R.id.cet_phone_number, "not-an-email");
    type(login, R.id.cet_password, "abc123");
    click(login, R.id.tv_phone_login);
    assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
  }

  /** Log-in: the third wrong password in a row brings up the captcha; the right password with it logs in. */
  @Test
  public void thirdWrongPasswordAsksForCaptcha() throws Exception {
    seed(4, "13400134000", "right123", "Someone");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(login, R.id.cet_phone_number, "13400134000");
    type(login, R.id.cet_password, "wrong123");
    for (int failures = 1; failures <= 3; failures++) {
      int expected = failures;
      click(login, R.id.tv_phone_login);
      waitFor(() -> AccountServices.accounts.get(4L).failures == expected);
    }
    waitFor(() -> "密码错误, 请输入图片中的验证码".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(View.VISIBLE, login.findViewById(R.id.rl_captcha).getVisibility());
    waitFor(() -> AccountServices.captchas.size() == 1 && login.captchaImage.getDrawable() != null);
    type(login, R.id.cet_password, "right123");
    type((EditText) login.findViewById(R.id.edit_captcha), AccountServices.captchas.values().iterator().next());
    click(login, R.id.tv_phone_login);
    waitFor(login::isFinishing);
    assertEquals(0, AccountServices.accounts.get(4L).failures);
  }

  /** Register screen: a foreign number longer than a +86 one, handed over from log-in, keeps all its digits; a
   *  registered number is sent to log in; a new one gets a code, the button counts down 60 s and then sends again; a
   *  wrong code is refused. */
  @Test
  public void registerCodeCountsDownAndIsChecked() throws Exception {
    RegisterActivity foreign = Robolectric.buildActivity(RegisterActivity.class,
        new Intent().putExtra("PHONE_NUMBER", "812345678901").putExtra("COUNTRY_CODE", 62)).setup().get();
    assertEquals("812345678901", foreign.phoneInput.getText().toString());
    seed(3, "13600136000", "pass1234", "Someone");
    RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    type(register, R.id.cet_phone_number, "1360013600");
    assertFalse(register.registerTextView.isEnabled());
    type(register, R.id.cet_phone_number, "13600136000");
    assertTrue(register.registerTextView.isEnabled());
    click(register, R.id.tv_register);
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AccountDialog && ShadowDialog.getLatestDialog().isShowing());
    clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即登录");
    Intent login = shadowOf(register).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    assertEquals("13600136000", login.getStringExtra("PHONE_NUMBER"));

    type(register, R.id.cet_phone_number, "13500135000");
    click(register, R.id.tv_register);
    waitFor(() -> register.smsCodeInput.isEnabled());
    String code = AccountServices.sentCodes.get("register 86 13500135000");
    assertEquals("重新发送(59)", register.registerTextView.getText().toString());
    assertFalse(register.registerTextView.isEnabled());
    type(register.smsCodeInput, code.equals("000000") ? "111111" : "000000");
    click(register, R.id.action_bar_right_label);
    waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(shadowOf(register).getNextStartedActivity());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    assertEquals("重新发送", register.registerTextView.getText().toString());
    assertTrue(register.registerTextView.isEnabled());
    click(register, R.id.tv_register);
    waitFor(() -> LocalServer.requests.stream().anyMatch(r -> r.path.endsWith("/verify_code/send.json")
        && "1".equals(r.params().get("is_resend"))));
  }

  /** Set password: 6 characters in both fields, the same twice, no space; strength shown. Nickname: 4 to 20 bytes of
   *  letters, digits, _ or Chinese. */
  @Test
  public void passwordAndNicknameRules() throws Exception {
    Intent intent = new Intent().putExtra("EXTRA_FROM_CHECK", "from_register").putExtra("PHONE_NUMBER", "13500135000");
    ConfirmPasswordActivity confirm = Robolectric.buildActivity(ConfirmPasswordActivity.class,
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ConfirmPasswordActivity.class)).setup().get();
    type(confirm, R.id.cet_password, "abc12");
    type(confirm, R.id.cet_confirm_password, "abc12");
    assertFalse(confirm.registerButton.isEnabled());
    type(confirm, R.id.cet_password, "123456");
    assertEquals("密码强度: 弱", confirm.strengthLabel.getText().toString());
    type(confirm, R.id.cet_password, "abc123");
    assertEquals("密码强度: 中", confirm.strengthLabel.getText().toString());
    type(confirm, R.id.cet_password, "abc12!");
    assertEquals("密码强度: 强", confirm.strengthLabel.getText().toString());
    type(confirm, R.id.cet_confirm_password, "abc123");
    assertTrue(confirm.registerButton.isEnabled());
    click(confirm, R.id.tv_register);
    assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    type(confirm, R.id.cet_password, "abc 123");
    type(confirm, R.id.cet_confirm_password, "abc 123");
    click(confirm, R.id.tv_register);
    assertEquals("密码为6～16位字母、数字或符号", ShadowToast.getTextOfLatestToast());
    assertFalse(LocalServer.requests.stream().anyMatch(r -> r.path.endsWith("/users/register.json")));

    PerfectInfomationActivity perfect = Robolectric.buildActivity(PerfectInfomationActivity.class).setup().get();
    EditText nickname = (EditText) perfect.findViewById(R.id.edit_user_nickname);
    TextView complete = (TextView) perfect.findViewById(R.id.tv_complete);
    type(nickname, "abc");
    assertFalse(complete.isEnabled());
    type(nickname, "bad name!");
    assertFalse(complete.isEnabled());
    type(nickname, "小猫");
    assertTrue(complete.isEnabled());
    type(nickname, "Lucky_Cat_Lucky_Cat_1");
    assertFalse(complete.isEnabled());
  }

  /** On a Chinese phone the country list is the Chinese one, grouped by the pinyin of the names. */
  @Test
  @Config(qualifiers = "zh-rCN")
  public void chineseCountryListIsGroupedByPinyin() {
    MobilePhoneInternationalCodeActivity picker = Robolectric.buildActivity(MobilePhoneInternationalCodeActivity.class).setup().get();
    MobileCodeAdapter codes = picker.codeAdapter;
    int last = codes.getGroupCount() - 1;
    assertEquals("阿根廷", ((MobileCodeBean) codes.getChild(0, 0)).getName());      // A: a gen ting
    assertEquals("智利", ((MobileCodeBean) codes.getChild(last, 0)).getName());     // Z: zhi li, zhong guo
    assertEquals(86, ((MobileCodeBean) codes.getChild(last, 1)).getCode());
  }
}
