/*
 * Handles two account-screen clicks, chosen by the action given at construction. Action 0 asks a
 * Retrofit customer service endpoint, whose base comes from the customer_service_link string, for
 * a URL, and opens it when the reply succeeds with code 0. Any other action opens the
 * official_link string directly.
 */
package com.velvera.evvavo.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.files2.StringIds;

import com.velvera.evvavo.network.RetrofitFactory;
import com.velvera.evvavo.network.api.CustomerApiService;
import com.velvera.evvavo.network.models.CustomerServiceResponse;

import util.FileUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AccountClickListener implements View.OnClickListener {
    final public AccountFragment fragment;
    final public int action;

    public AccountClickListener(AccountFragment fragment, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                final var accountFragment = fragment;
                // enqueue makes the request asynchronous, so onClick returns at once and the
                // callbacks run later, on the Android main thread by Retrofit's default, which
                // lets them show a Toast.
                RetrofitFactory
                        .getClient(accountFragment.requireContext().getString(StringIds.customer_service_link))
                        .create(CustomerApiService.class)
                        .getCustomerServiceURL("", "", 73, 0)
                        .enqueue(new Callback<CustomerServiceResponse>() {
                            @Override
                            public void onFailure(Call<CustomerServiceResponse> call, Throwable t) {
                                // Only transport-level failures such as no connection land here;
                                // HTTP error statuses go to onResponse instead.
                                Toast.makeText(accountFragment.requireContext(), accountFragment.getString(StringIds.no_network), Toast.LENGTH_SHORT).show();
                                Log.d("AccountFragment", "onFailure: " + t.getMessage());
                            }

                            @Override
                            public void onResponse(Call<CustomerServiceResponse> call, Response<CustomerServiceResponse> response) {
                                // There are three outcomes: an HTTP error or empty body logs the
                                // status code, a body with a nonzero code logs its msg, and only
                                // code 0 opens data as a URL.
                                if (response.isSuccessful() && response.body() != null) {
                                    var resp = response.body();
                                    if (resp.code == 0) {
                                        var url = resp.data;
                                        FileUtils.openUrl(accountFragment.getContext(), url);
                                    } else {
                                        Log.d("AccountFragment", "onResponse: " + resp.msg);
                                    }
                                } else {
                                    Log.d("AccountFragment", "onResponse: " + response.code());
                                }
                            }
                        });
                break;
            // Every action other than 0 lands here, including the 1 that AccountFragment passes
            // for its image.
            default:
                var text = fragment.getString(StringIds.official_link);
                FileUtils.openUrl(fragment.getContext(), text);
        }
    }
}
