/*
 * Adds no fields, so a parsed reply fills only the BaseResponse fields.
 */
package com.peldadex.btcomlib.models.https.responses;

public class GetBloodPressureData1 extends BaseResponse {
}
