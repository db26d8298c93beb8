/*
 * Exposes one observable list of strings held in a MutableLiveData.
 */
package dalsanex.tingshu.hd.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    val items = MutableLiveData<List<String>>()

}
