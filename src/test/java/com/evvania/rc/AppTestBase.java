package com.evvania.rc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.network.RestDataSource;
import com.evvania.rc.utils.Constant;
import com.evvania.rc.view.xrview.XRecyclerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gt.photopicker.PhotoPickerActivity;
import com.gt.view.AntiShake;
import com.mylhyl.zxing.scanner.ScannerView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher under Robolectric against the server stand-in, and plays the
 * part of Android's activity manager: an activity the app starts is created, one it finishes is
 * destroyed and its result handed to the one below.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final int PORT = 8765;
    protected static StandInServer server;

    /** Intents the app started for other apps (no component of its own), in order. */
    protected final List<Intent> elsewhere = new ArrayList<>();

    /** The running activities, the front one first. */
    private final LinkedList<Screen> screens = new LinkedList<>();

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    @Before
    public void startServer() {
        App.getInstance().setTopStackActivity(null);
        if (server == null) {
            server = StandInServer.start(PORT);
        } else {
            server.reset();
        }
        // A new process: the app's static state starts over.
        App.logMsg = "";
        Constant.hasEditData = false;
        Constant.bjxUnreadCnt = 0;
        Constant.KMS_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "evvania";
        Constant.PHOTO_DIR = Constant.KMS_DIR + File.separator + "photo";
        setStatic(NetworkRequestUtils.class, "count", 0);
        RestDataSource.unsubscribe();
        setStatic(AntiShake.class, "lastId", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // Glide's engine would keep the last test's unfinished loads, whose answers that test's end
        // dropped, and hang a new load of the same image on them.
        setStatic(Glide.class, "glide", null);
        setField(RequestManagerRetriever.get(), "applicationManager", null);
        // FileProvider keeps the roots of the last test's storage folders.
        setStatic(FileProvider.class, "sCache", new HashMap<>());
        // A device always has an ANDROID_ID; Robolectric's starts without one.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9e81d04b7c");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.clearProperty(ScannerView.IMAGE_PROPERTY);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        setField(type, null, name, value);
    }

    private static void setField(Object owner, String name, Object value) {
        setField(owner.getClass(), owner, name, value);
    }

    private static void setField(Class<?> type, Object owner, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the device off wifi and the mobile network, or puts it back on wifi. */
    protected static void online(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(on);
        if (!on) {
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        }
    }

    /** Scrolls down as a user would until load more has added rows to the list. */
    protected void loadMore(final XRecyclerView list) {
        final int before = rows(list);
        waitFor("the next page", () -> {
            list.scrollBy(0, 3000);
            return rows(list) > before;
        });
    }

    /** Scrolls down offline until load more has failed, then goes back online and a little up. */
    protected void loadMoreOffline(final XRecyclerView list) {
        online(false);
        waitFor("load more to fail offline", () -> {
            list.scrollBy(0, 3000);
            return "当前网络状况异常，请检查您的设置".equals(toast());
        });
        online(true);
        list.scrollBy(0, -1000);
    }

    /** Rows of the list: its adapter wraps them between a header and a footer. */
    protected static int rows(XRecyclerView list) {
        return list.getAdapter().getItemCount() - 2;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, as tapping the app's icon would. */
    protected Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("the manifest names a launcher activity", intent);
        open(intent, -1);
        return front();
    }

    /** Ends every screen, as when the app's task is closed, keeping what the app stored. */
    protected void closeAll() {
        for (Screen screen : screens) {
            if (!screen.stopped) {
                screen.controller.pause().stop();
            }
            screen.controller.destroy();
        }
        screens.clear();
    }

    /** Starts one screen directly, as another app or a notification would. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClassName(app(), type.getName());
        open(intent, -1);
        return type.cast(front());
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Screen covered = screens.peekFirst();
            if (covered != null && !covered.stopped) {
                covered.controller.pause();
            }
            screens.addFirst(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, requestCode));
            if (covered != null && !covered.stopped) {
                covered.controller.stop();
                covered.stopped = true;
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected Activity front() {
        return screens.isEmpty() ? null : screens.getFirst().controller.get();
    }

    /** One step of the main thread: 50 ms of its clock, a little real time for the network. */
    protected void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        follow();
    }

    /** Creates what the app started and destroys what it finished. */
    private void follow() {
        if (screens.isEmpty()) {
            return;
        }
        ShadowActivity.IntentForResult next = shadowOf(front()).getNextStartedActivityForResult();
        while (next != null) {
            if (next.intent.getComponent() == null) {
                elsewhere.add(next.intent);
            } else {
                open(next.intent, next.requestCode);
            }
            next = shadowOf(front()).getNextStartedActivityForResult();
        }
        Iterator<Screen> it = screens.iterator();
        List<Screen> finished = new ArrayList<>();
        while (it.hasNext()) {
            Screen screen = it.next();
            if (screen.controller.get().isFinishing()) {
                finished.add(screen);
                it.remove();
            }
        }
        for (Screen screen : finished) {
            Activity activity = screen.controller.get();
            if (!screen.stopped) {
                screen.controller.pause().stop();
            }
            screen.controller.destroy();
            Screen below = screens.peekFirst();
            if (below != null && !below.controller.get().isFinishing()) {
                ShadowActivity shadow = shadowOf(activity);
                if (screen.requestCode >= 0) {
                    shadowOf(below.controller.get()).receiveResult(screen.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                if (below.stopped) {
                    below.controller.restart().resume();
                    below.stopped = false;
                }
            }
        }
    }

    /** Steps until the condition holds, for at most 15 s of real time. */
    protected void waitFor(String what, Condition condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.holds()) {
            if (System.nanoTime() > end) {
                fail("gave up waiting for " + what + "; front: " + front() + ", last toast: " + toast());
            }
            step();
        }
    }

    /** Steps until the given screen is in front, and returns it. */
    protected <T extends Activity> T waitForScreen(final Class<T> type) {
        waitFor(type.getSimpleName() + " in front", new Condition() {
            @Override
            public boolean holds() {
                return type.isInstance(front()) && !front().isFinishing();
            }
        });
        return type.cast(front());
    }

    /** Steps for a while so that pending requests and timers run out. */
    protected void settle() {
        for (int i = 0; i < 40; i++) {
            step();
        }
    }

    protected interface Condition {
        boolean holds();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The shown view whose text is exactly the given one, searched in the front screen, dialogs and popups. */
    protected View find(String text) {
        View view = findIn(front().getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) {
            view = findIn(dialog.getWindow().getDecorView(), text);
        }
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (view == null && popup != null && popup.isShowing()) {
            view = findIn(popup.getContentView(), text);
        }
        return view;
    }

    /** The shown view under the given one whose text is exactly the given one, or null. */
    protected static View findIn(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findIn(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list (a RecyclerView's item view) that shows this text. */
    protected View row(String text) {
        View view = find(text);
        assertNotNull("no shown row says " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the shown view with this text, or its nearest clickable parent, or the list item it is in. */
    protected void tap(String text) {
        View view = find(text);
        assertNotNull("no shown view says " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                step();
                return;
            }
            view = (View) view.getParent();
        }
        tap(view);
    }

    protected void tap(View view) {
        view.performClick();
        step();
    }

    protected void tap(int id) {
        View view = front().findViewById(id);
        assertNotNull("no view " + app().getResources().getResourceEntryName(id), view);
        tap(view);
    }

    /**
     * Launches the app and logs in on the login screen with the SMS code the stand-in sent, as a
     * user would; returns the screen that opens after it.
     */
    protected Activity login(final String mobile) {
        launch();
        waitForScreen(com.evvania.rc.commonactivity.LoginActivity.class);
        type(R.id.et_mobile, mobile);
        tap(R.id.tv_getsmscode);
        waitFor("the SMS code", new Condition() {
            @Override
            public boolean holds() {
                return server.smsCode(mobile) != null;
            }
        });
        type(R.id.et_smscode, server.smsCode(mobile));
        tap(R.id.tv_login);
        waitFor("a screen after login", new Condition() {
            @Override
            public boolean holds() {
                return !(front() instanceof com.evvania.rc.commonactivity.LoginActivity);
            }
        });
        settle();
        return front();
    }

    protected void type(int id, String text) {
        ((EditText) front().findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) front().findViewById(id)).getText().toString();
    }

    /** A PNG file of a QR code holding the text, as a phone would save or photograph it. */
    protected static File qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return png(bitmap);
    }

    /** The bitmap saved as a PNG file in the device's storage. */
    protected static File png(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("img", ".png", app().getExternalFilesDir(null));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private MediaStoreImages gallery;

    /** Adds the image to the device's media store, where a gallery (the photo picker) finds it. */
    protected void addToGallery(File image) {
        if (gallery == null) {
            gallery = Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, image.getAbsolutePath());
        app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** In the photo picker, taps the image of the file. */
    protected void pickImage(File image) {
        GridView grid = waitForScreen(PhotoPickerActivity.class).findViewById(R.id.picker_grid);
        step();
        for (int i = 0; i < grid.getCount(); i++) {
            if (image.getAbsolutePath().equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                step();
                return;
            }
        }
        throw new AssertionError("the picker does not show " + image);
    }

    /** Scrolls the list until a row showing the text is on screen, as a user would; returns that row. */
    protected View scrollTo(AbsListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            step();
            for (int row = 0; row < list.getChildCount(); row++) {
                if (findIn(list.getChildAt(row), text) != null) {
                    return list.getChildAt(row);
                }
            }
        }
        throw new AssertionError("no row says " + text);
    }

    /** The device's media store of images: keeps the file path of each inserted row. */
    public static class MediaStoreImages extends ContentProvider {
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /** The paths, newest first (the order the photo picker asks for). */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = paths.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{paths.get(i)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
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
}
