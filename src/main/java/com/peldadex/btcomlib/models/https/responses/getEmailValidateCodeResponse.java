/*
 * Empty subclass; parsing fills just the fields declared in BaseResponse.
 */
package com.peldadex.btcomlib.models.https.responses;

public class getEmailValidateCodeResponse extends BaseResponse {
}
