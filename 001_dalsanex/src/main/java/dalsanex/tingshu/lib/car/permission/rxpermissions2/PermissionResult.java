package dalsanex.tingshu.lib.car.permission.rxpermissions2;

/** The answer to one permission request, as RxPermissionsFragment hands it to the waiting subject. */
public class PermissionResult {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
