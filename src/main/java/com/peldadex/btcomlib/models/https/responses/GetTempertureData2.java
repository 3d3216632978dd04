/*
 * No extra fields; only the shared code, message and text get filled.
 */
package com.peldadex.btcomlib.models.https.responses;

public class GetTempertureData2 extends BaseResponse {
}
