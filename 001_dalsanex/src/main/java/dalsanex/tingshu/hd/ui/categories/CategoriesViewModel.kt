/*
 * Fetches the full list of book categories from the SDK on the IO dispatcher and exposes it
 * read-only through categories. A null result leaves the data unchanged. An error posts its code
 * wrapped in OneShotHolder on errorEvent and logs it.
 */
package dalsanex.tingshu.hd.ui.categories

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.search.CategoryList
import common.OneShotHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoriesViewModel : ViewModel() {
    val tag = CategoriesViewModel::class.java.name

    private val categoryData = MutableLiveData<CategoryList>()
    val categories: LiveData<CategoryList> = categoryData

    val errorEvent = MutableLiveData<OneShotHolder<Int>>()

    /**
     * Each call starts a new request, and every call posts its result to the same LiveData.
     */
    fun fetchData() {
        viewModelScope.launch(Dispatchers.IO) {
            OpenSDK.api().fetchAllBookCategory(object : OpenApiCallback<CategoryList> {
                override fun callback(categoryList: CategoryList?) {
                    categoryList?.let { categoryData.postValue(it) }
                }

                override fun error(code: Int, msg: String) {
                    errorEvent.postValue(OneShotHolder(code))
                    Log.e(tag, "fetchAllBookCategory error. code: $code, msg: $msg")
                }
            })
        }
    }
}
