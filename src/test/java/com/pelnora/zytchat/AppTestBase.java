package com.pelnora.zytchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.HttpUtils;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.HttpThread;
import com.pelnora.zytchat.ui.LoginActivity;
import com.pelnora.zytchat.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import server.BackendServer;

/**
 * The host's part for the tests: the backend replacement on loopback (HttpURL follows zytchat.server),
 * the app's start from the launcher, and what a process restart does between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("zytchat.server", "127.0.0.1:" + server.getPort());
        }
        server.reset();
        countRequests();
    }

    private static final AtomicInteger inFlight = new AtomicInteger();
    private static Object countedClient;

    /** The HTTP client's pool counts each request from its send until its answer is posted to the main thread. */
    private static void countRequests() throws Exception {
        Field http = HttpEngine.class.getDeclaredField("http");
        Field executor = HttpUtils.class.getDeclaredField("executor");
        http.setAccessible(true);
        executor.setAccessible(true);
        Object client = http.get(HttpEngine.getInstance());
        if (client == countedClient) {
            return;
        }
        countedClient = client;
        int threads = ((ThreadPoolExecutor) executor.get(client)).getCorePoolSize();
        executor.set(client, new ThreadPoolExecutor(threads, threads, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }) {
            @Override
            public void execute(Runnable command) {
                inFlight.incrementAndGet();
                super.execute(command);
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                inFlight.decrementAndGet();
            }
        });
    }

    /** Runs the main looper until every request it has sent is answered and the answers are handled. */
    @SuppressWarnings("unchecked")
    protected static void waitForAnswers() {
        waitFor(() -> {
            Field queue = HttpThread.class.getDeclaredField("httpDatas");
            queue.setAccessible(true);
            List<Object> pending = (List<Object>) queue.get(HttpThread.getInstance());
            boolean answered;
            synchronized (pending) {
                answered = pending.isEmpty() && inFlight.get() == 0;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return answered && pending.isEmpty() && inFlight.get() == 0;
        });
    }

    /** A new test is a new process: the app's singletons start again. */
    @After
    public void endProcess() throws Exception {
        HttpThread.getInstance().exitHttpThread();
        com.pelnora.zytchat.utils.NetDectectUtils.getInstance(RuntimeEnvironment.getApplication()).uninit();
        // the chat service forgets this process's sign-in, conversations and groups
        java.lang.reflect.Constructor<EMClient> newClient = EMClient.class.getDeclaredConstructor();
        newClient.setAccessible(true);
        EMClient fresh = newClient.newInstance();
        for (Field f : EMClient.class.getDeclaredFields()) {
            if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.set(EMClient.getInstance(), f.get(fresh));
            }
        }
        for (Class<?> c : new Class<?>[]{HttpThread.class, com.pelnora.zytchat.database.DataHelper.class,
                com.pelnora.zytchat.http.data.User.class, com.pelnora.zytchat.utils.NetDectectUtils.class,
                com.pelnora.zytchat.utils.ExitUtil.class, DemoHelper.class, com.pelnora.zytchat.db.DemoDBManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())
                        && (f.getType() == c || f.getType() == Thread.class)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** The process ends and starts again: memory is gone, the app's storage stays. */
    protected void restartProcess() throws Exception {
        endProcess();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Runs the main looper until the condition holds, while the HTTP thread and the server answer. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the name and password on the login screen and taps login (signing out first, as setup's logout does). */
    protected static LoginActivity typeLogin(String name, String password) {
        if (DemoHelper.getInstance().isLoggedIn()) {
            DemoHelper.getInstance().logout(false, null);
            waitFor(() -> !DemoHelper.getInstance().isLoggedIn());
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in from the start and opens the main screen the login starts. */
    protected static MainActivity loginToMain(String name, String password) {
        typeLogin(name, password);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** Starts the screen that the activity asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
