/*
 * Acts as a retained, headless fragment that turns Android runtime-permission callbacks into Rx
 * emissions. Pending requests live in the subjects map, keyed by permission name, and each one
 * must be in the map before its result arrives. When the system reports results,
 * onRequestPermissionsResult drops any request code other than 42 and reads the rationale flag for
 * each permission. dispatchResults then emits one PermissionResult per permission on the matching
 * subject and completes it.
 */
package dalsanex.tingshu.lib.common.permisstion.rxpermissions2;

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
    private boolean loggingEnabled;
    // Contains all the current permission requests.
    // Once granted or denied, they are removed from it.
    private Map<String, PublishSubject<PermissionResult>> subjects = new HashMap<>();

    void log(String message) {
        if (loggingEnabled)
            Log.d("RxPermissions", message);
    }

    /**
     * The three arrays are read in step by index. If any permission has no pending subject, the
     * method returns at once, so later entries are not delivered. For example, with [A, B] and no
     * subject for A, B is never emitted either. Each subject is removed before it emits, so a
     * second result for the same name hits the missing-subject branch.
     */
    void dispatchResults(String[] permissions, int[] grantResults, boolean[] shouldShowRequestPermissionRationale) {
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            // Find the corresponding subject
            PublishSubject<PermissionResult> subject = subjects.get(permissions[i]);
            if (subject == null) {
                // No subject found
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                return;
            }
            subjects.remove(permissions[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new PermissionResult(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
            subject.onComplete();
        }
    }

    /**
     * Retaining the instance keeps the subjects map, and so any pending requests, alive when the
     * activity is recreated mid-request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the fragment even if activity was recreated.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for request code 42 belong to this fragment; any other code is left to
        // other handlers.
        if (requestCode != 42) return;

        // Rationale flags are read after the user answers, so they reflect whether the system
        // would now show a rationale for each permission.
        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];

        for (int i = 0; i < permissions.length; i++) {
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        dispatchResults(permissions, grantResults, shouldShowRequestPermissionRationale);
    }

}
