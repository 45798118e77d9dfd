package com.renvozo.template.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.SettingsActivity;
import com.renvozo.template.bean.Chat;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import stubserver.FeedbackServices;
import stubserver.LocalServer;
import unnamed.PushTokenUtil;

@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
  @BeforeClass public static void server() throws Exception { LocalServer.start(); }
  @AfterClass public static void stop() { LocalServer.stop(); }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
    assertTrue(done.getAsBoolean());
  }

  private static boolean shows(FeedbackActivity chat, String text) {
    for (Chat c : chat.chats) if (text.equals(c.getContent())) return true;
    return false;
  }

  /** The push (MiPush pass-through) with which the feedback server announces a staff reply. */
  private static void announceReply(String messageId, int mid) {
    Application app = RuntimeEnvironment.getApplication();
    app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
        .putExtra(PushMessageReceiver.KEY_MESSAGE, new MiPushMessage(messageId, "{\"id\":3,\"mid\":" + mid + ",\"ot\":100}", null, null)));
  }

  /** Settings -> feedback shows the conversation the server holds; a text goes to the server; a staff reply announced by push shows. */
  @Test
  public void sentTextReachesServerAndReplyShowsInChat() throws Exception {
    MiPushClient.regId = "mi-reg-feedback";
    String token = PushTokenUtil.md5Hex("mi-reg-feedback");
    FeedbackServices.reply(token, "Hello, how can we help?");
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    settings.findViewById(R.id.settings_feedback).performClick();
    Intent open = shadowOf(settings).getNextStartedActivity();
    FeedbackActivity chat = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
    waitFor(() -> shows(chat, "Hello, how can we help?"));

    ((EditText) chat.findViewById(R.id.edit_send_message)).setText("The collage saves a black picture");
    chat.findViewById(R.id.btn_send_message).performClick();
    waitFor(() -> shows(chat, "The collage saves a black picture"));
    List<Map<String, Object>> held = FeedbackServices.chats.get(token);
    assertEquals("The collage saves a black picture", held.get(1).get("content"));

    FeedbackServices.reply(token, "Thanks, fixed in the next version");
    announceReply("m2", 4);
    waitFor(() -> shows(chat, "Thanks, fixed in the next version"));
    MiPushClient.regId = null;
  }

  /** A first staff message, announced by push while the still empty chat is open, shows. */
  @Test
  public void firstReplyAnnouncedByPushShows() throws Exception {
    MiPushClient.regId = "mi-reg-first-reply";
    String token = PushTokenUtil.md5Hex("mi-reg-first-reply");
    LocalServer.requests.clear();
    FeedbackActivity chat = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    waitFor(() -> LocalServer.requests.stream().anyMatch(r -> r.path.equals("/suggest/data")));
    Thread.sleep(300);  // its (empty) answer is back
    FeedbackServices.reply(token, "Welcome, tell us what you think");
    announceReply("m3", 5);
    waitFor(() -> shows(chat, "Welcome, tell us what you think"));
    MiPushClient.regId = null;
  }

  /** A blank message is refused (the send button stays off); offline, a message shows as failed and reaches no server. */
  @Test
  public void blankMessageRefusedAndOfflineMessageMarkedFailed() {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(null);
    FeedbackActivity chat = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    EditText edit = chat.findViewById(R.id.edit_send_message);
    edit.setText("   ");
    assertFalse(chat.findViewById(R.id.btn_send_message).isEnabled());
    edit.setText("Offline question");
    chat.findViewById(R.id.btn_send_message).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Chat failed = chat.chats.get(chat.chats.size() - 1);
    assertEquals("Offline question", failed.getContent());
    assertTrue(failed.getChatFail());
    assertTrue(LocalServer.requests.stream().noneMatch(r -> r.path.equals("/suggest/submit") && r.text().contains("Offline")));
  }
}
