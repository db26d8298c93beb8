package dalsanex.tingshu.hd.presenter;

import dalsanex.tingshu.hd.presenter.contract.CommonListFragmentPresenter;

public abstract class CommonListFragmentPresenterImpl extends BasePresenter<Object> implements CommonListFragmentPresenter {

	protected CommonListFragmentPresenterImpl() {
		// Every subclass passes null for both BasePresenter constructor arguments.
		super(null, null);		
	}
	
}
