/*
 * Retrofit interface with four POST calls for scratch options, product details and reward
 * redemption. Each annotation holds an absolute URL, which Retrofit uses in place of any base URL.
 * Three calls return a raw ResponseBody that the caller must parse; only redeemRewardApi is typed
 * to Response.
 */
package com.ixtatia.common.rest

import acr.browser.lightning.scratchCard.ScratchApplicationIdRequest

import com.ixtatia.common.models.ItemIdRequestBody
import com.ixtatia.common.models.scratch_card.RedeemRewardDTO
import com.ixtatia.common.models.scratch_card.Response

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    /**
     * Both scratch calls send the same request type, and only the endpoint path differs.
     */
    @POST("https://rewards-api.example/rewardService/scratch-option/without-login")
    fun apiScratchBeforeLogin(@Body requestBody: ScratchApplicationIdRequest?): Call<ResponseBody>

    @POST("https://rewards-api.example/rewardService/scratch-option-by-application")
    fun apiScratchAfterLogin(@Body requestBody: ScratchApplicationIdRequest?): Call<ResponseBody>

    @POST("https://sales-api.example/saleService/sales-details")
    fun apiScratchProductInfo(@Body requestBody: ItemIdRequestBody?): Call<ResponseBody>

    @POST("https://rewards-api.example/rewardService/redeem-reward")
    fun redeemRewardApi(@Body redeemrewardDTO: RedeemRewardDTO?): Call<Response>
}
