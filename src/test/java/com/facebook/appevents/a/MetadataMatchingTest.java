package com.facebook.appevents.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.appevents.G;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MetadataMatchingTest {
    private static final String RULES = "{\"em\": {\"k\": \"email,e-mail\", \"v\": \"^[^@]+@[^@]+$\"},"
            + " \"ph\": {\"k\": \"phone\", \"v\": \"^[0-9]+$\"}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(G.STORE, 0);
    }

    private String stored() throws Exception {
        return new JSONObject(store().getString(G.KEY, "{}")).toString();
    }

    @Before
    public void freshUserData() {
        G.c_4.set(false);
        G.e.clear();
    }

    @After
    public void noSettings() {
        System.clearProperty("appevents.settings");
    }

    /**
     * The app start task again, now with settings that hold the rules, waited for.
     */
    private void startWithRules(String rules) throws Exception {
        File settings = folder.newFile("settings.json");
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Files.write(settings.toPath(), ("{\"" + app + "\": {\"rules\": " + rules + "}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("appevents.settings", settings.getPath());
        b_2.b();
        CountDownLatch done = new CountDownLatch(1);
        com.facebook.FacebookSdk.getExecutor().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void rulesAreParsedAndBadOnesLeftOut() {
        d_2.a("{not json");
        assertTrue(d_2.a().isEmpty());

        d_2.a("{\"em\": {\"k\": \"email\", \"v\": \".+\"}, \"nok\": {\"v\": \".+\"}, \"nov\": {\"k\": \"a\", \"v\": \"\"}, \"flat\": 1}");
        assertEquals(1, d_2.a().size());
        assertEquals("em", d_2.a().get(0).b);
        assertEquals("email", d_2.a().get(0).c.get(0));
    }

    @Test
    public void focusedFieldThatMatchesARuleIsStoredOnce() throws Exception {
        startWithRules(RULES);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        Activity activity = controller.create().get();
        LinearLayout form = new LinearLayout(activity);
        TextView label = new TextView(activity);
        label.setText("Your e-mail");
        EditText email = new EditText(activity);
        EditText phone = new EditText(activity);
        phone.setHint("Phone number");
        Button other = new Button(activity);
        other.setFocusableInTouchMode(true);
        form.addView(label);
        form.addView(email);
        form.addView(phone);
        form.addView(other);
        activity.setContentView(form);
        // Resumed: the app's lifecycle tracker hands the activity to the matcher.
        controller.start().resume().visible();

        email.setText("me@example.com");
        phone.setText("12345");
        email.requestFocus();
        phone.requestFocus();
        other.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject data = new JSONObject(stored());
        assertEquals("me@example.com", data.getString("em"));
        assertEquals("12345", data.getString("ph"));

        // The same text is matched only once.
        store().edit().clear().commit();
        G.c_4.set(false);
        G.e.clear();
        phone.requestFocus();
        other.requestFocus();
        assertEquals("{}", stored());
    }

    @Test
    public void userDataOfRulesNoLongerGivenIsPruned() throws Exception {
        store().edit().putString(G.KEY, "{\"em\": \"me@example.com\", \"old\": \"x\"}").commit();
        d_2.a(RULES);
        JSONObject data = new JSONObject(stored());
        assertFalse(data.has("old"));
        assertEquals("me@example.com", data.getString("em"));
    }
}
