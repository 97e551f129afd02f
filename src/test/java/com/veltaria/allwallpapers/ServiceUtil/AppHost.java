/*
 * Work that the app enqueues with the job scheduler passes through enqueue into WORK and waits
 * there until a test calls runBackgroundWork, which hands each intent, parcelled and read back, to
 * a fresh OreoIntentService. setUp must run before a test touches the server or the app's statics,
 * and launch relies on the Application having asked to start its service first. Answers that
 * background threads post to the main thread arrive only while waitFor idles the main looper.
 */
package com.veltaria.allwallpapers.ServiceUtil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.ObjectUtil.RequestObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import photoserver.PhotoServer;

/**
 * The host's part that Robolectric leaves out: it keeps the job scheduler's queued work (this
 * class shadows the scheduler, see robolectric.properties) and runs it as the system would, and
 * it starts the app as its launcher does.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class AppHost extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    /**
     * Static and shared by every test in the JVM; setUp empties it, and runBackgroundWork takes
     * intents from the front in enqueue order. Only the work intents are kept, not the JobInfo.
     */
    public static final List<Intent> WORK = new ArrayList<>();
    /**
     * Read once, when this class initializes; setUp writes it back into Constant.BASE_URL, undoing
     * tests that point the app at a dead port.
     */
    public static final String BASE_URL = Constant.BASE_URL;

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        // The intent is recorded before the call to super, so the inherited shadow still keeps its
        // own record of the job and returns its usual result.
        WORK.add(work.getIntent());
        return super.enqueue(job, work);
    }

    /**
     * Starts the photo server stand-in at the base URL setting, and clears what earlier tests
     * left in the app's statics.
     */
    public static void setUp() throws Exception {
        // The base URL must carry an explicit port: without one, getPort returns -1 and the server
        // cannot bind. A server already bound to the port from an earlier test is kept.
        PhotoServer.start(URI.create(BASE_URL).getPort());
        Constant.BASE_URL = BASE_URL;
        // Cleared so that a callback left by an earlier test, such as BackgroundFetchTest's
        // counter, is not called.
        Constant.updateCallback = null;
        Constant.adExtras = new Bundle();
        // The consent stub keeps its status in a static field, so an earlier test's status would
        // otherwise carry over.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.UNKNOWN);
        WORK.clear();
    }

    /**
     * Creates the service that the Application started and launches the manifest's launcher
     * activity.
     */
    public static Activity launch() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Fails with a NullPointerException if the Application started no service.
        Intent service = shadowOf(application).peekNextStartedService();
        // Robolectric records the start request but does not create the service, so it is built
        // and created here, with the same intent.
        Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create();
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out when the caller reads them.
        return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
    }

    public static RequestObject request(Intent intent) {
        // An intent that was parcelled needs its extras class loader set, as runBackgroundWork
        // does, before this can read the RequestObject.
        return intent.getParcelableExtra(Constant.IntentKey.REQUEST_OBJECT);
    }

    /**
     * Runs the queued background work, each intent parcelled on its way as between processes.
     */
    public static void runBackgroundWork() {
        // The emptiness check is repeated on every pass, so work enqueued while handling an intent
        // is run in the same call.
        while (!WORK.isEmpty()) {
            Parcel parcel = Parcel.obtain();
            // Writing the intent to a parcel and reading it back from position 0 means the
            // RequestObject extra must survive parcelling, as it would between processes.
            WORK.remove(0).writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent intent = Intent.CREATOR.createFromParcel(parcel);
            // Without the app's class loader, the RequestObject in the extras could not be read
            // back from the parcel.
            intent.setExtrasClassLoader(RequestObject.class.getClassLoader());
            // A fresh service for each intent, so no state carries from one piece of work to the
            // next.
            Robolectric.buildService(OreoIntentService.class).create().get().onHandleWork(intent);
        }
    }

    /**
     * Runs the main looper until the condition holds: background threads answer through it.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 400 rounds of 25 ms sleep, about 10 seconds plus looper time. idle() runs the
        // tasks already posted to the main looper, then the condition is checked.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        fail("condition not met");
    }
}
