package app.zalsanor

/**
 * 名值对
 */
class NamePair(val first: String? = null,//名称
               val second: String? = null
)
