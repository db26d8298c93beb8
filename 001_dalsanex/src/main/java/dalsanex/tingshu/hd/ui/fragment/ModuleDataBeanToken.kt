package dalsanex.tingshu.hd.ui.fragment

import com.evronia.sdk.model.recommend.discover.ModuleDataBean
import com.google.gson.reflect.TypeToken

// Type token for reading a ModuleDataBean back from its JSON form
class ModuleDataBeanToken : TypeToken<ModuleDataBean>() {
}
