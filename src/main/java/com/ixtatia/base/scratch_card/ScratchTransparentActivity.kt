/*
 * Shows a scratch card for a reward that it fetches from the server, then redeems the card once
 * the user has scratched it. onCreate looks up the views, picks a random cover and starts
 * getScratchBeforeLogin. That response fills scratchID and scratchCardDto and passes the card to
 * scratchBeforeLoginApiResult, which shows either product details (embedded, or fetched by
 * getOfferProductDetail) or the referral layout. ScratchCardLayout callbacks hide the hand hint
 * and, on completion, call rewardRedeemApi for signed-in users. A local database row keyed
 * SCRATCH_CARD_LAST_MILLIS limits redeem calls to one per minute, and failure paths write zero to
 * it so the next attempt is allowed.
 */
package com.ixtatia.base.scratch_card

import acr.browser.lightning.scratchCard.ScratchApplicationIdRequest
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixtatia.base.PayBoardIndicApplication
import com.ixtatia.base.R
import com.ixtatia.base.utils.AppDialogs
import com.ixtatia.base.utils.AppUtils
import com.ixtatia.base.utils.GaEventsCategories
import com.ixtatia.common.appdb.dao.KeyValueLocalStorageDao
import com.ixtatia.common.appdb.database.AppDB
import com.ixtatia.common.appdb.entities.KeyValueLocalStorage
import com.ixtatia.common.custom_views.TextViewLocalized
import com.ixtatia.common.models.ItemIdRequestBody
import com.ixtatia.common.models.ScratchCardProductResponse
import com.ixtatia.common.models.scratch_card.CardStatus
import com.ixtatia.common.models.scratch_card.RedeemRewardDTO
import com.ixtatia.common.models.scratch_card.RequestStatus
import com.ixtatia.common.models.scratch_card.Response
import com.ixtatia.common.models.scratch_card.RewardDTO
import com.ixtatia.common.models.scratch_card.ScratchcardDTO
import com.ixtatia.common.rest.ApiClient
import com.ixtatia.common.rest.ApiService
import com.ixtatia.common.utils.AppConstants
import com.ixtatia.common.utils.CommonUtils
import com.ixtatia.common.utils.LocalDB
import com.ixtatia.common.utils.ScreenUtils
import com.google.gson.Gson
import de.hdodenhof.circleimageview.CircleImageView
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Implements ScratchListener so the scratch layout reports start, progress and completion back to
 * this screen; Retrofit callbacks update views directly.
 */
