/*
 * Serializable configuration tree grouped into nested sections for shared settings, version update
 * information, protocol texts, app settings and an operations switch. Every section reference is
 * nullable, so readers must handle a missing section. Each class fixes its own serialVersionUID to
 * keep stored forms compatible.
 */
package com.evronia.sdk.model.config

import java.io.Serializable

class AppConfig : Serializable {

    var common: Common? = null
    var ver: Ver? = null
    var protocol: Protocol? = null
    var setting : Setting? = null
    var opsSwitch : OpsSwitch? = null

    class Common : Serializable {
        /**
         * appid
         */
        var asrAppid: Long? = null
            /**
             * The private setter means the value can only be assigned from inside Common, not by
             * callers.
             */
            private set

        /**
         * secretid
         */
        var asrSecretid: String? = null
            private set

        companion object {
            private const val serialVersionUID = -6100234155543923817L
        }
    }

    /**
     * Describes whether a newer configuration or version is offered and whether it must be taken.
     */
    class Ver : Serializable {
        // 强制更新(是否必须更新)
        var force = false

        // 当前配置ID
        var configId: Long = 0

        // 是否有更新可用
        var upgrade = false

        // 最新版本号
        var newVersion: Long = 0
        var title: String? = null
        var downUrl: String? = null
        var msg: String? = null

        companion object {
            private const val serialVersionUID = 541180936880457511L
        }
    }

    class Protocol : Serializable {
        var version: Long? = null
        var userAgreement: String? = null
        var privacy: String? = null
        var vipService: String? = null
        var vipAutoRenew : String? = null
        companion object {
            private const val serialVersionUID = -7438978742551837891L
        }
    }

    class Setting : Serializable {
        var mobileDownUrl: String? = null
        var feedbackText1: String? = null
        var feedbackText2: String? = null
        var feedbackUrl: String? = null
        companion object {
            private const val serialVersionUID = 6790696008682051536L
        }
    }

    class OpsSwitch : Serializable {
        /**
         * A plain Int with a default of 0, used as a flag value.
         */
        var forceLogin:Int = 0
        companion object {
            private const val serialVersionUID = -1586634287257648337L
        }
    }

    companion object {
        private const val serialVersionUID = -6093757516706366821L
    }
}
