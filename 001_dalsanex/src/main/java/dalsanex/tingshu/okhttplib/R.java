package dalsanex.tingshu.okhttplib;

public final class R {
    private R() {
    }
}
