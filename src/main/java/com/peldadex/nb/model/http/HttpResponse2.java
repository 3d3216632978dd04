/*
 * Receives one HTTP call's outcome: success flag, message, result code, parsed model and raw body.
 */
package com.peldadex.nb.model.http;

public interface HttpResponse2<T> {

    void result(boolean isSuccess, String resultMessage,int resultCode, T resultDataModel, String resultString);

}
