/*
 * Adds nothing to BaseResponse, so only the shared result fields get filled.
 */
package com.peldadex.btcomlib.models.https.responses;

public class LoginResponse extends BaseResponse {
}
