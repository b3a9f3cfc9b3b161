// Stand-in for Acp (com.mylhyl.acp), which no registry serves: checks the asked permissions with
// Android's permission API and calls onGranted() at once when all are held; otherwise asks Android
// for the missing ones through a headless fragment of the calling activity (the Context must be a
// FragmentActivity, as the app's screens are) and then reports onGranted() or onDenied(the ones
// still missing), showing the options' denied message, if any, as a toast.
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Acp {

    private static final int REQUEST_CODE = 1;

    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = missing(context, options.getPermissions());
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.options = options;
        fragment.listener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, null).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** Receives Android's answer to one request, reports it and removes itself. */
    public static class RequestFragment extends Fragment {
        private AcpOptions options;
        private AcpListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated after the process was lost: nobody is waiting for the answer any more.
            if (listener == null) {
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            Context context = requireContext();
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> denied = missing(context, options.getPermissions());
            if (denied.isEmpty()) {
                listener.onGranted();
            } else {
                if (options.getDeniedMessage() != null) {
                    Toast.makeText(context, options.getDeniedMessage(), Toast.LENGTH_LONG).show();
                }
                listener.onDenied(denied);
            }
        }
    }
}
