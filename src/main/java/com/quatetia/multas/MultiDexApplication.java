/*
 * Application class that sets up the Sugar ORM context on creation, tears it down on termination,
 * and registers itself for the lifecycle events of every activity. Most callbacks only print the
 * event and the activity's class name. The started and stopped callbacks keep a count of started
 * activities and switch the static visibleInForeground flag when the count moves between zero and
 * one, ignoring stops caused by configuration changes.
 */
package com.quatetia.multas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.orm.SugarContext;

public class MultiDexApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities between onStart and onStop; a move from 0 to 1 means the app became
     * visible.
     */
    private int startedCount = 0;
    /**
     * Remembers whether the last stopped activity was stopping for a configuration change; it is
     * only updated in onActivityStopped.
     */
    private boolean changingConfig = false;
    public static boolean visibleInForeground;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        System.out.println("ac monitoramento - criada " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        System.out.println("ac monitoramento - destruida" + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        System.out.println("ac monitoramento - pausada" + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        System.out.println("ac monitoramento - resume" + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        System.out.println("ac monitoramento - save instace" + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: on rotation the stop sets changingConfig to true and the count to 0 without
        // clearing the flag, and the recreated activity's start brings the count back to 1 without
        // touching it. The next real stop reads false from isChangingConfigurations and clears the
        // flag when the count reaches 0.
        ++startedCount;
        if (startedCount == 1 && !changingConfig) {
            visibleInForeground = true;
            System.out.println("app estado visivel");
            /**
             * App entered foreground
             */
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfig = activity.isChangingConfigurations();
        --startedCount;
        if (startedCount == 0 && !changingConfig) {
            visibleInForeground = false;
            System.out.println("app estado background");
            /**
             * App entered background
             */
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here means the callbacks cover every activity started after the application
        // is created.
        registerActivityLifecycleCallbacks(this);
        SugarContext.init(this); // bd sqlit
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();   // bd sqlit
    }
}
