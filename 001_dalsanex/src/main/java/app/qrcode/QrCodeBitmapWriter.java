/*
 * Encodes text into a QR code and draws it into a BitMatrix of at least the requested size. The
 * encode overloads check the input and read the optional error-correction and margin hints. They
 * pass the QRCode from the ZXing Encoder to renderBitmap, which scales each module up by a whole
 * factor and centres the result.
 */
package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public final class QrCodeBitmapWriter implements Writer {
  public static BitMatrix renderBitmap(QRCode results, int width, int height, int margin) {
    ByteMatrix source = results.getMatrix();
    if (source == null) {
      throw new IllegalStateException();
    }
    int sourceWidth = source.getWidth();
    int sourceHeight = source.getHeight();
    // The quiet zone is added on both sides, so a 21-module code with margin 4 needs at least 29
    // pixels.
    int scaledWidth = (margin << 1) + sourceWidth;
    int scaledHeight = (margin << 1) + sourceHeight;
    int newWidth = Math.max(width, scaledWidth);
    int newHeight = Math.max(height, scaledHeight);

    // The scale is the whole number of pixels per module that fits both axes; for 21 modules,
    // margin 4 and a 200x200 request, it is 200/29 = 6.
    int multiple = Math.min(newWidth / scaledWidth, newHeight / scaledHeight);
    // Padding is taken from the unpadded code width, so the margin is absorbed into the centring:
    // (200 - 21*6)/2 = 37. With a zero request, the width becomes 29, the scale 1 and the padding
    // (29-21)/2 = 4.
    int leftPadding = (newWidth - (sourceWidth * multiple)) / 2;
    int topPadding = (newHeight - (sourceHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(newWidth, newHeight);

    for (int inputY = 0, outputY = topPadding; inputY < sourceHeight; inputY++, outputY += multiple) {
      for (int inputX = 0, outputX = leftPadding; inputX < sourceWidth; inputX++, outputX += multiple) {
        if (source.get(inputX, inputY) == 1) {
          // Each dark module fills a multiple-by-multiple square. Light modules stay unset, so the
          // output is clear apart from the dark squares.
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
      throws WriterException {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                               Map<EncodeHintType,?> hints) throws WriterException {

    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.QR_CODE) {
      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }

    // Zero is allowed, and renderBitmap then falls back to the code size plus margins.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(
          "Requested dimensions are too small: " + width + 'x' + height);
    }

    // These defaults hold when hints is null or lacks a key.
    ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
    int quietZone = 4;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // The hint is read through its string form, so either the enum itself or a name such as
        // "H" works. A name that is not a level throws IllegalArgumentException.
        errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        // The margin hint may be a number or a numeric string. Anything else throws
        // NumberFormatException.
        quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
    }

    QRCode code = Encoder.encode(contents, errorCorrectionLevel, hints);
    return renderBitmap(code, width, height, quietZone);
  }
}
