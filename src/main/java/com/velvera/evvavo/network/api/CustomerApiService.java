/*
 * Retrofit turns this interface into a GET of customer-service/url under the base URL. It sends
 * the four arguments as query parameters and decodes the body into CustomerServiceResponse.
 */
package com.velvera.evvavo.network.api;

import com.velvera.evvavo.network.models.CustomerServiceResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The customer-service call: asks for the URL of the support page.
 */
public interface CustomerApiService {
    @GET("customer-service/url")
    Call<CustomerServiceResponse> getCustomerServiceURL(@Query("token") String token, @Query("uid") String uid,
            @Query("appId") int appId, @Query("platform") int platform);
}
