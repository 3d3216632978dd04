/*
 * Declares nothing of its own and carries just the inherited result fields.
 */
package com.peldadex.btcomlib.models.https.responses;

public class GetBloodPressureData2 extends BaseResponse {
}
