package device;

// Plays the phone under Robolectric: opens the activity AndroidManifest.xml marks MAIN/LAUNCHER,
// lets the main looper run, follows every activity the app starts and writes a PNG of each screen
// to target/screens/NN-ClassName.png. The app's classes are reached by name only.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Walk {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final int MAX_SCREENS = 10;
    private static final long QUIET_MS = 6000;
    private static final long SETTLE_MS = 1500;

    @Test
    public void walk() throws Exception {
        connectNetworks(true);
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = null;
        String name = launcher(new File("src/main/AndroidManifest.xml"));
        int screens = 0;
        while (name != null && screens < MAX_SCREENS) {
            Activity activity = open(name, intent);
            screens++;
            System.out.println("Screen " + screens + ": " + name);
            // Let it load (network answers, timers) unless it already moves on.
            run(activity, SETTLE_MS);
            shoot(activity, new File(dir, String.format("%02d-%s.png", screens, name.substring(name.lastIndexOf('.') + 1))));
            intent = run(activity, QUIET_MS);
            name = intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            if (intent != null && name == null) {
                System.out.println("Not followed (no activity of the app): " + intent);
            }
            if (intent != null) {
                shadowOf(activity).getNextStartedActivity();
            }
        }
        assertTrue("no screen opened", screens > 0);
    }

    /** Like a phone with Wi-Fi and mobile data, both named as Android names them, connected or not. */
    public static void connectNetworks(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, 0, "WIFI", connected);
        NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, 13, "MOBILE", connected);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    private static NetworkInfo network(int type, int subType, String typeName, boolean connected) {
        NetworkInfo info = connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, subType, false, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    /** The activity whose intent-filter has action MAIN and category LAUNCHER, fully named. */
    private static String launcher(File manifest) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest);
        String pkg = doc.getDocumentElement().getAttribute("package");
        NodeList activities = doc.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element a = (Element) activities.item(i);
            if (has(a, "action", "android.intent.action.MAIN") && has(a, "category", "android.intent.category.LAUNCHER")) {
                String n = a.getAttributeNS(ANDROID, "name");
                if (n.isEmpty()) {
                    n = a.getAttribute("android:name");
                }
                return n.startsWith(".") ? pkg + n : n.contains(".") ? n : pkg + "." + n;
            }
        }
        throw new IllegalStateException("no MAIN/LAUNCHER activity in " + manifest);
    }

    private static boolean has(Element activity, String tag, String value) {
        NodeList l = activity.getElementsByTagName(tag);
        for (int i = 0; i < l.getLength(); i++) {
            Element e = (Element) l.item(i);
            if (value.equals(e.getAttributeNS(ANDROID, "name")) || value.equals(e.getAttribute("android:name"))) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(String name, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        return (intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent)).setup().get();
    }

    /**
     * Runs the main looper with short real-time sleeps (the app answers from background threads)
     * for up to ms, or until the app starts another activity, which is returned (not consumed).
     */
    private static Intent run(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                System.out.println("  " + activity.getClass().getSimpleName() + " threw: " + e);
            }
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void shoot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth();
        int h = decor.getHeight();
        if (w <= 0 || h <= 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  " + file);
    }
}
