/*
 * Pairs a business domain with a local file path.
 */
package app.zalsanor

import com.lordaren.ixvato.lib.base.cosupload.BizDomain

data class CosFile(
        val bizDomain: BizDomain,
        val filePath: String
)
