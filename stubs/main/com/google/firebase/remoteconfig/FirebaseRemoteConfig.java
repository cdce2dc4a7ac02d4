/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served). There is no remote
 * server: the values are the in-app defaults given to setDefaultsAsync (an XML resource of
 * <defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>), and fetchAndActivate succeeds at
 * once, activating the values the project's console would publish: none, unless a test publishes some with
 * publish(). Missing keys read as "", 0 and false. The
 * Tasks it returns are play-services-tasks' completed ones: their listeners run on the main looper.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;
    private static final Map<String, String> published = new HashMap<>();

    private final Context context;
    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** The instance of the running application (a new application, as in each test, gets a new one). */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context app = currentApplication();
        if (instance == null || instance.context != app) instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    // getInstance() takes no Context: the application comes from the framework's ActivityThread.
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the defaults from the XML resource before it returns. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser xml = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                    if ("entry".equals(tag)) key = value = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) key = xml.getText().trim();
                    else if ("value".equals(tag)) value = xml.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(xml.getName()) && key != null) defaults.put(key, value == null ? "" : value);
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (values) {
            // Clearing this map also drops the values that an earlier fetchAndActivate made
            // active, whereas Firebase keeps defaults apart so that active values still win over
            // them.
            values.clear();
            values.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    /** Succeeds with true: the published values, if any, become active over the defaults. */
    public Task<Boolean> fetchAndActivate() {
        synchronized (values) {
            synchronized (published) {
                values.putAll(published);
            }
        }
        // Always true in this stub, whereas Firebase gives false when the fetched values were
        // already active from an earlier call.
        return Tasks.forResult(true);
    }

    /** What the console publishes, for the next fetchAndActivate; null values clear the published set. */
    public static void publish(Map<String, String> remoteValues) {
        synchronized (published) {
            published.clear();
            if (remoteValues != null) published.putAll(remoteValues);
        }
    }

    public String getString(String key) {
        synchronized (values) {
            String value = values.get(key);
            return value == null ? "" : value;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }
}
