/*
 * Adapts Retrofit callbacks for IResponse bodies: a 2xx reply whose status equals
 * Common.RESPONSE_OK hands its data to the abstract onResponse(DATA), other statuses become SERVER
 * failures, and non-2xx replies or transport errors become HTTP failures. Every failure ends in
 * the public onFailure(FailType, int, String), which by default sends the user to login on a
 * token-timeout status. An override that skips super loses that redirect.
 */
package com.privara.student.network.http;

import com.privara.student.manager.AppManager;
import com.privara.student.module.common.Common;
import com.privara.student.network.http.response.IResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DefaultCallback<T extends IResponse, DATA>
        implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T body = response.body();
            int status = body.getStatus();
            if (status == Common.RESPONSE_OK) {
                // The cast to DATA is unchecked, so the body's data must match the type argument
                // the subclass declares.
                onResponse((DATA)body.getData());
            } else {
                // 处理服务器错误
                onFailureWithServer(body.getStatus(), body.getMessage());
            }
        } else {
            // 处理http错误
            onFailureWithHttp(response.code());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // 处理http错误
        onFailureWithHttp(-999);
    }

    private void onFailureWithHttp(int code) {
        onFailure(FailType.HTTP, code, Common.formatHttpFailCode(code));
    }

    private void onFailureWithServer(int code, String message) {
        onFailure(FailType.SERVER, code, message);
    }

    public void onFailure(FailType type, int status, String message) {
        if (type == FailType.SERVER && status == Common.RESPONSE_TOKEN_TIMEOUT) {
            // 认证失败，重回登录页
            AppManager.getInstance().startLogin(false);
        }
    }

    /**
     * 回调成功时调用
     * @param data
     */
    public abstract void onResponse(DATA data);

    public enum FailType {
        /**
         * http 请求失败
         */
        HTTP,
        /**
         * 服务器请求完成，但是逻辑失败
         */
        SERVER
    }
}
