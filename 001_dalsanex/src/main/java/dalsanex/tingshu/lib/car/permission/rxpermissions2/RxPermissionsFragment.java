/*
 * Headless fragment that receives runtime permission results and delivers each one through a
 * PublishSubject keyed by permission name. onRequestPermissionsResult accepts only request code
 * 42. It collects the rationale flag for each permission and passes the aligned arrays to
 * handleRequestResults, which emits one PermissionResult per permission and completes that
 * permission's subject. Retaining the instance keeps pendingSubjects alive while the activity is
 * recreated.
 */
package dalsanex.tingshu.lib.car.permission.rxpermissions2;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {
    /**
     * Holds one subject for each permission still awaiting a result. An entry is removed once its
     * result is delivered.
     */
    private Map<String, PublishSubject<PermissionResult>> pendingSubjects = new HashMap<>();
    private boolean logging;

    void log(String message) {
        // Messages are written only when logging is true.
        if (logging) Log.d("RxPermissions", message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 让这个fragment在我们需要销毁这个activity的时候依然能保持住
        setRetainInstance(true);
    }

    /**
     * The three arrays must have matching lengths and order, since permissions[i] pairs with
     * grantResults[i] and the rationale flag at i.
     */
    void handleRequestResults(String[] permissions, int[] grantResults, boolean[] shouldShowRequestPermissionRationale) {
        for (int i = 0, length = permissions.length; i < length; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            PublishSubject<PermissionResult> subject = pendingSubjects.get(permissions[i]);
            if (subject == null) {
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                // Stops at the first permission without a subject, so later permissions in the
                // same result are not delivered and their subjects stay pending.
                return;
            }
            // Removed before emitting, so a repeated result for the same permission finds no
            // subject.
            pendingSubjects.remove(permissions[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new PermissionResult(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
            // Completing after the single onNext ends each subscriber's stream after exactly one
            // result.
            subject.onComplete();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 42) return;
        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Queried per permission at callback time, so each flag reflects the state after the
            // user has answered.
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        handleRequestResults(permissions, grantResults, shouldShowRequestPermissionRationale);
    }
}
