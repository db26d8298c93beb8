package dalsanex.tingshu.hd.presenter.contract;

/**
 * The base MVP contract: what every presenter may ask of its screen.
 */
public interface PresenterContract {

    interface PresenterView {

        void showContent();

        void showLoading();

        void showErrorTip(Throwable error);

        void showNetError();

        void showDataError();

        void showEmpty();
    }

    interface Presenter {

        void destroy();
    }
}
