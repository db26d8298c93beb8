package dalsanex.tingshu.hd.presenter.contract;

/**
 * A list screen that a presenter fills with items of type T.
 */
public interface ListPresenterContract {

    interface ListView<T> extends PresenterContract.PresenterView {
    }
}
