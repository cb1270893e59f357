package com.jallevik.cyclone.field360.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.util.FileUtils;
import com.jallevik.cyclone.field360.util.ScannerAvailabilityMonitor;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.engine.EngineStore;
import stubs.engine.ShadowESApplication;
import stubs.engine.ShadowESDataModel;
import stubs.engine.ShadowESGraphicsView;
import stubs.engine.ShadowESScannerDataModel;
import stubs.engine.ShadowESScannerSettings;
import stubs.engine.ShadowESSystem;
import stubs.engine.ShadowESView;
import stubs.keystore.AndroidKeyStoreProvider;
import stubs.keystore.AndroidOpenSSLProvider;

/**
 * Runs the app the way Android would under Robolectric: starts activities that the app starts,
 * delivers their results, grants the permissions it asks for and turns location on when asked (as a
 * user accepting would), finishes what finishes, waits for background work, and reads or presses
 * what the screen shows.
 */
public class AppDriver {

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen parent;
        final int requestCode;
        final Intent intent;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Screen parent, int requestCode, Intent intent) {
            this.controller = controller;
            this.parent = parent;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    private final List<Screen> mStack = new ArrayList<>();
    private final List<String> mExternalIntents = new ArrayList<>();
    private final Application mApp = RuntimeEnvironment.getApplication();
    private boolean mGrantPermissions = true;
    private Object mAnsweredRequest;
    private HttpServer mProbeServer;

    public AppDriver() {
        resetProcess();
        // Android creates the manifest's providers when the process starts; Robolectric leaves it to the host.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /**
     * Robolectric keeps one class loader for many tests, so what a process would start empty is
     * emptied here: the engine stand-in's state, the analytics log and the default event bus.
     */
    public static void resetProcess() {
        ShadowESApplication.reset();
        ShadowESDataModel.reset();
        ShadowESGraphicsView.reset();
        ShadowESView.reset();
        ShadowESScannerDataModel.reset();
        ShadowESScannerSettings.reset();
        ShadowESSystem.reset();
        FirebaseAnalytics.clearLoggedEvents();
        // The job cache is a process-wide singleton: a new process has no jobs and no multi-selection.
        Cache.getInstance().setInMultiSelectionMode(false);
        Cache.getInstance().clearJobs();
        // Storage paths are kept once found; each test has its own data folders, as a new install.
        try {
            for (String name : new String[] {"sFilesStorage", "sExternalFilesStorage", "sLogsFilesStorage",
                    "sLookupTablesStorage", "sDatabasestorage", "sCacheStorage"})
                FileUtils.class.getField(name).set(null, null);
            Field providerRoots = FileProvider.class.getDeclaredField("sCache");
            providerRoots.setAccessible(true);
            ((Map<?, ?>) providerRoots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
            // The scan-availability singleton listens on the bus it was made with: a new one for the new bus.
            Field monitor = Class.forName(ScannerAvailabilityMonitor.class.getName() + "$Holder").getDeclaredField("INSTANCE");
            monitor.setAccessible(true);
            if (!EventBus.getDefault().isRegistered(monitor.get(null))) {
                Constructor<ScannerAvailabilityMonitor> fresh = ScannerAvailabilityMonitor.class.getDeclaredConstructor();
                fresh.setAccessible(true);
                monitor.set(null, fresh.newInstance());
            }
            // The process's lifecycle starts anew: no activity started, nothing dispatched yet.
            Object process = ProcessLifecycleOwner.get();
            for (String name : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent", "mRegistry"}) {
                Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(process, name.equals("mRegistry") ? new LifecycleRegistry((LifecycleOwner) process)
                        : name.endsWith("Sent") ? (Object) true : (Object) 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device's key store and its RSA cipher (stand-ins), installed before the application is
     * created, since its onCreate makes the key pair that keeps saved passwords. Robolectric calls
     * this for every test (registered in META-INF/services); each provider is installed once, and
     * again only for a sandbox whose class loader has other Android classes.
     */
    public static final class DeviceKeyStore implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            for (Provider provider : new Provider[] {new AndroidKeyStoreProvider(), new AndroidOpenSSLProvider()}) {
                Provider installed = Security.getProvider(provider.getName());
                if (installed == null || installed.getClass() != provider.getClass()) {
                    Security.removeProvider(provider.getName());
                    Security.addProvider(provider);
                }
            }
        }
    }

    /** The licence server's reachability probe is pointed at a server on this machine. */
    public AppDriver withLocalReachabilityProbe() {
        try {
            mProbeServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            mProbeServer.createContext("/", exchange -> {
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            });
            mProbeServer.start();
            System.setProperty("licence.reachability.url",
                    "http://127.0.0.1:" + mProbeServer.getAddress().getPort() + "/");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public AppDriver denyPermissions() {
        mGrantPermissions = false;
        return this;
    }

    /** Starts the launcher activity that the manifest names. */
    public AppDriver launch() {
        Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        if (intent == null)
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        return start(intent);
    }

    public AppDriver start(Intent intent) {
        push(intent, null, -1);
        return settle();
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).controller.get();
    }

    public List<String> externalIntents() {
        return mExternalIntents;
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, Screen parent, int requestCode) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
            for (Screen screen : mStack)
                screen.controller.get().finish();
        if (!mStack.isEmpty())
            stop(mStack.get(mStack.size() - 1));
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            mStack.add(new Screen(Robolectric.buildActivity(cls, intent), parent, requestCode, intent));
            mStack.get(mStack.size() - 1).controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers a permission request as the user would, all granted or all denied; the system's
     * permission dialog pauses the activity meanwhile.
     */
    private void answerPermissions(Screen screen, int requestCode, String[] permissions) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < results.length; i++)
            results[i] = mGrantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (mGrantPermissions)
            shadowOf(mApp).grantPermissions(permissions);
        boolean resumed = !screen.stopped;
        if (resumed)
            screen.controller.pause();
        screen.controller.get().onRequestPermissionsResult(requestCode, permissions, results);
        if (resumed && !screen.controller.get().isFinishing())
            screen.controller.resume();
    }

    private static void stop(Screen screen) {
        if (!screen.stopped) {
            screen.controller.pause().stop();
            screen.stopped = true;
        }
    }

    /** Lets the app run until nothing changes any more (main looper idle, no background work left). */
    public AppDriver settle() {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 8; i++) {
            if (step()) {
                quiet = 0;
            } else {
                quiet = appWorkRunning() || !EngineStore.isIdle() ? 0 : quiet + 1;
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return this;
    }

    /** Lets time pass on the main looper's clock (a scan, a sync, an upload takes a while), then settles. */
    public AppDriver waitFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        return settle();
    }

    /**
     * Background work of the app still under way: another thread (an AsyncTask, an Rx worker, a
     * thread of the app's own) is running the app's code.
     */
    private static boolean appWorkRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread())
                continue;
            for (StackTraceElement frame : thread.getValue())
                if (frame.getClassName().startsWith("com.jallevik.cyclone.field360.")
                        && !frame.getClassName().startsWith("com.jallevik.cyclone.field360.testing."))
                    return true;
        }
        return false;
    }

    private boolean step() {
        shadowOf(Looper.getMainLooper()).idle();
        if (mStack.isEmpty())
            return false;
        Screen top = mStack.get(mStack.size() - 1);
        Activity activity = top.controller.get();
        ShadowActivity shadow = shadowOf(activity);

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null && request != mAnsweredRequest) {
            mAnsweredRequest = request;
            answerPermissions(top, request.requestCode, request.requestedPermissions);
            return true;
        }

        for (int i = mStack.size() - 1; i >= 0; i--) {
            Screen screen = mStack.get(i);
            ShadowActivity.IntentForResult started = shadowOf(screen.controller.get()).getNextStartedActivityForResult();
            if (started != null) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                    answerPermissions(screen, started.requestCode,
                            started.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
                } else if (Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(started.intent.getAction())) {
                    // The settings screen covers the app while the user turns location on.
                    stop(screen);
                    shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
                    screen.controller.restart().resume();
                    screen.stopped = false;
                } else if (started.intent.getComponent() == null) {
                    mExternalIntents.add(String.valueOf(started.intent.getAction()));
                } else {
                    push(started.intent, screen, started.requestCode);
                }
                return true;
            }
        }

        for (int i = mStack.size() - 1; i >= 0; i--) {
            Screen screen = mStack.get(i);
            Activity finishing = screen.controller.get();
            if (finishing.isFinishing()) {
                boolean wasTop = i == mStack.size() - 1;
                mStack.remove(i);
                ShadowActivity finishingShadow = shadowOf(finishing);
                stop(screen);
                screen.controller.destroy();
                if (screen.parent != null && screen.requestCode >= 0 && mStack.contains(screen.parent))
                    shadowOf(screen.parent.controller.get()).receiveResult(screen.intent,
                            finishingShadow.getResultCode(), finishingShadow.getResultIntent());
                if (wasTop && !mStack.isEmpty()) {
                    Screen below = mStack.get(mStack.size() - 1);
                    if (below.stopped && !below.controller.get().isFinishing()) {
                        below.controller.restart().resume();
                        below.stopped = false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    // region reading and pressing what the screen shows

    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity))
                owner = ((ContextWrapper) owner).getBaseContext();
            if (dialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isDestroyed()))
                shown.add(dialog);
        }
        return shown;
    }

    /** A view of the top dialog or, when none shows, of the top activity, by id name or by its text. */
    public View find(String name) {
        List<Dialog> dialogs = dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View found = find(dialogs.get(i).getWindow().getDecorView(), name);
            if (found != null)
                return found;
        }
        Activity activity = top();
        return activity == null ? null : find(activity.getWindow().getDecorView(), name);
    }

    private static View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (name.equals(idName(view)))
            return view;
        if (view instanceof TextView && !(view instanceof EditText)
                && name.equalsIgnoreCase(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The texts of the views with that id name that the top activity shows, in order. */
    public List<String> texts(String id) {
        List<String> texts = new ArrayList<>();
        View root = top().getWindow().getDecorView();
        collect(root, root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()), texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view.getId() == id && view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), id, texts);
    }

    private View require(String name) {
        View view = find(name);
        if (view == null)
            throw new IllegalArgumentException("nothing named '" + name + "' shows");
        return view;
    }

    /** Presses a view as a finger would: a disabled one does not react. */
    public AppDriver click(String name) {
        View view = require(name);
        if (!view.isEnabled())
            throw new IllegalStateException("'" + name + "' is disabled");
        view.performClick();
        return settle();
    }

    /**
     * A finger on a row: the touch goes to the nearest clickable view holding the text (or id),
     * or to the list the row belongs to; texts that nothing under them reacts to are passed over.
     */
    public AppDriver tap(String name) {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            roots.add(dialogs.get(i).getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        for (View root : roots)
            if (tap(root, name))
                return settle();
        throw new IllegalArgumentException("no row '" + name + "' shows\n" + describe());
    }

    private static boolean tap(View view, String name) {
        if (view.getVisibility() != View.VISIBLE)
            return false;
        if (name.equals(idName(view)) || view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!row.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView))
                row = (View) row.getParent();
            if (row.isClickable())
            {
                row.performClick();
                return true;
            }
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return true;
            }
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (tap(((ViewGroup) view).getChildAt(i), name))
                    return true;
        return false;
    }

    public AppDriver type(String name, String text) {
        ((TextView) require(name)).setText(text);
        return settle();
    }

    /** Scrolls a view as a finger would, down to its end. */
    public AppDriver scroll(String name) {
        View view = require(name);
        try {
            Method onScrollChanged = View.class.getDeclaredMethod("onScrollChanged", int.class, int.class, int.class, int.class);
            onScrollChanged.setAccessible(true);
            onScrollChanged.invoke(view, 0, view.getScrollY() + view.getHeight(), 0, view.getScrollY());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    public AppDriver back() {
        top().onBackPressed();
        return settle();
    }

    /** What the screen shows: the activity, its texts and buttons, the dialogs over it and the last toast. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        if (activity == null) {
            out.append("== no activity: the app has closed\n");
        } else {
            out.append("== ").append(activity.getClass().getSimpleName()).append('\n');
            dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), 1, out);
        }
        for (Dialog dialog : dialogs()) {
            out.append("== dialog\n");
            dump(dialog.getWindow().getDecorView(), 1, out);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null)
            out.append("== toast: ").append(toast).append('\n');
        for (String external : mExternalIntents)
            out.append("== asked another app: ").append(external).append('\n');
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE)
            return;
        String id = idName(view);
        boolean shown = view instanceof TextView || view.isClickable() && id != null;
        if (shown) {
            for (int i = 0; i < depth; i++)
                out.append("  ");
            out.append(view.getClass().getSimpleName());
            if (id != null)
                out.append(" @").append(id);
            if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                out.append(" \"").append(((TextView) view).getText()).append('"');
            if (view instanceof CompoundButton)
                out.append(((CompoundButton) view).isChecked() ? " [checked]" : " [unchecked]");
            if (!view.isEnabled())
                out.append(" [disabled]");
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                dump(group.getChildAt(i), shown ? depth + 1 : depth, out);
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() == 0)
            return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    // endregion

    public void close() {
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Screen screen = mStack.get(i);
            stop(screen);
            screen.controller.destroy();
        }
        mStack.clear();
        if (mProbeServer != null)
            mProbeServer.stop(0);
        // What the engine still reports belongs to this run, not to the next one.
        EngineStore.awaitIdle();
    }
}