class ScratchTransparentActivity : AppCompatActivity(), ScratchListener {
    /**
     * Inclusive bounds for the random number that picks the cover colour; 1..100 holds exactly 25
     * values for each remainder mod 4, so every colour is equally likely.
     */
    private var min = 1
    private var max = 100
    private var ivReward: ImageView? = null
    private var ivGift: ImageView? = null
    private var txtTimeLeft: TimerTextView? = null
    private var txtAmount: TextView? = null
    private var txtDisplayMsg: TextView? = null
    private var txtShareClick: TextView? = null
    private var scratchCard: ScratchCardLayout? = null
    private var ivAnimation: LottieAnimationView? = null
    /**
     * Card id from the fetch response, sent as the id of the redeem request; it stays null if the
     * response carries no id.
     */
    private var scratchID: Long? = null
    private var isScratchDone: Boolean = false
    /**
     * Card from the fetch response; productDetails and onScratchComplete read this field, so it
     * must be set before they use it.
     */
    private var scratchCardDto: ScratchcardDTO? = null
    /**
     * Guard so that a repeated completion callback redeems only once; it is cleared before the
     * first redeem and set back to true only by the retry dialog.
     */
    private var apiHandlingOneTime: Boolean? = true
    private var ivClose: ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scratch_card_transperent_new)
        PayBoardIndicApplication.logEvents(GaEventsCategories.SCRATCH_CARD_SCREEN_OPEN)
        scratchID = null
        scratchCardDto = null
        txtDisplayMsg = findViewById(R.id.txtDisplayMsg)
        txtAmount = findViewById(R.id.txtAmount)
        ivReward = findViewById(R.id.ivReward)
        ivGift = findViewById(R.id.ivGift)
        ivClose = findViewById(R.id.ivClose)
        scratchCard = findViewById(R.id.scratchCard)
        ivAnimation = findViewById(R.id.ivAnimation)
        ivAnimation = findViewById(R.id.ivAnimation)
        txtShareClick = findViewById(R.id.txtShareClick)
        txtTimeLeft = findViewById(R.id.txtTimeLeft)
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        // Pick one of four scratch cover colours at random
        val randomNo = (min..max).random()
        // For example, 57 % 4 = 1 gives the pink cover and 100 % 4 = 0 gives the blue one.
        val remender: Int = randomNo % 4
        when (remender) {
            0 -> {
                scratchCard?.setScratchDrawable(
                    resources.getDrawable(R.drawable.scratch_blue)
                )
            }
            1 -> {
                scratchCard?.setScratchDrawable(
                    resources.getDrawable(R.drawable.scratch_pink)
                )
            }
            2 -> {
                scratchCard?.setScratchDrawable(
                    resources.getDrawable(R.drawable.scratch_purple)
                )
            }
            3 -> {
                scratchCard?.setScratchDrawable(
                    resources.getDrawable(R.drawable.scratch_yellow)
                )
            }
        }


        scratchCard?.setScratchListener(this)
        // Stroke width is given as 40 dp and converted to pixels for this screen's density.
        scratchCard?.setScratchWidthDip(ScreenUtils.dp2px(this, 40))
        scratchCard?.setRevealFullAtPercent(25)
        scratchCard?.setScratchEnabled(true)
        // If you want to reset scratch card to recover,
        // call this method.
        scratchCard?.resetScratch()
        getScratchBeforeLogin()
    }

    override fun onScratchStarted() {
        Log.d("Scratch", "Scratch started")
    }

    /**
     * Called repeatedly while scratching; the hint is hidden on the first report above 1 percent,
     * and the visibility check makes later calls do nothing.
     */
    override fun onScratchProgress(
        scratchCardLayout: ScratchCardLayout,
        atLeastScratchedPercent: Int
    ) {
        Log.d("Scratch", "Progress = $atLeastScratchedPercent")
        // Hide the hand hint as soon as scratching begins
        val rlHand = findViewById<RelativeLayout>(R.id.rl_hand)
        if (rlHand != null && rlHand.visibility == View.VISIBLE && atLeastScratchedPercent > 1) {
            rlHand.visibility = View.GONE
        }
    }


    /**
     * The share button appears only if the card has already arrived. The redeem is tried only when
     * an XMPP auth id is stored, the same test that picks the after-login fetch, and
     * apiHandlingOneTime blocks a second call.
     */
    override fun onScratchComplete() {
        Log.d("Scratch", "Scratch ended")
        backGroundAnimation()
        scratchCardDto?.let { descripTionAndShare(it) }
        isScratchDone = true
        if (LocalDB.getXmppAuthId(this@ScratchTransparentActivity) != null) {
            if (apiHandlingOneTime == true) {
                apiHandlingOneTime = false
                rewardRedeemApi()
            }
        }

    }

    private fun backGroundAnimation() {
        ivAnimation?.setAnimation(R.raw.confetti_star)
        ivAnimation?.playAnimation()
    }


    /**
     * Fallback layout used when no product is shown: it shows the gift image, spacer and referral
     * code block and hides the product, alternative-offer and validity rows, the reverse of
     * productDetails.
     */
    private fun layoutVisibility() {
        findViewById<RelativeLayout>(R.id.rlAmount)?.setBackgroundColor(Color.parseColor("#f4f6f8"))
        ivGift?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.lnrReferCode).visibility = View.VISIBLE
        findViewById<View>(R.id.viewSpace)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.lnrOrExtra).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lnrProduct).visibility = View.GONE
        findViewById<TextViewLocalized>(R.id.txtValidity).visibility = View.GONE

    }

    /**
     * Entry point for redeeming. When offline, a retry dialog is shown: retry calls this method
     * again only for a signed-in user, and cancel closes the screen.
     */
    private fun rewardRedeemApi() {
        if (AppUtils.isNetworkAvailable(this@ScratchTransparentActivity)) {
            // Reads the time of the last redeem attempt; a null result, including when there is no
            // application instance, skips the redeem entirely.
            val lastRedeemMillis =
                PayBoardIndicApplication.getInstance()?.let {
                    AppDB.getInstance(it)
                        .keyValueLocalStorageDao()
                        .getLastUpdatedMillis(KeyValueLocalStorageDao.KeyName.SCRATCH_CARD_LAST_MILLIS)
                }
            // Redeem at most once per minute
            if (lastRedeemMillis != null) {
                // For example, with 1,000,000 stored and the time now 1,030,000, the gap of 30,000
                // ms is under 60,000 and nothing is sent; at 1,060,000 the gap equals 60,000 and
                // the redeem goes ahead.
                if (lastRedeemMillis <= 0
                    || System.currentTimeMillis() - lastRedeemMillis >= TimeUnit.MINUTES.toMillis(1)
                ) {
                    rewardRedeemApiFun()
                }
            }
        } else {
            AppDialogs.getInstance().displayRetryDialogWithMessage(
                this@ScratchTransparentActivity,
                CommonUtils.getLocalizedString(this@ScratchTransparentActivity,
                    R.string.no_internet_message),
                object : AppDialogs.AlertDialogClickListener {
                    override fun onPositiveBtnClick() {
                        if (LocalDB.getXmppAuthId(this@ScratchTransparentActivity) != null) {
                            apiHandlingOneTime = true
                            rewardRedeemApi()
                        }
                    }

                    override fun onNegativeBtnClick() {
                        finish()
                    }
                },
                false)
        }
    }

    /**
     * Stores the current time before sending, so the one-minute window starts at the attempt, not
     * at the reply; the failure paths below overwrite it with zero.
     */
    private fun rewardRedeemApiFun() {
        val keyValueLocalStorage = KeyValueLocalStorage()
        keyValueLocalStorage.keyName = KeyValueLocalStorageDao.KeyName.SCRATCH_CARD_LAST_MILLIS
        keyValueLocalStorage.lastUpdatedMillis = System.currentTimeMillis()
        PayBoardIndicApplication.getInstance()?.let {
            AppDB.getInstance(it)
                .keyValueLocalStorageDao()
                .putValue(keyValueLocalStorage)
        }
        val apiService: ApiService =
            ApiClient.getClient(this@ScratchTransparentActivity).create<ApiService>(ApiService::class.java)
        val redeemRewardDTO = RedeemRewardDTO()
        redeemRewardDTO.id = scratchID
        // Same value that the card fetch sends in its request.
        redeemRewardDTO.applicationId = AppConstants.MINI_APP.CAMERA_91.toLong()
        apiService.redeemRewardApi(redeemRewardDTO).enqueue(object : retrofit2.Callback<Response> {
            override fun onResponse(call: Call<Response>, response: retrofit2.Response<Response>) {
                try {
                    // Only SUCCESS starts the offer timer. FAIL, an empty body or any exception, a
                    // missing end time included, resets the stored time. Any other status leaves
                    // the stored time as it is.
                    if (response.body() != null) {
                        if (response.body()?.requestStatus ==
                            RequestStatus.SUCCESS ) {
                            // The timer gets the end time from this response, not from the card,
                            // together with the validity, offer price and main price views and the
                            // card's validity text.
                            txtTimeLeft?.setTimerForScratchCard(response.body()?.offerEndTimeMillis!!,
                                true, findViewById(R.id.txtValidity),
                                findViewById(R.id.txtOfferPrice), findViewById(R.id.txtMainPrice),
                                scratchCardDto?.offerValidityText)
                            PayBoardIndicApplication.logEvents(GaEventsCategories.SCRATCH_CARD_REDEEM_API_SUCCESS)
                        } else if (response.body()?.requestStatus ==
                            RequestStatus.FAIL) {
                            storeZeroValueInLocal()
                        }
                    } else {
                        storeZeroValueInLocal()
                    }
                } catch (e: Exception) {
                    storeZeroValueInLocal()
                }
            }

            // A transport failure also resets the stored time and shows a generic error alert.
            override fun onFailure(call: Call<Response>, t: Throwable) {
                storeZeroValueInLocal()
                AppDialogs.displayAlert(this@ScratchTransparentActivity,
                    resources.getString(R.string.error),
                    resources.getString(R.string.something_went_wrong))
            }
        })

    }

    /**
     * Picks the endpoint by sign-in state: without a stored XMPP auth id the before-login call is
     * used, otherwise the after-login one. When offline, nothing is requested and the card keeps
     * its initial layout.
     */
    private fun getScratchBeforeLogin() {
        if (AppUtils.isNetworkAvailable(this@ScratchTransparentActivity)) {
            val mApiService = ApiClient.getClient(PayBoardIndicApplication.getInstance()).create(
                ApiService::class.java)
            // Carries the same value that the redeem request sends as applicationId.
            val applicationIdRequest = ScratchApplicationIdRequest(AppConstants.MINI_APP.CAMERA_91)
            val call: Call<ResponseBody>
            if (LocalDB.getXmppAuthId(this@ScratchTransparentActivity) == null) {
                call = mApiService.apiScratchBeforeLogin(applicationIdRequest)
            } else {
                call = mApiService.apiScratchAfterLogin(applicationIdRequest)
            }
            call.enqueue(object : retrofit2.Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>,
                                        response: retrofit2.Response<ResponseBody>) {
                    try {
                        if (response.body() != null) {
                            val gson = Gson()
                            // The body is read once as a string and parsed with Gson. If the
                            // parsed result has no card, the call below throws, and the catch only
                            // prints the error, so the card views stay unfilled.
                            val rewardDto = gson.fromJson(response.body()?.string(),
                                RewardDTO::class.java)
                            if (rewardDto?.id != null) {
                                scratchID = rewardDto.id
                            }
                            // Set before scratchBeforeLoginApiResult runs, because productDetails
                            // reads the offer end time from this field.
                            scratchCardDto = rewardDto?.scratchcardDTO
                            scratchBeforeLoginApiResult(rewardDto?.scratchcardDTO!!)
                        } else {
                            // Retrofit gives no body for unsuccessful responses, so the
                            // alternative-offer row is hidden and the response is passed to the
                            // shared error handler.
                            findViewById<LinearLayout>(R.id.lnrOrExtra).visibility = View.GONE
                            AppUtils.handleErrorBody(this@ScratchTransparentActivity, response)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // A transport failure falls back to the referral layout.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    layoutVisibility()
                }
            })
        }
    }


    /**
     * Lays out the card from the fetched data. The layout choice and the product request come
     * first; the amount, icons, message and click handlers then fill in whichever layout is
     * showing.
     */
    fun scratchBeforeLoginApiResult(scratchcardDTO: ScratchcardDTO) {

        // Wallet discount promos hide the amount area; every other promo type shows it on a white
        // background.
        if (scratchcardDTO.promoType != null
            && scratchcardDTO.promoType.equals("WALLET_MPOINT_DISCOUNT",
                ignoreCase = true)) {
            findViewById<RelativeLayout>(R.id.rlAmount)?.visibility = View.GONE
            txtAmount?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.lnrOrExtra).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rlAmount)?.setBackgroundColor(Color.parseColor("#ffffff"))
            findViewById<RelativeLayout>(R.id.rlAmount)?.visibility = View.VISIBLE
            txtAmount?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lnrOrExtra).visibility = View.VISIBLE
        }

        // A card that comes back VISIBLE is shown as already revealed, with no hand hint and with
        // the share button and confetti at once. Product info comes from the response if it is
        // embedded, else it is fetched by item id, else the referral layout is used.
        if (scratchcardDTO.cardStatus == CardStatus.VISIBLE) {
            findViewById<RelativeLayout>(R.id.rl_hand)?.visibility = View.GONE
            descripTionAndShare(scratchcardDTO)
            backGroundAnimation()
            if (scratchcardDTO.scratchCardProductResponse == null) {
                if (!TextUtils.isEmpty(scratchcardDTO.itemId)) {
                    getOfferProductDetail(scratchcardDTO)
                } else {
                    layoutVisibility()
                }
            } else {
                productDetails(scratchcardDTO.scratchCardProductResponse)
            }
        } else {
            // Not yet revealed: the hand hint is shown and animated, and onScratchProgress hides
            // it once scratching starts.
            findViewById<RelativeLayout>(R.id.rl_hand)?.visibility = View.VISIBLE
            findViewById<RelativeLayout?>(R.id.rl_hand)?.let {
                AppUtils.handRotationAnimate(findViewById<ImageView>(R.id.iv_hand))
            }
            if (!TextUtils.isEmpty(scratchcardDTO.itemId)) {
                getOfferProductDetail(scratchcardDTO)
            } else {
                layoutVisibility()
            }
        }
        scratchcardDTO.rewardValue?.let {
            txtAmount?.setText(it)
        }
        // The reward icon is loaded from a local file when one exists for it; otherwise it goes to
        // the helper that loads it through Glide.
        if (scratchcardDTO.rewardIcon != null) {
            ivReward?.visibility = View.VISIBLE
            val file = AppUtils.makeFileForcheckLocalIcon(this@ScratchTransparentActivity,
                scratchcardDTO.rewardIcon!!)
            Log.v("fileee", "" + file.absoluteFile)
            if (file.exists()) {
                Glide.with(this).load(file.absolutePath)
                    .into(ivReward!!)
            } else if (ivReward != null) {
                AppUtils.storeIconsThroughGlide(this@ScratchTransparentActivity,
                    scratchcardDTO.rewardIcon,
                    ivReward!!)
            }
        } else {
            ivReward?.visibility = View.GONE
        }
        scratchcardDTO.icon?.let {
            Glide.with(this).load(it).into(ivGift!!)
        }

        scratchcardDTO.displayMessage?.let {
            txtDisplayMsg?.setText(it)
        }
        // Fills the referral block that layoutVisibility shows; the code is read from LocalDB once
        // for the check and again for the text.
        if (LocalDB.getReferralCode(this) != null) {
            findViewById<TextViewLocalized>(R.id.txtReferCode)?.setText(LocalDB.getReferralCode(this))
        }
        // A purchase click logs an event, opens the card's URL and closes the screen, and a tap
        // anywhere on the product row forwards to the same handler. Without a URL, neither view
        // gets a listener.
        if (!TextUtils.isEmpty(scratchcardDTO.clickUrl)) {
            findViewById<TextViewLocalized>(R.id.txtPurchase).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PayBoardIndicApplication.logEvents(GaEventsCategories.SCRATCH_CARD_PRODUCT_CLICK_FOR_PURCHASE)
                    AppUtils.openGenericIntent(this@ScratchTransparentActivity,
                        scratchcardDTO.clickUrl)
                    finish()
                }
            })
            findViewById<LinearLayout>(R.id.lnrProduct).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findViewById<TextViewLocalized>(R.id.txtPurchase).performClick()
                }
            })
        }
    }


    /**
     * Fetches product info by item id and shows it. The parameter shadows the field of the same
     * name, but productDetails still reads the field. When offline, nothing is requested.
     */
    private fun getOfferProductDetail(scratchCardDto: ScratchcardDTO?) {
        if (AppUtils.isNetworkAvailable(this@ScratchTransparentActivity)) {
            val mApiService: ApiService =
                ApiClient.getClient(PayBoardIndicApplication.getInstance())
                    .create<ApiService>(ApiService::class.java)
            mApiService.apiScratchProductInfo(ItemIdRequestBody(scratchCardDto?.itemId))
                .enqueue(object : retrofit2.Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>,
                                            response: retrofit2.Response<ResponseBody>) {
                        try {
                            if (response.body() != null) {
                                val gson = Gson()

                                val responseModel = gson.fromJson(response.body()?.string(),
                                    ScratchCardProductResponse::class.java)
                                if (responseModel != null) {
                                    // productDetails first writes the undiscounted price, and the
                                    // discounted price below then overwrites it.
                                    productDetails(responseModel)
                                    // The card's discount applies only when the product carries
                                    // none of its own; a null discount on either side throws and
                                    // is caught below.
                                    if (scratchCardDto?.amountDiscount!! > 0.0) {
                                        if (responseModel.amountDiscount!! <= 0.0) {
                                            // For example, finalPaidAmount 499.0 with a card
                                            // discount of 100.0 gives 399.0, while a discount of
                                            // 600.0 gives -101.0, which is clamped to 0.0.
                                            val discountedAmount =
                                                responseModel.finalPaidAmount?.minus(scratchCardDto?.amountDiscount!!)
                                            responseModel.finalPaidAmount =
                                                if (discountedAmount!! < 0.0) {
                                                    0.0
                                                } else {
                                                    discountedAmount
                                                }
                                            if (responseModel.finalPaidAmount!! < 0.0) {
                                                findViewById<TextViewLocalized>(R.id.txtOfferPrice).setText(
                                                    CommonUtils.getLocalizedSpanned(this@ScratchTransparentActivity,
                                                        R.string.rs_symbol).toString() + "0")
                                            } else {
                                                Log.v("scratch_finalPaidAmount",
                                                    responseModel.finalPaidAmount.toString())
                                                findViewById<TextViewLocalized>(R.id.txtOfferPrice).setText(
                                                    CommonUtils.getLocalizedSpanned(this@ScratchTransparentActivity,
                                                        R.string.rs_symbol).toString() + responseModel.finalPaidAmount + "")
                                            }
                                        }
                                    }
                                }
                            } else {
                                findViewById<LinearLayout>(R.id.lnrOrExtra).visibility = View.GONE
                                AppUtils.handleErrorBody(this@ScratchTransparentActivity, response)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        layoutVisibility()
                    }
                })
        }
    }

    /**
     * Switches to the product layout: it fills the cashback row, title, struck-through MRP,
     * thumbnail and offer price, and hides the gift, referral block and spacer. The offer timer
     * uses the end time in the scratchCardDto field; a null end time throws to the caller's catch.
     */
    private fun productDetails(responseModel: ScratchCardProductResponse?) {
        if (findViewById<ImageView>(R.id.ivCashBack) != null && responseModel?.cashBackIcon != null) {
            Glide.with(this)
                .load(responseModel?.cashBackIcon)
                .apply(RequestOptions().placeholder(R.drawable.placeholder_img))
                .into(findViewById<ImageView>(R.id.ivCashBack))
        }
        if (findViewById<TextViewLocalized>(R.id.txtCashback) != null) {
            if (responseModel?.cashBackMessage != null) {
                findViewById<TextViewLocalized>(R.id.txtCashback).visibility = View.VISIBLE
                findViewById<TextViewLocalized>(R.id.txtCashback).setText(responseModel?.cashBackMessage)
            } else {
                findViewById<TextViewLocalized>(R.id.txtCashback).visibility = View.GONE
            }
        }
        findViewById<View>(R.id.viewSpace)?.visibility = View.GONE
        ivGift?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlAmount)?.setBackgroundColor(Color.parseColor("#ffffff"))
        findViewById<LinearLayout>(R.id.lnrReferCode).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lnrProduct).visibility = View.VISIBLE
        findViewById<TextViewLocalized>(R.id.txtValidity).visibility = View.VISIBLE
        if (!TextUtils.isEmpty(responseModel?.productName)) {
            findViewById<TextViewLocalized>(R.id.txtProductTitle).setText(responseModel?.productName)
        }
        txtTimeLeft?.setTimerForScratchCard(scratchCardDto?.offerEndTimeMillis!!,
            true, findViewById(R.id.txtValidity),
            findViewById(R.id.txtOfferPrice), findViewById(R.id.txtMainPrice),
            scratchCardDto?.offerValidityText)
        // OR-ing in the flag adds strike-through while keeping any paint flags already set.
        findViewById<TextViewLocalized>(R.id.txtMainPrice)
            .setPaintFlags(findViewById<TextViewLocalized>(R.id.txtMainPrice).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        findViewById<TextViewLocalized>(R.id.txtMainPrice).setText(CommonUtils.getLocalizedSpanned(this@ScratchTransparentActivity,
            R.string.rs_symbol).toString() + responseModel?.mrp + "")
        // Only the first media item's thumbnail is used; a null or empty list throws here, so the
        // offer price below is not set.
        Glide.with(this)
            .load(responseModel?.itemMediaDTOList!!.get(0)?.thumbnail)
            .apply(RequestOptions().placeholder(R.drawable.placeholder_img))
            .into(findViewById<CircleImageView>(R.id.ivProductImage))
        findViewById<TextViewLocalized>(R.id.txtOfferPrice).setText(CommonUtils.getLocalizedSpanned(this@ScratchTransparentActivity,
            R.string.rs_symbol).toString() + responseModel?.finalPaidAmount + "")
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Uses the card's button label as the share button text; an empty or null label, or no card at
     * all, hides the button.
     */
    private fun descripTionAndShare(scratchCardDto: ScratchcardDTO?) {
        if (!TextUtils.isEmpty(scratchCardDto?.buttonName)) {
            txtShareClick?.setText(scratchCardDto?.buttonName)
            txtShareClick?.visibility = View.VISIBLE
        } else {
            txtShareClick?.visibility = View.GONE
        }
    }

    /**
     * Zero passes the lastRedeemMillis <= 0 test in rewardRedeemApi, so the next redeem attempt is
     * not held back by the one-minute window.
     */
    private fun storeZeroValueInLocal() {
        val keyValueLocalStorage = KeyValueLocalStorage()
        keyValueLocalStorage.keyName = KeyValueLocalStorageDao.KeyName.SCRATCH_CARD_LAST_MILLIS
        keyValueLocalStorage.lastUpdatedMillis = 0L
        PayBoardIndicApplication.getInstance()?.let {
            AppDB.getInstance(it)
                .keyValueLocalStorageDao()
                .putValue(keyValueLocalStorage)
        }
    }

}
