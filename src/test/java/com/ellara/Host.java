package com.ellara;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldabex.beans.LoginBean;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.widgets.TimeTaskScroll;
import com.ellara.backend.Backend;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.lib.WheelView;
import com.elrevex.gcs.anancustom.utils.PrivacyUtil;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.WheelAdapter;
import com.elrevex.gcs.anancustom.view.RatingBarView;
import com.fenvetia.frame.PreferencesUtils;
import com.google.gson.Gson;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.lzj.gallery.library.views.BannerViewPager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Hosts the app under Robolectric as a device would: starts the activities the app asks for,
 * keeps them on a stack, finishes them, hands results back, and lets a user tap, type and read
 * what a screen shows. The start command (Start) and the job tests drive the app through it.
 */
public class Host {

    private static final class Screen {
        ActivityController<? extends Activity> controller;
        int requestCode;
        boolean resumed;
        /** A result for this screen, handed over when it comes back to the front. */
        Runnable result;
        ShadowActivity.PermissionsRequest asked;

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    /** Toasts shown before this host (an earlier run of the app) are not news. */
    private int toastsSeen = ShadowToast.shownToastCount();

    public Host() {
        // Each test is a fresh install with its own data folder: FileProvider keeps the folders it
        // read in a static cache, which would still name an earlier test's.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        bindableServices();
    }

    /** Starts the backend stand-in on a free loopback port and points the app at it. */
    public static String startBackend() throws IOException {
        String base = BackendServer.start(0);
        System.setProperty(Backend.PROPERTY, base);
        return base;
    }

    /**
     * A user of this role, known to the backend stand-in and logged in on the device as the login
     * screens leave it (token, userId, phone number, role; privacy terms agreed).
     */
    public static Store.User loggedIn(String phone, String roleId) {
        Store.User u = BackendServer.store().addUser(phone, "abc123");
        u.roleId = roleId;
        PrivacyUtil.setBoolean(app(), true, Global.ISPRIVACYFLAG);
        ShareUtils.setString(app(), "access_token", BackendServer.store().login(u));
        ShareUtils.setString(app(), Global.USER_ID, u.userId);
        ShareUtils.setString(app(), Global.PHONENUMBER, phone);
        ShareUtils.setString(app(), Global.ROLEID, roleId);
        return u;
    }

