/*
 * Carries only the inherited result code, message and response text.
 */
package com.peldadex.btcomlib.models.https.responses;

public class RegisterResponse extends BaseResponse {
}
