/*
 * Forwards each AsyncTask step to a listener set with build. The background step always runs,
 * while the three main-thread steps first check the host given to init. Call build before execute,
 * since every step calls the listener. With no init, every step runs as in a plain AsyncTask.
 */
package com.example.registrytool.custom;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask whose steps are handed to a listener. The screen given to init is held weakly, and
 * the main-thread steps are skipped once it has gone (activity finished or fragment detached).
 */
public class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private WeakReference<Activity> activity;
    private WeakReference<Fragment> fragment;
    private MyAsyncTaskListener<Params, Progress, Result> listener;

    /**
     * If both init overloads are called, isAlive checks only the activity and never looks at the
     * fragment.
     */
    public MyAsyncTask<Params, Progress, Result> init(Activity activity) {
        this.activity = new WeakReference<>(activity);
        return this;
    }

    public MyAsyncTask<Params, Progress, Result> init(Fragment fragment) {
        this.fragment = new WeakReference<>(fragment);
        return this;
    }

    public MyAsyncTask<Params, Progress, Result> build(MyAsyncTaskListener<Params, Progress, Result> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Lets the background step report progress to onProgressUpdate.
     */
    @SafeVarargs
    public final void onPublishProgress(Progress... values) {
        publishProgress(values);
    }

    @Override
    protected void onPreExecute() {
        if (isAlive()) {
            listener.onPreExecute();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Result doInBackground(Params... params) {
        // The listener returns an Integer, and this cast to Result is unchecked because of
        // erasure, so onPostExecute receives that same Integer object.
        return (Result) listener.doInBackground(params);
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        if (isAlive()) {
            listener.onProgressUpdate(values);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (isAlive()) {
            listener.onPostExecute(result);
        }
    }

    /**
     * An activity host counts as alive until it is finishing or destroyed, and a fragment host
     * while it is added. A host that has been garbage-collected counts as gone.
     */
    private boolean isAlive() {
        if (activity != null) {
            Activity host = activity.get();
            return host != null && !host.isFinishing() && !host.isDestroyed();
        }
        if (fragment != null) {
            Fragment host = fragment.get();
            return host != null && host.isAdded();
        }
        return true;
    }

    public interface MyAsyncTaskListener<Params, Progress, Result> {
        void onPreExecute();

        Integer doInBackground(Params... params);

        void onProgressUpdate(Progress... values);

        void onPostExecute(Result result);
    }
}
