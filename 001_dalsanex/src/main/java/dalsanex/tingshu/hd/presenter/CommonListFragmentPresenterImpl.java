package dalsanex.tingshu.hd.presenter;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Constructor;

import dalsanex.tingshu.hd.presenter.contract.CommonListFragmentPresenter;

public abstract class CommonListFragmentPresenterImpl extends BasePresenter<Object> implements CommonListFragmentPresenter {

	/** The arguments of the fragment the presenter loads for. */
	protected Bundle arguments;

	protected CommonListFragmentPresenterImpl() {
		// Every subclass passes null for both BasePresenter constructor arguments.
		super(null, null);		
	}
	
	/**
	 * A presenter of the given subclass (its no-arg constructor) for the view, with the fragment's
	 * arguments; null when the class can't be made.
	 */
	public static CommonListFragmentPresenterImpl create(Context context, Object view, Class presenterClass, Bundle arguments) {
		try {
			Constructor constructor = presenterClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			CommonListFragmentPresenterImpl presenter = (CommonListFragmentPresenterImpl) constructor.newInstance();
			presenter.context = context;
			presenter.view = view;
			presenter.arguments = arguments;
			return presenter;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
