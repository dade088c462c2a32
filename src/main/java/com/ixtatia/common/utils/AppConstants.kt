/*
 * Collects the app's fixed values under one interface: date patterns with shared SimpleDateFormat
 * instances built from them, service URL pieces, request codes, intent and bundle keys, MIME
 * types, a pincode regex and small enums. Each nested interface carries a companion object, so
 * values are read as AppConstants.ServiceURL.BASE_URL and so on, with no instance needed. Most
 * members are const and inlined at compile time, but the var members in the top companion can be
 * reassigned at runtime.
 */
package com.ixtatia.common.utils

import java.text.SimpleDateFormat

interface AppConstants {
    companion object {
        /**
         * Folder name, visible only inside this module, that
         * CommonUtils.getExternalStoragePathOfApp creates under external storage.
         */
        internal const val APP_FOLDER = "K91"
        /**
         * Reassigning these pattern vars later does not change the formatters below, which are
         * built once from the first values when the companion loads.
         */
        var TRANSACTION_HISTORY_FORMAT_LOCAL = "dd MMM yyyy, HH:mm"
        var TRANSACTION_HISTORY_FORMAT_OTHER_LANG_LOCAL = "dd MMMM yyyy, HH:mm"
        var DOB_FORMAT_SERVER = "dd-MM-yyyy"
        /**
         * Two minutes, that is 120 seconds.
         */
        const val TIMEOUT_FOR_REFER_HIERARCHY_IN_SEC = 60L * 2
        var sdfTransactionHistory = SimpleDateFormat(TRANSACTION_HISTORY_FORMAT_LOCAL)
        var sdfTransactionHistoryOhterLang =
            SimpleDateFormat(TRANSACTION_HISTORY_FORMAT_OTHER_LANG_LOCAL)
        var sdfServerDOB = SimpleDateFormat(DOB_FORMAT_SERVER)
        const val ACTIVE_USER = "activeUser"
        const val INACTIVE_USER = "inActiveUser"
        const val NETWORK_EARNING = "network_earning"
        /**
         * Declared var, so other code may overwrite it; the phone value starts empty.
         */
        var SUPPORT_EMAIL: String = "support@app.example"
        var SUPPORT_PHONE: String = ""
    }

    interface ServiceURL {
        companion object {
            const val appResString = "fetchAppStringResourcesV1"
            const val appVersionString = "app-version"
            /**
             * A relative path with no scheme or host, unlike the absolute bases below.
             */
            const val BASE_URL = "AppServer/rest/"
            const val GROUP_BY_BASE = "https://groupbuy.example/"
            const val SCRATCH_CARD_BASE_URL = "http://scratchcard.example/"
            /**
             * Built from SCRATCH_CARD_BASE_URL by compile-time concatenation, so changing that
             * base changes all three scratch endpoints.
             */
            const val SCRATCH_AFTER_LOGIN = SCRATCH_CARD_BASE_URL + "rewardService/scratch-option-by-application"
            const val SCRATCH_BEFORE_LOGIN = SCRATCH_CARD_BASE_URL + "rewardService/scratch-option/without-login"
            const val REDEEM_REWARD_API = SCRATCH_CARD_BASE_URL + "rewardService/redeem-reward"
            /**
             * Spells out the group-buy host in full instead of using GROUP_BY_BASE, so editing
             * that constant leaves this URL unchanged.
             */
            const val SCRATCH_GET_PRODUCT_INFO = "https://groupbuy.example/saleService/sales-details"
        }
    }

    interface TIMEOUTS {
        companion object {
            const val SIGNUP_API_IN_SEC = 20
        }
    }

    enum class ResultType {
        SUCCESS,
        FAIL
    }

    interface STORAGE_NAME {
        companion object {
            const val ICONS = "C91/Icons"
        }
    }

    interface PERMISSIONS {
        companion object {
            /**
             * Int codes; none of the six values (128 to 131, 101 and 102) repeats.
             */
            internal const val PICK_CONTACTS = 128
            internal const val RC_HINT = 129
            internal const val ASK_FOR_PERMISSION_JS = 130
            internal const val STORAGE_FOR_APP_UPDATE = 131
            internal const val CAMERA_PERMISSION = 101
            internal const val GALLERY_PERMISSION = 102
        }
    }

    interface PackageName {
        companion object {
            internal const val WHATSAPP_SHARE = "com.whatsapp"
        }
    }

    interface MIMETYPE {
        companion object {
            internal const val STAR_STAR = "*/*"
            internal const val IMAGE_STAR = "image/*"
        }
    }

    interface RegexPattern {
        companion object {
            /**
             * Six digits with a non-zero first digit: "560001" matches, while "056000" and "56000"
             * do not.
             */
            const val PINCODE_PATTERN = "^[1-9]{1}[0-9]{5}$"
        }
    }


    enum class IMAGE_FROM {
        CAMERA,
        GALLERY
    }

    enum class UserAccountType {
        BANK,
        UPI
    }

    interface TRANSACTION_ACTION {
        companion object {
            internal const val CREDIT = "credit"
            internal const val DEBIT = "debit"
        }
    }

    interface DEEP_LINK_CONSTANTS {
        companion object {
            internal const val REFERRER = "REFERRER"
            internal const val R_CODE = "rCode"
            internal const val DEEP_LINK_MODEL = "DEEP_LINK_MODEL"
            internal const val REFERRAL_ID = "referralId"
        }
    }

    interface WALLET_CONSTANTS {
        companion object {
            const val OPEN_MPOINTS = "open_mpoints"
        }
    }

    interface SCRATCH_CARD {
        companion object {
            const val SCRATCH_VIEW = "SCRATCH_VIEW"
        }
    }

    interface MINI_APP {
        companion object {
            /**
             * A String, while the ids nearby are Long, so compare each one with a value of the
             * matching type.
             */
            internal const val CAMERA_91: String = "5"
            const val discount_board: Long = 149
        }
    }

    interface WHEEL_CONSTANTS {
        companion object {
            const val WHEEL_APL_ID: Long = 3
            /**
             * These key strings equal their own names; the Long id and the Int request code sit
             * beside them.
             */
            const val NEXT_OFFER_TIME_MILLIS = "NEXT_OFFER_TIME_MILLIS"
            const val WHEEL_POP_UP_BROADCAST = "WHEEL_POP_UP_BROADCAST"
            const val CLOSE_ACTIVITY = "CLOSE_ACTIVITY"
            const val FROM_WTA = "FROM_WTA"
            const val WHEEL_REQUEST_CODE = 333
            const val IS_SCRATCH = "IS_SCRATCH"
        }
    }

}
