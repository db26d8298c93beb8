/*
 * Binds the QR code view and the driving alert text into QRCodeFragment's fields, failing with the
 * quoted description when either id is missing, and unbind nulls both; no click listeners are set
 * here, because the fragment registers its own in bindListeners.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.view.View;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.view.QRCodeView;

import butterknife.ButterKnife;

public class QRCodeFragment$$ViewBinder<T extends QRCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qrcode_view, "field 'qrCodeView'");
    target.qrCodeView = finder.castView(view, R.id.qrcode_view, "field 'qrCodeView'");
    view = finder.findRequiredView(source, R.id.qrcode_view_disable, "field 'drivingAlert'");
    target.drivingAlert = finder.castView(view, R.id.qrcode_view_disable, "field 'drivingAlert'");
  }

  @Override public void unbind(T target) {
    target.qrCodeView = null;
    target.drivingAlert = null;
  }
}