    /**
     * An old-platform account (backend Legacy), logged in as the eldabex screens read it (LoginBean);
     * the account of a mobile number the backend knows logs in again.
     */
    public static Map<String, Object> legacyLogin(String mobile, String nickname, String password) {
        Map<String, Object> u = BackendServer.store().legacyUsers.get(mobile);
        u = u != null ? u : BackendServer.store().legacy.addUser(mobile, nickname, password);
        Gson gson = new Gson();
        UtilBeanToPreference.setBeanToPreferences(app(), gson.fromJson(gson.toJson(u), LoginBean.class), PreferencesUtils.PREFERENCE_KEY_LOGIN);
        return u;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, as tapping the app's icon does. */
    public Host launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    public Host start(Intent intent) {
        open(intent, -1);
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().activity();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        Activity a = current();
        if (!type.isInstance(a)) {
            throw new AssertionError("showing " + (a == null ? "nothing" : a.getClass().getName()) + ", not " + type.getName());
        }
        return (T) a;
    }

    private Screen top() {
        return stack.get(stack.size() - 1);
    }

    private void open(Intent intent, int requestCode) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the system's permission dialog: allow() answers it
        }
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            takePhoto(intent, requestCode);
            return;
        }
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT); // the one app that answers is chosen
        }
        if (Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
            pick(intent, requestCode);
            return;
        }
        PackageManager pm = app().getPackageManager();
        ComponentName name = intent.getComponent();
        try {
            if (name == null) {
                ResolveInfo found = pm.resolveActivity(intent, 0);
                if (found == null) {
                    System.out.println("(no activity answers " + intent + ")");
                    return;
                }
                name = new ComponentName(found.activityInfo.packageName, found.activityInfo.name);
            }
            ActivityInfo info = pm.getActivityInfo(name, 0);
            String type = info.targetActivity != null ? info.targetActivity : info.name;
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                // An instance already running comes back with the new intent; the screens above it close.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).activity().getClass().getName().equals(type)) {
                        for (int j = stack.size() - 1; j > i; j--) {
                            stack.get(j).activity().finish();
                        }
                        stack.get(i).controller.newIntent(intent);
                        return;
                    }
                }
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (Screen s : stack) {
                    s.activity().finish();
                }
            } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1; i >= 0 && !stack.get(i).activity().getClass().getName().equals(type); i--) {
                    stack.get(i).activity().finish();
                }
            }
            if (!stack.isEmpty() && top().resumed) {
                top().controller.pause();
                top().resumed = false;
            }
            Screen s = new Screen();
            s.requestCode = requestCode;
            stack.add(s);
            s.controller = Robolectric.buildActivity(Class.forName(type).asSubclass(Activity.class), intent);
            s.controller.setup();
            s.resumed = true;
            if (stack.size() > 1) {
                stack.get(stack.size() - 2).controller.stop();
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError("can't start " + intent, e);
        }
    }

    /** Picks up what the app started or finished; true when the stack changed. */
    private boolean follow() {
        boolean changed = allow();
        // Robolectric logs each start in two lists (with its request code, and without), each
        // taken newest first: take both at once, and open the starts in the order they were made.
        List<ShadowActivity.IntentForResult> starts = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; !stack.isEmpty() && (next = shadowOf(top().activity()).getNextStartedActivityForResult()) != null; ) {
            shadowOf(app()).getNextStartedActivity();
            starts.add(0, next);
        }
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            starts.add(0, new ShadowActivity.IntentForResult(started, -1));
        }
        for (ShadowActivity.IntentForResult next : starts) {
            open(next.intent, next.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.activity().isFinishing() && !s.activity().isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            if (s.resumed) {
                s.controller.pause();
            }
            if (!s.activity().isDestroyed()) {
                s.controller.stop().destroy();
            }
            if (s.requestCode >= 0 && i > 0) {
                Screen caller = stack.get(i - 1);
                ShadowActivity done = shadowOf(s.activity());
                int code = done.getResultCode();
                Intent data = done.getResultIntent();
                caller.result = () -> shadowOf(caller.activity()).callOnActivityResult(s.requestCode, code, data);
            }
            stack.remove(i);
            changed = true;
            if (wasTop && !stack.isEmpty() && !top().activity().isFinishing()) {
                Screen back = top();
                if (back.result != null) {
                    Runnable result = back.result;
                    back.result = null;
                    result.run();
                }
                back.controller.restart().resume();
                back.resumed = true;
            }
        }
        return changed;
    }

    /** Plays the system's permission dialog with the user tapping "allow": grants what the top screen asked for. */
    private boolean allow() {
        if (stack.isEmpty()) {
            return false;
        }
        Screen s = top();
        ShadowActivity.PermissionsRequest asked = shadowOf(s.activity()).getLastRequestedPermission();
        if (asked == null || asked == s.asked) {
            return false;
        }
        s.asked = asked;
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        if (Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE); // a device grants the storage group at once
        }
        // as Activity.dispatchRequestPermissionsResult does: the request is over
        ReflectionHelpers.setField(s.activity(), "mHasCurrentPermissionsRequest", false);
        s.activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return true;
    }

    /**
     * Plays the camera: hands the scanner on the screen (a field "camera") one preview frame, 640x480
     * NV21, a grey scene with a QR code of this text in the middle, or with no code for null.
     */
    public Host scan(String text) {
        Camera camera = ReflectionHelpers.getField(current(), "camera");
        try {
            shadowOf(camera).invokePreviewCallback(frame(text == null ? null : Encoder.encode(text, ErrorCorrectionLevel.M,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8")).getMatrix()));
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        return settle();
    }

    /** An NV21 preview frame: a grey scene, with the code (8 px a module, dark 0, light 255) in the middle. */
    private static byte[] frame(ByteMatrix code) {
        int w = 640, h = 480;
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, 0, w * h, (byte) 170);
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        if (code == null) {
            return nv21;
        }
        int n = code.getWidth() + 8, left = (w - n * 8) / 2, top = (h - n * 8) / 2;
        for (int y = 0; y < n * 8; y++) {
            for (int x = 0; x < n * 8; x++) {
                int mx = x / 8 - 4, my = y / 8 - 4;
                boolean dark = mx >= 0 && my >= 0 && mx < code.getWidth() && my < code.getHeight() && code.get(mx, my) == 1;
                nv21[(top + y) * w + left + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }

    /** Plays the device's camera app: a photo into the EXTRA_OUTPUT uri, then RESULT_OK. */
    private void takePhoto(Intent intent, int requestCode) {
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the file behind the FileProvider uri (opening the uri itself needs a
        // ParcelFileDescriptor, which the JVM here does not give).
        Object paths = ReflectionHelpers.getField(ShadowContentResolver.getProvider(out), "mStrategy");
        File file = ReflectionHelpers.callInstanceMethod(paths, "getFileForUri", ReflectionHelpers.ClassParameter.from(Uri.class, out));
        try {
            ImageIO.write(image("photo"), "jpg", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        shadowOf(top().activity()).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent());
    }

    /**
     * Plays the device's gallery or file picker: a request for images (by type, or the MediaStore
     * image list) answers with the newest picture, any other with the newest file; with none there,
     * the user backs out.
     */
    private void pick(Intent intent, int requestCode) {
        File chosen = null;
        if (String.valueOf(intent.getType()).startsWith("image/")
                || String.valueOf(intent.getData()).startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            chosen = Gallery.device == app() && !Gallery.pictures.isEmpty() ? new File(Gallery.pictures.get(0)) : null;
        } else {
            for (File f : app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles()) {
                chosen = chosen == null || f.lastModified() >= chosen.lastModified() ? f : chosen;
            }
        }
        shadowOf(top().activity()).callOnActivityResult(requestCode, chosen == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                chosen == null ? null : new Intent().setData(Uri.fromFile(chosen)));
    }

    /** Puts a file of this name and text into the device's downloads, where a file picker shows it newest. */
    public static File file(String name, String text) {
        File file = new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** A small picture of one colour, named so. */
    private static BufferedImage image(String name) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 48);
        return image;
    }

    /**
     * Takes a picture into the device's gallery (what the MediaStore image list shows, newest
     * first): a small JPEG of one colour, named so. Returns its path.
     */
    public static String picture(String name) {
        if (Gallery.device != app()) {
            Gallery.device = app();
            Gallery.pictures.clear();
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }
        File file = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try {
            ImageIO.write(image(name), "jpg", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Gallery.pictures.add(0, file.getPath());
        return file.getPath();
    }

    /** The device's picture store as MediaStore answers it: column DATA, newest first. */
    public static class Gallery extends ContentProvider {
        static final List<String> pictures = new ArrayList<>();
        static Application device;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String path : pictures) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Lets a second of the app's own time pass, then runs the main looper until the app is quiet:
     * no request at the backend stand-in, no HTTP call in flight, nothing due on the looper.
     */
    public Host settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(1));
        draw();
        long quiet = System.nanoTime();
        long end = quiet + 30_000_000_000L;
        while (System.nanoTime() < end) {
            // The time the app's own tasks take doesn't count as quiet.
            boolean ran = due();
            looper.idle();
            if (follow() || ran || busy()) {
                quiet = System.nanoTime();
            } else if (System.nanoTime() - quiet > 200_000_000L) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        // a screen started meanwhile lays out its lists at its first frame
        draw();
        looper.idle();
        return this;
    }

    /** Draws what shows, as the device does each frame, so what moves frame by frame (a drawer's slide) moves on. */
    private void draw() {
        for (View root : roots()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /**
     * Plays the WeChat app after the user agreed to log in: hands the app's WXEntryActivity a
     * SendAuth.Resp with a fresh code for this WeChat user.
     */
    public Host wechat(String unionid, String nickname) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = BackendServer.store().wechatCode(unionid, nickname);
        resp.state = "app_wechat";
        return wechat(resp);
    }

    /** Plays the WeChat app answering a share the app sent (errCode as BaseResp.ErrCode: 0 done, -2 cancelled). */
    public Host wechatShared(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return wechat(resp);
    }

    /**
     * Plays the WeChat app answering the app, in the extras the SDK's handleIntent reads: to
     * WXEntryActivity, or a payment's answer (PayResp) to WXPayEntryActivity.
     */
    public Host wechat(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        if (resp instanceof PayResp) {
            args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        }
        args.content = "weixin://sendresp";
        args.bundle = extras;
        MMessageActV2.send(app(), args);
        return settle();
    }

    /** Lets the app's own clock run on, e.g. for a countdown. */
    public Host waitFor(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        return settle();
    }

    /**
     * Whether the main looper has a message due, other than the ticks of the old home's newest-order
     * list (TimeTaskScroll scrolls it a pixel every 30 ms for as long as the screen lives).
     */
    private static boolean due() {
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null && m.getWhen() <= SystemClock.uptimeMillis(); m = ReflectionHelpers.getField(m, "next")) {
            if (m.getTarget() == null || m.getTarget().getClass().getEnclosingClass() != TimeTaskScroll.class) {
                return true;
            }
        }
        return false;
    }

    private static boolean busy() {
        if (BackendServer.busy() > 0 || due()) {
            return true;
        }
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            // A call runs on a thread named after its URL; a dispatcher thread that runs has one to start.
            if (t.getName().startsWith("OkHttp http")
                    || t.getName().equals("OkHttp Dispatcher") && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
            // a request of the async-http client (its pool threads have plain names)
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().equals("com.loopj.android.http.AsyncHttpRequest")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Finishes every screen, as when the app's process ends. */
    public void close() {
        for (Screen s : stack) {
            s.activity().finish();
        }
        settle();
    }

    /**
     * Presses the device's back key: its down and up go to the window on top (a popup or dialog of
     * the screen, or the screen), as the key events a device sends.
     */
    public Host back() {
        List<View> roots = roots();
        if (roots.isEmpty()) {
            return this; // nothing shows: the key goes nowhere
        }
        Activity shown = current();
        boolean finishing = shown != null && shown.isFinishing();
        View window = roots.get(0).getRootView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        if (shown != null && !finishing && shown.isFinishing()) {
            // Robolectric's Activity.onBackPressed only marks the screen finished; a device closes it
            // through the activity's own finish() (which may set its result)
            shown.finish();
        }
        return settle();
    }

    /** Taps the view that shows this text, or has this id (its resource name), or a link with this text. */
    public Host tap(String key) {
        View v = find(key);
        if (v instanceof TextView && !key.equals(name(v)) && ((TextView) v).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) v).getText();
            int at = text.toString().indexOf(key);
            ClickableSpan[] links = text.getSpans(at, at + key.length(), ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(v);
                return settle();
            }
        }
        click(v);
        return settle();
    }

    private static void click(View v) {
        for (View at = v; at != null; ) {
            if (at.hasOnClickListeners()) {
                if (!at.isEnabled()) {
                    return; // a disabled view takes the touch and does nothing
                }
                // A finger on the screen: the view is pressed while its click runs.
                at.setPressed(true);
                at.performClick();
                at.setPressed(false);
                return;
            }
            ViewParent parent = at.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
            at = parent instanceof View ? (View) parent : null;
        }
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    /** Presses and holds the view that shows this text or has this id (or the row around it). */
    public Host longPress(String key) {
        View v = find(key);
        while (!v.hasOnLongClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        return settle();
    }

    /**
     * Swipes a finger across the view that shows this text or has this id, from its middle, by
     * (dx, dy) times the window's size: left turns a pager to its next page, down at a list's top
     * refreshes it, up at its end loads more.
     */
    public Host swipe(String key, float dx, float dy) {
        View v = find(key);
        View window = v.getRootView();
        float[] to = new float[11];
        for (int i = 1; i <= 10; i++) {
            to[i] = i / 10f;
        }
        drag(v, 0.5f, window.getWidth() * dx, window.getHeight() * dy, to, 10);
        // Robolectric runs a view's animation to its end without telling the view, as a device does
        // at its last frame: the end of a SwipeRefreshLayout's spinner, pulled far enough, refreshes it
        Map<View, Animation> moving = new HashMap<>();
        for (View moved : views(window, View.class)) {
            if (moved.getAnimation() != null) {
                moving.put(moved, moved.getAnimation());
            }
        }
        settle();
        for (Map.Entry<View, Animation> e : moving.entrySet()) {
            if (e.getValue().hasEnded() && e.getKey().getAnimation() == null) {
                ReflectionHelpers.callInstanceMethod(View.class, e.getKey(), "onAnimationEnd");
            }
        }
        return settle();
    }

    /** Turns the wheel with this id until it shows this value. */
    public Host turn(String key, String value) {
        WheelView wheel = (WheelView) find(key);
        WheelAdapter items = ReflectionHelpers.getField(wheel, "adapter");
        for (int i = 0; i < items.getItemsCount(); i++) {
            if (items.getItem(i).equals(value)) {
                return turn(key, i - wheel.getCurrentItem());
            }
        }
        throw new AssertionError("no \"" + value + "\" on the wheel " + key);
    }

    /** Turns the wheel with this id by this many items (less than 0: back up the list), dragging it item by item. */
    public Host turn(String key, int items) {
        WheelView wheel = (WheelView) find(key);
        float[] to = new float[Math.abs(items) + 1];
        for (int i = 1; i < to.length; i++) {
            to[i] = Math.round(i * wheel.itemHeight); // whole pixels: the wheel counts whole pixels
        }
        // slowly (a second an item), so that the wheel doesn't fling on
        drag(wheel, 0.5f, 0, items > 0 ? -1 : 1, to, 1000);
        return settle();
    }

    /**
     * A finger down on the view (across, that part of its width; half its height down), moved
     * through the window to each point to[i] times (dx, dy) from there, step milliseconds apart,
     * then lifted; the window passes each touch on.
     */
    private static void drag(View v, float across, float dx, float dy, float[] to, long step) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() * across, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= to.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == to.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float by = to[Math.min(i, to.length - 1)];
            MotionEvent e = MotionEvent.obtain(down, down + i * step, action, x + by * dx, y + by * dy, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Taps the nth star (from 1) of the star rating (RatingBarView, or RatingBar) with this id, or
     * of the RatingBar in the row that shows this text.
     */
    public Host star(String key, int n) {
        View v = find(key);
        for (View row = v; !(v instanceof RatingBar) && !(v instanceof RatingBarView) && row.getParent() instanceof View; ) {
            row = (View) row.getParent();
            List<View> bars = views(row, RatingBar.class);
            v = bars.isEmpty() ? v : bars.get(0);
        }
        if (v instanceof RatingBar) {
            RatingBar bar = (RatingBar) v;
            float star = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / (float) bar.getNumStars();
            drag(bar, (bar.getPaddingLeft() + (n - 0.25f) * star) / bar.getWidth(), 0, 0, new float[1], 0);
        } else {
            click(((ViewGroup) v).getChildAt(n - 1));
        }
        return settle();
    }

    /** Types into the field with this id (its resource name) or hint. */
    public Host type(String key, String text) {
        View v = find(key);
        if (!(v instanceof EditText)) {
            throw new AssertionError(key + " is no text field");
        }
        ((EditText) v).setText(text);
        return settle();
    }

    /** The text the view with this id shows. */
    public String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    public View find(String key) {
        // a finger reaches what shows: first a view within the window's bounds, not one scrolled past them
        for (boolean shown : new boolean[] {true, false}) {
            for (boolean links : new boolean[] {false, true}) {
                for (View root : roots()) {
                    View v = find(root, key, links, shown);
                    if (v != null) {
                        return v;
                    }
                }
            }
        }
        View page = bannerPage(key);
        if (page != null) {
            return page;
        }
        throw new AssertionError("no \"" + key + "\" on the screen:\n" + screen());
    }

    /**
     * The view with this id, text or hint; with links, the text view holding a link with this text;
     * with shown, only one within the window's bounds.
     */
    private static View find(View v, String key, boolean links, boolean shown) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (links ? text instanceof Spanned && text.toString().contains(key)
                    && ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length > 0
                    : key.equals(text.toString()) || key.equals(String.valueOf(((TextView) v).getHint()))) {
                return shown && !v.getGlobalVisibleRect(new Rect()) ? null : v;
            }
        }
        if (!links && (key.equals(name(v)) || key.equals(String.valueOf(v.getContentDescription())))
                && (!shown || v.getGlobalVisibleRect(new Rect()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key, links, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What shows, top first: the latest popup, the latest dialog, the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && onTop(popup.getContentView().getContext())) {
            roots.add(popup.getContentView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && onTop(dialog.getContext())) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** A window shows only while the activity it belongs to is on top (a screen started over it hides it). */
    private boolean onTop(Context context) {
        Activity owner = owner(context);
        return owner == null || owner == current() && !owner.isFinishing() && !owner.isDestroyed();
    }

    /** The activity a window's context belongs to, or null. */
    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The screen as text: the activity, then each view that shows text or can be tapped. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + (current() == null ? "(no screen)" : current().getClass().getName()) + "\n");
        List<View> roots = roots();
        for (View root : roots) {
            if (root != roots.get(roots.size() - 1) || current() == null) {
                out.append("-- over it:\n");
            }
            describe(root, out);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("-- toast: ").append(toast()).append('\n');
        }
        return out.toString();
    }

    /** The text of the latest toast, also when it shows its own view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        describe(toast.getView(), text);
        return text.toString().trim();
    }

    private static void describe(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = name(v);
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (text.length() > 0 || hint != null || id != null) {
                out.append("  ").append(id == null ? "" : "[" + id + "] ").append(text.length() > 0 ? text : hint == null ? "" : "(" + hint + ")").append('\n');
            }
        } else if (v instanceof WheelView && ((WheelView) v).getItemsCount() > 0) {
            // a wheel draws its items: it shows the one on its centre line
            WheelAdapter items = ReflectionHelpers.getField(v, "adapter");
            out.append("  [").append(id).append("] ").append(items.getItem(((WheelView) v).getCurrentItem())).append('\n');
        } else if (v instanceof WebView) {
            // Robolectric draws no page: the screen names the one the WebView loads
            out.append("  [").append(id).append("] page ").append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
        } else if (id != null && v.hasOnClickListeners()) {
            out.append("  [").append(id).append("]").append(v.getContentDescription() == null ? "" : " " + v.getContentDescription()).append("\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String name(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Plays the WeChat app answering a pay request (errCode as BaseResp.ErrCode: 0 paid, -1 failed, -2 cancelled). */
    public Host wechatPaid(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return wechat(resp);
    }

    /** The app's own services answer a bind as on a device: each one the manifest declares is made and hands out its binder. */
    private static void bindableServices() {
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo declared : info.services == null ? new ServiceInfo[0] : info.services) {
                Service service = Robolectric.setupService(Class.forName(declared.name).asSubclass(Service.class));
                shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), declared.name),
                        service.onBind(new Intent(app(), service.getClass())));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The page of a banner (the lzj BannerViewPager) that shows the picture of the platform's ad
     * with this title, as a banner's picture shows its ad's title; or null.
     */
    private View bannerPage(String title) {
        for (View root : roots()) {
            for (View banner : views(root, BannerViewPager.class)) {
                List<String> urls = ReflectionHelpers.getField(banner, "urls");
                ViewPager pager = ReflectionHelpers.getField(banner, "viewPager");
                for (int i = 0; i < pager.getChildCount(); i++) {
                    Object page = ReflectionHelpers.callInstanceMethod(ViewPager.class, pager, "infoForChild",
                            ReflectionHelpers.ClassParameter.from(View.class, pager.getChildAt(i)));
                    String url = urls.get(ReflectionHelpers.<Integer>getField(page, "position"));
                    for (Map<String, Object> ad : BackendServer.store().ads) {
                        if (title.equals(ad.get("title")) && url.endsWith(String.valueOf(ad.get("slogoUrl")))) {
                            return pager.getChildAt(i);
                        }
                    }
                }
            }
        }
        return null;
    }

    /** The views of a type in what shows under v. */
    private static List<View> views(View v, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(v)) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return found;
    }
}
