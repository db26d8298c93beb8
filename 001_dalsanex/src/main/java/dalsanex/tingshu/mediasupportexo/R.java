package dalsanex.tingshu.mediasupportexo;

public final class R {

    private R() {}
}
