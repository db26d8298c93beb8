/*
 * Keeps one lazily created helper for the "ixvato_base_db" database and passes table registrations
 * through to DatabaseHelper.registerTable.
 */
package app.database

import android.content.Context

class IxvaToDatabase(
        context: Context,
        ):
        DatabaseHelper(context, "ixvato_base_db", null){

        companion object {
                @Volatile
                private var _instance: IxvaToDatabase? = null

                // 双重检查加锁获取单例
                @JvmStatic
                fun getInstance(context: Context): IxvaToDatabase {
                         // The volatile read skips the lock once an instance exists, and the
                         // second null check inside synchronized stops two racing threads from
                         // each building one.
                         return _instance ?:
                         synchronized(this) { _instance ?: IxvaToDatabase(context).also { _instance = it } }

                 }

                // 注册表名及对应的建表语句
                fun registerTable(tableName: String, createSql: String) {
                        DatabaseHelper.registerTable(tableName, createSql)
                }
        }
        val dao: LogUtil = LogUtil.create(this)




}
