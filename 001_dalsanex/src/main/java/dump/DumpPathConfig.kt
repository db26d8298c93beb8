package dump

import com.lordaren.ixvato.memory.analysis.AnalysisReport
import com.lordaren.ixvato.memory.common.AppContext
import com.lordaren.ixvato.memory.util.FileUtil
import com.lordaren.ixvato.memory.util.LogHelper
import java.io.File

/**
 * Where the memory module keeps its dumps: <files dir>/ixvato/memory of the application in
 * AppContext. Each analysis task writes its files into a directory below it.
 */
class DumpPathConfig {

    /**
     * Writes the finished report as report.txt into the task directory.
     */
    fun handleAnalysisResult(dir: String, analysisReport: AnalysisReport?) {
        LogHelper.d("DumpPathConfig", "analysis result in $dir")
        if (analysisReport == null) return
        FileUtil.saveToFile(analysisReport.toString(), dir + File.separator + "report.txt")
    }

    companion object {
        val dumpPath: String
            get() {
                val base = AppContext.application?.filesDir ?: File(System.getProperty("java.io.tmpdir") ?: "/tmp")
                return File(base, "ixvato" + File.separator + "memory").absolutePath
            }

        val memoryDir: String
            get() = dumpPath
    }
}
