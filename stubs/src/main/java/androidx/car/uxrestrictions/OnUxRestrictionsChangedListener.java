// Stand-in for androidx.car OnUxRestrictionsChangedListener.
package androidx.car.uxrestrictions;

public interface OnUxRestrictionsChangedListener {
    void onUxRestrictionsChanged(CarUxRestrictions restrictions);
}
